/*
 * Part of the AMap map stand-in: lets the map view hand its context to BitmapDescriptorFactory,
 * whose fromResource takes no context.
 */
package com.amap.api.maps.model;

import android.content.Context;

public final class BitmapDescriptorFactoryAccess {
    private BitmapDescriptorFactoryAccess() {
    }

    public static void setContext(Context context) {
        BitmapDescriptorFactory.context = context.getApplicationContext();
    }
}
