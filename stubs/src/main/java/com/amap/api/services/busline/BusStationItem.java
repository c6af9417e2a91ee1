/*
 * Stand-in for AMap's BusStationItem (com.amap.api:search): a stop on a bus line.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ParcelableBean;

public class BusStationItem extends ParcelableBean {
    public static final Creator<BusStationItem> CREATOR = creator(BusStationItem.class);

    private String busStationName;
    private LatLonPoint latLonPoint;

    public String getBusStationName() {
        return busStationName;
    }

    public void setBusStationName(String name) {
        this.busStationName = name;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint point) {
        this.latLonPoint = point;
    }
}
