/*
 * Stand-in for AMap's RouteSearch (com.amap.api:search). The served service asks AMap's route
 * servers, which can't be had here; this one works each route out itself as a straight line from
 * the start to the end point, cut into a few steps (a walk, a bus ride and a walk for a bus route),
 * with lengths from the great-circle distance and times from a typical speed of each mode. Points
 * closer than 1 m, or farther apart than the mode's range, give no route. Results arrive on the main
 * thread, as the served service delivers them.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ParcelableBean;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    public static final int WalkDefault = 0;
    public static final int RidingDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo extends ParcelableBean {
        public static final Creator<FromAndTo> CREATOR = creator(FromAndTo.class);

        private FromAndTo() {
        }

        private LatLonPoint from;
        private LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** What every route query holds: its two ends and the mode asked for. */
    abstract static class ModeQuery extends ParcelableBean {
        private FromAndTo fromAndTo;
        private int mode;

        ModeQuery() {
        }

        ModeQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class BusRouteQuery extends ModeQuery {
        public static final Creator<BusRouteQuery> CREATOR = creator(BusRouteQuery.class);

        private BusRouteQuery() {
        }

        /**
         * City and night flag are carried into the result, but the route built below never reads
         * them, while AMap's service uses the city to pick bus lines.
         */
        private String city;
        private int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            super(fromAndTo, mode);
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public String getCity() {
            return city;
        }

        public int getNightFlag() {
            return nightFlag;
        }
    }

    public static class DriveRouteQuery extends ModeQuery {
        public static final Creator<DriveRouteQuery> CREATOR = creator(DriveRouteQuery.class);

        private DriveRouteQuery() {
        }

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // Via points, avoid areas and avoid road are dropped, so every drive runs straight
            // from start to end; AMap's query keeps them and its service routes through and around
            // them.
            super(fromAndTo, mode);
        }
    }

    public static class WalkRouteQuery extends ModeQuery {
        public static final Creator<WalkRouteQuery> CREATOR = creator(WalkRouteQuery.class);

        private WalkRouteQuery() {
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            super(fromAndTo, mode);
        }
    }

    public static class RideRouteQuery extends ModeQuery {
        public static final Creator<RideRouteQuery> CREATOR = creator(RideRouteQuery.class);

        private RideRouteQuery() {
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            super(fromAndTo, mode);
        }
    }

    /** Speeds in m/s and ranges in m of each mode. */
    private static final double WALK_SPEED = 1.2, RIDE_SPEED = 4, DRIVE_SPEED = 10, BUS_SPEED = 6;
    private static final double WALK_RANGE = 100000, RIDE_RANGE = 500000, BUS_RANGE = 150000;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * Unlike AMap's RouteSearch, the context is ignored, since no request leaves the device.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override public void run() {
                WalkRouteResult result = new WalkRouteResult();
                result.setWalkQuery(query);
                int code = fill(result, query.getFromAndTo());
                double d = distance(query.getFromAndTo());
                // Walks over 100 km get code 3003. Points under 1 m apart, like a null end (code
                // 1901, distance 0), give a result with no path.
                if (code == AMapException.CODE_AMAP_SUCCESS && d > WALK_RANGE) code = AMapException.CODE_AMAP_OVER_DIRECTION_RANGE;
                else if (code == AMapException.CODE_AMAP_SUCCESS && d >= 1) result.getPaths().add(walkPath(new WalkPath(), query.getFromAndTo().getFrom(), query.getFromAndTo().getTo()));
                if (listener != null) listener.onWalkRouteSearched(result, code);
            }
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        handler.post(new Runnable() {
            @Override public void run() {
                RideRouteResult result = new RideRouteResult();
                result.setRideQuery(query);
                int code = fill(result, query.getFromAndTo());
                double d = distance(query.getFromAndTo());
                if (code == AMapException.CODE_AMAP_SUCCESS && d > RIDE_RANGE) code = AMapException.CODE_AMAP_OVER_DIRECTION_RANGE;
                else if (code == AMapException.CODE_AMAP_SUCCESS && d >= 1) {
                    RidePath path = new RidePath();
                    for (LatLonPoint[] leg : legs(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo(), 3)) {
                        RideStep step = new RideStep();
                        double len = distance(leg[0], leg[1]);
                        step.setPolyline(line(leg));
                        step.setDistance((float) len);
                        step.setDuration((float) (len / RIDE_SPEED));
                        step.setOrientation(orientation(leg[0], leg[1]));
                        step.setAction(path.getSteps().isEmpty() ? "" : "直行");
                        step.setInstruction((path.getSteps().isEmpty() ? "向" + step.getOrientation() + "出发，" : "直行")
                                + "骑行" + Math.round(len) + "米");
                        step.setRoad("");
                        path.getSteps().add(step);
                    }
                    path.setDistance((float) d);
                    path.setDuration(Math.round(d / RIDE_SPEED));
                    result.getPaths().add(path);
                }
                if (listener != null) listener.onRideRouteSearched(result, code);
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override public void run() {
                DriveRouteResult result = new DriveRouteResult();
                result.setDriveQuery(query);
                int code = fill(result, query.getFromAndTo());
                double d = distance(query.getFromAndTo());
                // Driving has no range cap here, so any distance of 1 m or more gets a three-leg
                // path.
                if (code == AMapException.CODE_AMAP_SUCCESS && d >= 1) {
                    DrivePath path = new DrivePath();
                    for (LatLonPoint[] leg : legs(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo(), 3)) {
                        DriveStep step = new DriveStep();
                        double len = distance(leg[0], leg[1]);
                        step.setPolyline(line(leg));
                        step.setDistance((float) len);
                        step.setDuration((float) (len / DRIVE_SPEED));
                        step.setOrientation(orientation(leg[0], leg[1]));
                        step.setAction(path.getSteps().isEmpty() ? "" : "直行");
                        step.setInstruction((path.getSteps().isEmpty() ? "向" + step.getOrientation() + "出发，" : "直行")
                                + "行驶" + Math.round(len) + "米");
                        step.setRoad("");
                        TMC tmc = new TMC();
                        tmc.setDistance((int) Math.round(len));
                        // Each step's traffic status is one fixed string, since no live traffic is
                        // known here.
                        tmc.setStatus("未知");
                        tmc.setPolyline(line(leg));
                        step.getTMCs().add(tmc);
                        path.getSteps().add(step);
                    }
                    path.setDistance((float) d);
                    path.setDuration(Math.round(d / DRIVE_SPEED));
                    path.setStrategy("速度最快");
                    result.getPaths().add(path);
                    result.setTaxiCost(taxiCost(d));
                }
                if (listener != null) listener.onDriveRouteSearched(result, code);
            }
        });
    }

    /** One bus route: a walk to a stop a tenth of the way along, one line to nine tenths, a walk to the end. */
    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        handler.post(new Runnable() {
            @Override public void run() {
                BusRouteResult result = new BusRouteResult();
                result.setBusQuery(query);
                int code = fill(result, query.getFromAndTo());
                LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
                double d = distance(query.getFromAndTo());
                if (code == AMapException.CODE_AMAP_SUCCESS && d >= 1 && d <= BUS_RANGE) {
                    LatLonPoint board = between(from, to, 0.1), alight = between(from, to, 0.9);
                    BusPath path = new BusPath();
                    BusStep ride = new BusStep();
                    ride.setWalk(walkPath(new RouteBusWalkItem(), from, board));
                    RouteBusLineItem line = new RouteBusLineItem();
                    BusStationItem departure = station(board), arrival = station(alight);
                    // One stop per 800 m of ride, at least one. Ends 10 km apart give an 8 km
                    // ride, 10 stops and 9 passed stations.
                    int stops = Math.max(1, (int) (distance(board, alight) / 800));
                    line.setBusLineName("直达线");
                    line.setDepartureBusStation(departure);
                    line.setArrivalBusStation(arrival);
                    line.setPolyline(line(new LatLonPoint[]{board, alight}));
                    for (int i = 1; i < stops; i++) line.getPassStations().add(station(between(board, alight, (double) i / stops)));
                    line.setPassStationNum(stops - 1);
                    line.setDistance((float) distance(board, alight));
                    line.setDuration((float) (line.getDistance() / BUS_SPEED));
                    ride.getBusLines().add(line);
                    BusStep last = new BusStep();
                    last.setWalk(walkPath(new RouteBusWalkItem(), alight, to));
                    path.getSteps().add(ride);
                    path.getSteps().add(last);
                    float walked = ride.getWalk().getDistance() + last.getWalk().getDistance();
                    path.setWalkDistance(walked);
                    path.setBusDistance(line.getDistance());
                    path.setDistance(walked + line.getDistance());
                    path.setDuration(ride.getWalk().getDuration() + last.getWalk().getDuration() + Math.round(line.getDuration()));
                    // The fare is a fixed 2 whatever the distance.
                    path.setCost(2);
                    result.getPaths().add(path);
                    result.setTaxiCost(taxiCost(d));
                }
                if (listener != null) listener.onBusRouteSearched(result, code);
            }
        });
    }

    private static int fill(RouteResult result, FromAndTo fromAndTo) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        }
        result.setStartPos(fromAndTo.getFrom());
        result.setTargetPos(fromAndTo.getTo());
        return AMapException.CODE_AMAP_SUCCESS;
    }

    private static <T extends WalkPath> T walkPath(T path, LatLonPoint from, LatLonPoint to) {
        for (LatLonPoint[] leg : legs(from, to, 2)) {
            WalkStep step = new WalkStep();
            double len = distance(leg[0], leg[1]);
            step.setPolyline(line(leg));
            step.setDistance((float) len);
            step.setDuration((float) (len / WALK_SPEED));
            step.setOrientation(orientation(leg[0], leg[1]));
            step.setAction(path.getSteps().isEmpty() ? "" : "直行");
            step.setInstruction((path.getSteps().isEmpty() ? "向" + step.getOrientation() + "出发，" : "直行")
                    + "步行" + Math.round(len) + "米");
            step.setRoad("");
            path.getSteps().add(step);
        }
        double d = distance(from, to);
        path.setDistance((float) d);
        path.setDuration(Math.round(d / WALK_SPEED));
        if (path instanceof RouteBusWalkItem) {
            ((RouteBusWalkItem) path).setOrigin(from);
            ((RouteBusWalkItem) path).setDestination(to);
        }
        return path;
    }

    private static BusStationItem station(LatLonPoint p) {
        BusStationItem s = new BusStationItem();
        s.setBusStationName(String.format(java.util.Locale.US, "%.4f,%.4f站", p.getLatitude(), p.getLongitude()));
        s.setLatLonPoint(p);
        return s;
    }

    /** A taxi fare: 13 yuan for the first 3 km, then 2.3 yuan a km. */
    private static float taxiCost(double metres) {
        // Example: 10 km gives 13 + 7 × 2.3 = 29.1.
        return (float) (13 + Math.max(0, metres - 3000) / 1000 * 2.3);
    }

    private static List<LatLonPoint[]> legs(LatLonPoint from, LatLonPoint to, int count) {
        List<LatLonPoint[]> legs = new ArrayList<LatLonPoint[]>();
        for (int i = 0; i < count; i++) {
            // Legs split latitude and longitude in equal fractions, so their great-circle lengths
            // can differ slightly from the path's own distance.
            legs.add(new LatLonPoint[]{between(from, to, (double) i / count), between(from, to, (double) (i + 1) / count)});
        }
        return legs;
    }

    private static List<LatLonPoint> line(LatLonPoint[] leg) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(leg[0]);
        points.add(leg[1]);
        return points;
    }

    private static LatLonPoint between(LatLonPoint a, LatLonPoint b, double f) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    private static double distance(FromAndTo fromAndTo) {
        return fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null ? 0
                : distance(fromAndTo.getFrom(), fromAndTo.getTo());
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine on a 6371 km sphere. Math.min stops rounding from pushing asin past 1 for
        // near-antipodal points.
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String orientation(LatLonPoint a, LatLonPoint b) {
        double dy = b.getLatitude() - a.getLatitude();
        double dx = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
        double bearing = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        // Bearing 0 is north and grows clockwise, with each name covering 45°. For example, 100°
        // rounds to 2 (东), and 350° rounds to 8, which % 8 turns back to 北.
        return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
    }
}
