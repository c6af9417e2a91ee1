/*
 * Stand-in for AMap's LatLonPoint (com.amap.api:search): a coordinate as the search service
 * takes and gives it.
 */
package com.amap.api.services.core;

/**
 * Parcels latitude and longitude through ParcelableBean's reflective writeValue calls, unlike
 * AMap's class, which writes two plain doubles.
 */
public class LatLonPoint extends ParcelableBean {
    public static final Creator<LatLonPoint> CREATOR = creator(LatLonPoint.class);

    private double latitude;
    private double longitude;

    private LatLonPoint() {
    }

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof LatLonPoint)) return false;
        LatLonPoint p = (LatLonPoint) o;
        return Double.compare(latitude, p.latitude) == 0 && Double.compare(longitude, p.longitude) == 0;
    }

    @Override public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override public String toString() {
        return latitude + "," + longitude;
    }
}
