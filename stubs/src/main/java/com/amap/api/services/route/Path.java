/*
 * Stand-in for AMap's Path (com.amap.api:search): one route: its length in metres and time in seconds. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.ParcelableBean;

public abstract class Path extends ParcelableBean {
    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
