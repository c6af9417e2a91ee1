/*
 * Stand-in for AMap's LocationSource (com.amap.api:3dmap): an app-supplied source of the device
 * position that the map starts and stops.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
