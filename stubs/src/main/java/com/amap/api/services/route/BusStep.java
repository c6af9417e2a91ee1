/*
 * Stand-in for AMap's BusStep (com.amap.api:search): one part of a bus route: a walk, then a bus line. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.ParcelableBean;
import java.util.ArrayList;
import java.util.List;

public class BusStep extends ParcelableBean {
    public static final Creator<BusStep> CREATOR = creator(BusStep.class);

    private RouteBusWalkItem walk;
    private List<RouteBusLineItem> busLines = new ArrayList<RouteBusLineItem>();

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public void setWalk(RouteBusWalkItem walk) {
        this.walk = walk;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    public void setBusLines(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    /** The first of the step's bus lines, or null for a step that is only a walk. */
    public RouteBusLineItem getBusLine() {
        return busLines.isEmpty() ? null : busLines.get(0);
    }
}
