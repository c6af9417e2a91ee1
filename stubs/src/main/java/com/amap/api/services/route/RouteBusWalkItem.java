/*
 * Stand-in for AMap's RouteBusWalkItem (com.amap.api:search): the walk before a bus ride. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteBusWalkItem extends WalkPath {
    public static final Creator<RouteBusWalkItem> CREATOR = creator(RouteBusWalkItem.class);

    private LatLonPoint origin;
    private LatLonPoint destination;

    public LatLonPoint getOrigin() {
        return origin;
    }

    public void setOrigin(LatLonPoint origin) {
        this.origin = origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public void setDestination(LatLonPoint destination) {
        this.destination = destination;
    }
}
