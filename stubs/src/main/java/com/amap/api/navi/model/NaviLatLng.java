/*
 * Stand-in for AMap's NaviLatLng (com.amap.api:navi-3dmap): a point of a navigation route.
 */
package com.amap.api.navi.model;

public class NaviLatLng {
    private double latitude;
    private double longitude;

    public NaviLatLng() {
    }

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override public String toString() {
        return latitude + "," + longitude;
    }
}
