/*
 * Stand-in for AMap's PoiItem (com.amap.api:search, not served in the version the app uses): a
 * place found by the point search, with the members the app reads. Gson keeps it in the search
 * history.
 */
package com.amap.api.services.core;

public class PoiItem {
    private String title;
    private String snippet;
    private String cityName;
    private int distance;
    private LatLonPoint latLonPoint;

    public PoiItem(String title, String snippet, String cityName, int distance, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.distance = distance;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
