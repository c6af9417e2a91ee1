/*
 * Stand-in for AMap's TMC (com.amap.api:search): the traffic state along a stretch of a driving step. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ParcelableBean;
import java.util.ArrayList;
import java.util.List;

public class TMC extends ParcelableBean {
    public static final Creator<TMC> CREATOR = creator(TMC.class);

    private int distance;
    private String status;
    private List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}
