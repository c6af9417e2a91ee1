/*
 * Stand-in for AMap's WalkPath (com.amap.api:search): one walking route. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {
    public static final Creator<WalkPath> CREATOR = creator(WalkPath.class);

    private List<WalkStep> steps = new ArrayList<WalkStep>();

    public List<WalkStep> getSteps() {
        return steps;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }
}
