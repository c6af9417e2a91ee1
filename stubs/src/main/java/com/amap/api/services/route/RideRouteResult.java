/*
 * Stand-in for AMap's RideRouteResult (com.amap.api:search): the riding routes found. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RideRouteResult extends RouteResult {
    public static final Creator<RideRouteResult> CREATOR = creator(RideRouteResult.class);

    private List<RidePath> paths = new ArrayList<RidePath>();
    private RouteSearch.RideRouteQuery rideQuery;

    public List<RidePath> getPaths() {
        return paths;
    }

    public void setPaths(List<RidePath> paths) {
        this.paths = paths;
    }

    public RouteSearch.RideRouteQuery getRideQuery() {
        return rideQuery;
    }

    public void setRideQuery(RouteSearch.RideRouteQuery rideQuery) {
        this.rideQuery = rideQuery;
    }
}
