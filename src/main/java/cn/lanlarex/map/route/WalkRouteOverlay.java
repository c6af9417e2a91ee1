/*
 * Draws a walking route on the map as one colored polyline, with a marker at the start of each
 * step and markers at both ends. drawRoute resets the polyline and appends the start point, every
 * step's points in order, and the end point. It then hands the polyline to the superclass. Any
 * failure along the way is caught and printed.
 */
package cn.lanlarex.map.route;

import android.content.Context;
import cn.lanlarex.map.TurnIconMapper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {
    private WalkPath walkPath;
    private BitmapDescriptor iconDescriptor = null;
    private PolylineOptions polyline;

    /**
     * Start and end are converted to map LatLngs and stored in inherited fields, which drawRoute
     * also adds to the polyline.
     */
    public WalkRouteOverlay(Context context, AMap amap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.walkPath = walkPath;
        this.startPoint = TurnIconMapper.toLatLng(start);
        this.endPoint = TurnIconMapper.toLatLng(end);
    }

    public void drawRoute() {
        initPolyline();
        try {
            List<WalkStep> configuredSteps = this.walkPath.getSteps();
            this.polyline.add(this.startPoint);
            for (int i = 0; i < configuredSteps.size(); i++) {
                WalkStep walkStep = configuredSteps.get(i);
                // Each step marker sits at the step's first point; a step with an empty polyline
                // throws here, and drawing ends through the catch below.
                addStepMarker(walkStep, TurnIconMapper.toLatLng(walkStep.getPolyline().get(0)));
                addStepPolyline(walkStep);
            }
            this.polyline.add(this.endPoint);
            addStartAndEndMarker();
            drawPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void addStepPolyline(WalkStep walkStep) {
        this.polyline.addAll(TurnIconMapper.toLatLngList(walkStep.getPolyline()));
    }

    private void addStepMarker(WalkStep step, LatLng position) {
        // The marker title shows the step's action and road, the snippet shows its instruction,
        // and the marker stays hidden unless nodeIconVisible is set.
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + step.getAction() + "\n道路:"
                        + step.getRoad()).snippet(step.getInstruction())
                .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                .icon(iconDescriptor));
    }

    private void initPolyline() {
        // The walk icon is loaded once and reused. The polyline is rebuilt on every call, so a
        // second drawRoute does not append to the previous route's points.
        if (null == iconDescriptor) {
            iconDescriptor = getWalkBitmapDescriptor();
        }
        this.polyline = null;
        this.polyline = new PolylineOptions();
        this.polyline.color(getWalkColor()).width(getRouteWidth());
    }


    private void drawPolyline() {
        addPolyLine(this.polyline);
    }
}
