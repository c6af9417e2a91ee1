/*
 * Stand-in for AMap's Projection (com.amap.api:3dmap): converts between screen pixels and
 * coordinates with the Web Mercator projection of 256-pixel tiles that web maps use.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** World x in pixels at zoom 0 (0..256). */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    static double longitude(double worldX) {
        return worldX / 256 * 360 - 180;
    }

    static double latitude(double worldY) {
        double n = Math.PI - 2 * Math.PI * worldY / 256;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Bearing and tilt are ignored, so points are placed as on a flat, north-up map; AMap's
     * projection accounts for both.
     */
    public LatLng fromScreenLocation(Point p) {
        double scale = Math.pow(2, camera.zoom);
        double x = worldX(camera.target.longitude) + (p.x - width / 2.0) / scale;
        double y = worldY(camera.target.latitude) + (p.y - height / 2.0) / scale;
        return new LatLng(latitude(y), longitude(x));
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = Math.pow(2, camera.zoom);
        double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + width / 2.0;
        double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nw = fromScreenLocation(new Point(0, 0));
        LatLng se = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(new LatLngBounds(new LatLng(se.latitude, nw.longitude),
                new LatLng(nw.latitude, se.longitude)));
    }
}
