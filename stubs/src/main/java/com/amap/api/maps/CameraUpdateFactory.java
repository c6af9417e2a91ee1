/*
 * Stand-in for AMap's CameraUpdateFactory (com.amap.api:3dmap).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, int w, int h, float maxZoom) {
                return new CameraPosition(target, Math.min(zoom, maxZoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, int w, int h, float maxZoom) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, int w, int h, float maxZoom) {
                return new CameraPosition(c.target, Math.min(zoom, maxZoom), c.tilt, c.bearing);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded view. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, int w, int h, float maxZoom) {
                double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
                double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
                double fw = Math.max(1, w - 2 * padding), fh = Math.max(1, h - 2 * padding);
                double zx = x2 > x1 ? Math.log(fw / (x2 - x1)) / Math.log(2) : maxZoom;
                double zy = y2 > y1 ? Math.log(fh / (y2 - y1)) / Math.log(2) : maxZoom;
                float zoom = (float) Math.max(3, Math.min(maxZoom, Math.min(zx, zy)));
                LatLng center = new LatLng(Projection.latitude((y1 + y2) / 2),
                        Projection.longitude((x1 + x2) / 2));
                return new CameraPosition(center, zoom, c.tilt, c.bearing);
            }
        };
    }
}
