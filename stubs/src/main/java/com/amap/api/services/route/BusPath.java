/*
 * Stand-in for AMap's BusPath (com.amap.api:search): one bus route: walks and rides. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcels its own fields and Path's through ParcelableBean's reflective writeValue calls, not in
 * the layout AMap's BusPath writes.
 */
public class BusPath extends Path {
    public static final Creator<BusPath> CREATOR = creator(BusPath.class);

    private List<BusStep> steps = new ArrayList<BusStep>();
    private float cost;
    private float walkDistance;
    private float busDistance;
    private boolean nightBus;

    public List<BusStep> getSteps() {
        return steps;
    }

    public void setSteps(List<BusStep> steps) {
        this.steps = steps;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public void setBusDistance(float busDistance) {
        this.busDistance = busDistance;
    }

    public boolean isNightBus() {
        return nightBus;
    }

    public void setNightBus(boolean nightBus) {
        this.nightBus = nightBus;
    }
}
