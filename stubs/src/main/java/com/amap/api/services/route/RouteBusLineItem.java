/*
 * Stand-in for AMap's RouteBusLineItem (com.amap.api:search): a ride on one bus line. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ParcelableBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AMap's class, which extends BusLineItem, this extends ParcelableBean directly: it is no
 * BusLineItem, holds only these fields and parcels them by reflection in field-name order.
 */
public class RouteBusLineItem extends ParcelableBean {
    public static final Creator<RouteBusLineItem> CREATOR = creator(RouteBusLineItem.class);

    private String busLineName;
    private BusStationItem departureBusStation;
    private BusStationItem arrivalBusStation;
    private List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();
    private int passStationNum;
    private List<BusStationItem> passStations = new ArrayList<BusStationItem>();
    private float distance;
    private float duration;

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public void setDepartureBusStation(BusStationItem departureBusStation) {
        this.departureBusStation = departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public void setArrivalBusStation(BusStationItem arrivalBusStation) {
        this.arrivalBusStation = arrivalBusStation;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public void setPassStationNum(int passStationNum) {
        this.passStationNum = passStationNum;
    }

    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public void setPassStations(List<BusStationItem> passStations) {
        this.passStations = passStations;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
