/*
 * Part of the AMap map stand-in: lets the map view hand its context to BitmapDescriptorFactory,
 * whose fromResource takes no context, and read the picture it draws for a descriptor.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapDescriptorFactoryAccess {
    private BitmapDescriptorFactoryAccess() {
    }

    public static void setContext(Context context) {
        BitmapDescriptorFactory.context = context.getApplicationContext();
    }

    public static Bitmap texture(BitmapDescriptor descriptor) {
        return descriptor.texture;
    }
}
