/*
 * Keeps every marker and polyline a subclass adds to the map, so that removeFromMap can take them
 * all off and zoomToSpan can fit the camera to their points. A subclass sets aMap, startPoint and
 * endPoint. Its drawRoute then adds lines and step markers through addPolyLine and
 * addStationMarker and calls addStartAndEndMarker. Station markers follow nodeIconVisible.
 */
package cn.lanlarex.map.route;

import android.content.Context;
import android.graphics.Color;

import cn.lanlarex.map.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: draws a route's lines and markers on the map, removes them again
 * and fits the camera to them. A subclass draws its route in drawRoute.
 */
public abstract class RouteOverlay {
    protected Context context;
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Read by subclasses when they build step markers and by refreshMarkers for markers already on
     * the map.
     */
    protected boolean nodeIconVisible = true;
    /**
     * Holds only markers added through addStationMarker; the start and end markers are held
     * separately.
     */
    protected final List<Marker> stationMarkers = new ArrayList<Marker>();
    protected final List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
        this.context = context;
    }

    public abstract void drawRoute();

    /**
     * Draws again on each call; nothing here removes an earlier drawing first.
     */
    public void addToMap() {
        drawRoute();
    }

    /**
     * Nulls the start and end references and clears both lists, so a second call finds nothing
     * left to remove.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /**
     * Moves the camera so that the start, the end and every drawn point fit in the view.
     */
    public void zoomToSpan() {
        // Before anything is drawn, allPolyLines is empty and only the start and end are included.
        if (startPoint == null || endPoint == null || aMap == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        // The 50 is padding in pixels around the bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        refreshMarkers();
    }

    /**
     * Shows or hides the step markers as nodeIconVisible says; start and end stay shown.
     */
    public void refreshMarkers() {
        for (Marker marker : stationMarkers) {
            marker.setVisible(nodeIconVisible);
        }
    }

    protected void addStartAndEndMarker() {
        startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dir_start)).title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dir_end)).title("终点"));
    }

    /**
     * Null options are ignored, and only a non-null marker is kept, so the list holds only markers
     * that were returned by the map.
     */
    protected void addStationMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline line = aMap.addPolyline(options);
        if (line != null) {
            allPolyLines.add(line);
        }
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.dir_walk);
    }

    protected BitmapDescriptor getBusBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.dir_bus);
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.dir_straight);
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    /**
     * Bus and drive use the same colour value.
     */
    protected int getBusColor() {
        return Color.parseColor("#537edc");
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    protected float getRouteWidth() {
        return 18f;
    }
}
