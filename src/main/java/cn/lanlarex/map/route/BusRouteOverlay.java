/*
 * Overlay that draws one bus path on an AMap. The constructor fills in the map and the start and
 * end points held by RouteOverlay. drawRoute walks the path's steps in order and adds lines and
 * markers through the base class helpers. After all the steps it adds the start and end markers.
 */
package cn.lanlarex.map.route;

import android.content.Context;

import cn.lanlarex.map.TurnIconMapper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

/**
 * Draws a bus route: each walk in the walk colour, each bus ride in the bus colour with a marker
 * at the stop where it is boarded, and the start and end markers.
 */
public class BusRouteOverlay extends RouteOverlay {
    private BusPath busPath;

    public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        // These are RouteOverlay fields, so they are set after super(context) has run.
        this.aMap = amap;
        this.busPath = path;
        this.startPoint = TurnIconMapper.toLatLng(start);
        this.endPoint = TurnIconMapper.toLatLng(end);
    }

    @Override
    public void drawRoute() {
        for (BusStep step : busPath.getSteps()) {
            // All walk steps of one bus step go into a single polyline; a step with no walk, or an
            // empty one, draws no walk line.
            if (step.getWalk() != null && !step.getWalk().getSteps().isEmpty()) {
                PolylineOptions walk = new PolylineOptions().color(getWalkColor()).width(getRouteWidth());
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    walk.addAll(TurnIconMapper.toLatLngList(walkStep.getPolyline()));
                }
                addPolyLine(walk);
            }
            RouteBusLineItem line = step.getBusLine();
            // A ride with an empty polyline adds neither a marker nor a line, which also keeps
            // get(0) from running on an empty list.
            if (line != null && !line.getPolyline().isEmpty()) {
                // The marker sits on the first point of the ride's polyline, centred on it by the
                // 0.5 anchor, and is shown only when nodeIconVisible is set.
                addStationMarker(new MarkerOptions()
                        .position(TurnIconMapper.toLatLng(line.getPolyline().get(0)))
                        .title(line.getBusLineName())
                        .snippet(line.getDepartureBusStation().getBusStationName() + " → "
                                + line.getArrivalBusStation().getBusStationName())
                        .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                        .icon(getBusBitmapDescriptor()));
                addPolyLine(new PolylineOptions().color(getBusColor()).width(getRouteWidth())
                        .addAll(TurnIconMapper.toLatLngList(line.getPolyline())));
            }
        }
        addStartAndEndMarker();
    }
}
