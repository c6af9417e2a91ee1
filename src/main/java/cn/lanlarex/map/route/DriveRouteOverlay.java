/*
 * Builds a single driving polyline from a path's steps and adds it to the map with step,
 * through-point, start and end markers. Every marker and line goes through the RouteOverlay
 * helpers, so they are tracked for later removal and camera fitting. drawRoute walks the steps in
 * order. For each step it appends that step's points, or its traffic segments' points when
 * colorfulLine is on, and it keeps a parallel colour list with one entry per point.
 */
package cn.lanlarex.map.route;

import android.content.Context;
import android.graphics.Color;

import cn.lanlarex.map.TurnIconMapper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: one line from the start through every step to the end, a marker at the
 * first point of each step and at each point passed through. With a colourful line, each stretch
 * takes the colour of its traffic state.
 */
public class DriveRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    /**
     * May be null; then no through-point markers are drawn.
     */
    private List<LatLonPoint> throughPoints;
    /**
     * Read only inside drawRoute, so a change takes effect on the next draw, not on a line already
     * on the map.
     */
    private boolean colorfulLine = true;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        super(context);
        // aMap is set here, not by the base constructor, and every add call in drawRoute goes
        // through it.
        this.aMap = amap;
        this.drivePath = path;
        this.startPoint = TurnIconMapper.toLatLng(start);
        this.endPoint = TurnIconMapper.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    @Override
    public void drawRoute() {
        PolylineOptions polyline = new PolylineOptions().color(getDriveColor()).width(getRouteWidth());
        // Kept in step with the points: every point added below adds exactly one colour, so
        // colorValues can pair them index by index.
        List<Integer> colors = new ArrayList<Integer>();
        polyline.add(startPoint);
        colors.add(getDriveColor());
        for (DriveStep step : drivePath.getSteps()) {
            // A step with no points has no first point for its marker, so the step is skipped
            // entirely.
            if (step.getPolyline().isEmpty()) {
                continue;
            }
            addStationMarker(new MarkerOptions()
                    .position(TurnIconMapper.toLatLng(step.getPolyline().get(0)))
                    .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                    .snippet(step.getInstruction())
                    .visible(nodeIconVisible).anchor(0.5f, 0.5f)
                    .icon(getDriveBitmapDescriptor()));
            // Traffic colouring needs both the flag and traffic data for this step; otherwise the
            // step falls back to its own points in the plain colour. Example: a step whose one TMC
            // holds 3 points with status 缓行 adds 3 points and 3 yellow entries.
            if (colorfulLine && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    polyline.addAll(TurnIconMapper.toLatLngList(tmc.getPolyline()));
                    for (int i = 0; i < tmc.getPolyline().size(); i++) {
                        colors.add(getTrafficColor(tmc.getStatus()));
                    }
                }
            } else {
                polyline.addAll(TurnIconMapper.toLatLngList(step.getPolyline()));
                for (int i = 0; i < step.getPolyline().size(); i++) {
                    colors.add(getDriveColor());
                }
            }
        }
        polyline.add(endPoint);
        colors.add(getDriveColor());
        // Without the flag the colour list is not applied, so the whole line keeps the single
        // colour set when the options were created.
        if (colorfulLine) {
            polyline.colorValues(colors);
        }
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addStationMarker(new MarkerOptions().position(TurnIconMapper.toLatLng(point))
                        .title("途经点").visible(nodeIconVisible).icon(getDriveBitmapDescriptor()));
            }
        }
        addStartAndEndMarker();
        addPolyLine(polyline);
    }

    /**
     * Maps a traffic status text to a colour by comparing it with fixed strings. A null or
     * unrecognised status gets the normal drive colour, because equals is called on the constants
     * rather than on status.
     */
    private int getTrafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return getDriveColor();
    }
}
