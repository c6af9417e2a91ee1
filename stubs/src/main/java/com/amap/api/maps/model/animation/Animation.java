/*
 * Stand-in for AMap's marker Animation (com.amap.api:3dmap). Without the renderer there are no
 * frames: a started animation ends after its duration and tells its listener so.
 */
package com.amap.api.maps.model.animation;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long duration = 250;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
