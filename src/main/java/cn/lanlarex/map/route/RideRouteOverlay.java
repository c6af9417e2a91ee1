/*
 * Builds one single-coloured riding polyline from a path's steps and adds it to the map with a
 * marker for each step and the start and end markers. Everything is added through RouteOverlay, so
 * it is tracked for removal. Both the riding line and the step markers use the walk colour and the
 * walk icon.
 */
package cn.lanlarex.map.route;

import android.content.Context;

import cn.lanlarex.map.TurnIconMapper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

/**
 * Draws a riding route as one line from the start, through every step's points, to the end, with
 * a marker at the first point of each step.
 */
public class RideRouteOverlay extends RouteOverlay {
    private RidePath ridePath;

    public RideRouteOverlay(Context context, AMap amap, RidePath ridePath, LatLonPoint start, LatLonPoint end) {
        super(context);
        // aMap must be set before drawRoute runs, because every marker and line is added through
        // it.
        this.aMap = amap;
        this.ridePath = ridePath;
        this.startPoint = TurnIconMapper.toLatLng(start);
        this.endPoint = TurnIconMapper.toLatLng(end);
    }

    @Override
    public void drawRoute() {
        PolylineOptions polyline = new PolylineOptions().color(getWalkColor()).width(getRouteWidth());
        polyline.add(startPoint);
        for (RideStep step : ridePath.getSteps()) {
            // A step with no points is skipped, because the marker below needs the step's first
            // point.
            if (step.getPolyline().isEmpty()) {
                continue;
            }
            addStationMarker(new MarkerOptions()
                    .position(TurnIconMapper.toLatLng(step.getPolyline().get(0)))
                    .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                    .snippet(step.getInstruction())
                    .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                    .icon(getWalkBitmapDescriptor()));
            // Points are appended in step order, so the line runs from the start through each step
            // to the end.
            polyline.addAll(TurnIconMapper.toLatLngList(step.getPolyline()));
        }
        polyline.add(endPoint);
        addStartAndEndMarker();
        addPolyLine(polyline);
    }
}
