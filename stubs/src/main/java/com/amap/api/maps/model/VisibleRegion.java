/*
 * Stand-in for AMap's VisibleRegion (com.amap.api:3dmap): the bounds the map view shows.
 */
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
