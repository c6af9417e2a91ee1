/*
 * Stand-in for AMap's DriveStep (com.amap.api:search): one instruction of a driving route. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveStep extends RouteStep {
    public static final Creator<DriveStep> CREATOR = creator(DriveStep.class);

    private float tolls;
    private List<TMC> tmcs = new ArrayList<TMC>();

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }

    public void setTMCs(List<TMC> tmcs) {
        this.tmcs = tmcs;
    }
}
