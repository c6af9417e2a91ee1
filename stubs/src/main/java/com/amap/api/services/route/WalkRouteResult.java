/*
 * Stand-in for AMap's WalkRouteResult (com.amap.api:search): the walking routes found. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult {
    public static final Creator<WalkRouteResult> CREATOR = creator(WalkRouteResult.class);

    private List<WalkPath> paths = new ArrayList<WalkPath>();
    private RouteSearch.WalkRouteQuery walkQuery;

    public List<WalkPath> getPaths() {
        return paths;
    }

    public void setPaths(List<WalkPath> paths) {
        this.paths = paths;
    }

    public RouteSearch.WalkRouteQuery getWalkQuery() {
        return walkQuery;
    }

    public void setWalkQuery(RouteSearch.WalkRouteQuery walkQuery) {
        this.walkQuery = walkQuery;
    }
}
