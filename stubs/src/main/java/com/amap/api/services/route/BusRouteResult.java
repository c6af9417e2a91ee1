/*
 * Stand-in for AMap's BusRouteResult (com.amap.api:search): the bus routes found. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult extends RouteResult {
    public static final Creator<BusRouteResult> CREATOR = creator(BusRouteResult.class);

    private List<BusPath> paths = new ArrayList<BusPath>();
    private float taxiCost;
    private RouteSearch.BusRouteQuery busQuery;

    public List<BusPath> getPaths() {
        return paths;
    }

    public void setPaths(List<BusPath> paths) {
        this.paths = paths;
    }

    public float getTaxiCost() {
        return taxiCost;
    }

    public void setTaxiCost(float taxiCost) {
        this.taxiCost = taxiCost;
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return busQuery;
    }

    public void setBusQuery(RouteSearch.BusRouteQuery busQuery) {
        this.busQuery = busQuery;
    }
}
