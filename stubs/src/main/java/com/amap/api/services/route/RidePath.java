/*
 * Stand-in for AMap's RidePath (com.amap.api:search): one riding route. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RidePath extends Path {
    public static final Creator<RidePath> CREATOR = creator(RidePath.class);

    private List<RideStep> steps = new ArrayList<RideStep>();

    public List<RideStep> getSteps() {
        return steps;
    }

    public void setSteps(List<RideStep> steps) {
        this.steps = steps;
    }
}
