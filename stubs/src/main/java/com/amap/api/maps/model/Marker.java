/*
 * Stand-in for AMap's Marker (com.amap.api:3dmap). The map stand-in keeps its markers in a list
 * and shows each as a small view on the map view; a marker's info window is the view the app's
 * InfoWindowAdapter builds, placed on the map view.
 */
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    /** What the map does for a marker: the map stand-in (com.amap.api.maps.AMap) implements it. */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void markerChanged(Marker marker);
    }

    private static int nextId;
    private final Host host;
    private final String id = "Marker" + (++nextId);
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean visible;
    private float anchorU, anchorV;
    private Object object;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private boolean removed;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.markerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.markerChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.markerChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        if (!removed) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void setAutoOverturnInfoWindow(boolean auto) {
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** No frames are drawn: the animation starts at once and, as the map's, ends after its duration. */
    public boolean startAnimation() {
        if (animation == null) return false;
        final Animation.AnimationListener l = animationListener;
        if (l != null) {
            l.onAnimationStart();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() {
                    l.onAnimationEnd();
                }
            }, animation.getDuration());
        }
        return true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        host.removeMarker(this);
    }

    public void destroy() {
        remove();
    }
}
