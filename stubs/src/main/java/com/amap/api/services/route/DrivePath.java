/*
 * Stand-in for AMap's DrivePath (com.amap.api:search): one driving route. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelled field by field through ParcelableBean's reflection, so its parcels differ from those
 * that AMap's DrivePath writes.
 */
public class DrivePath extends Path {
    public static final Creator<DrivePath> CREATOR = creator(DrivePath.class);

    private List<DriveStep> steps = new ArrayList<DriveStep>();
    private String strategy;
    private float tolls;
    private float tollDistance;
    private int totalTrafficlights;

    public List<DriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DriveStep> steps) {
        this.steps = steps;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public float getTollDistance() {
        return tollDistance;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }

    public int getTotalTrafficlights() {
        return totalTrafficlights;
    }

    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }
}
