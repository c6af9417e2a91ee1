/*
 * Stand-in for AMap's AMapNavi (com.amap.api:navi-3dmap). The served navigation engine is native
 * ARM code with road data from AMap's servers (and its only served version, 10.0.800, bundles its
 * own map SDK and lacks com.autonavi.tbt); this one works a driving route out as the straight line
 * between the points (the start being the device's last known position when none is given), starts
 * and stops guidance on it and tells its listeners, on the main thread, as the engine does. It moves
 * no position along the route: with no device motion, GPS guidance runs until it is stopped.
 */
package com.amap.api.navi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    /** Route calculation error codes, as the engine numbers them. */
    static final int ERROR_START_POINT = 3;
    static final int ERROR_END_POINT = 6;
    private static final double DRIVE_SPEED = 10;

    private static AMapNavi instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private List<NaviLatLng> route;
    private int routeId;
    private int naviType;
    private int emulatorSpeed = 60;
    private boolean useInnerVoice;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    /** The engine is ready at once: a listener added is told so on the main thread. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override public void run() {
                if (listeners.contains(listener)) listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The flag is only stored and read back here. In AMap's engine, true makes the SDK speak the
     * guidance text with its own voice.
     */
    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    public boolean getIsUseInnerVoice() {
        return useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /**
     * The strategy number for the wishes given: 0..9 for one route, 10..20 for several. Going by
     * motorway and keeping off it at once is refused.
     */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean highway, boolean multipleRoute) {
        if (highway && (avoidHighway || avoidCost)) throw new IllegalArgumentException("高速优先不能与不走高速、避免收费同时使用");
        if (multipleRoute) {
            if (highway) return congestion ? 20 : 19;
            if (congestion && avoidHighway && avoidCost) return 18;
            if (congestion && avoidCost) return 17;
            if (avoidHighway && avoidCost) return 16;
            if (congestion && avoidHighway) return 15;
            if (avoidCost) return 14;
            if (avoidHighway) return 13;
            if (congestion) return 12;
            return 10;
        }
        if (congestion && avoidHighway && avoidCost) return 9;
        if (congestion && avoidCost) return 8;
        if (avoidHighway && avoidCost) return 7;
        if (avoidHighway) return 6;
        if (congestion) return 4;
        if (avoidCost) return 1;
        return 0;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        NaviLatLng start = from != null && !from.isEmpty() ? from.get(0) : devicePosition();
        if (start == null) return fail(ERROR_START_POINT);
        if (to == null || to.isEmpty()) return fail(ERROR_END_POINT);
        route = new ArrayList<NaviLatLng>();
        route.add(start);
        if (wayPoints != null) route.addAll(wayPoints);
        route.add(to.get(0));
        final int[] ids = {++routeId};
        handler.post(new Runnable() {
            @Override public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
                }
            }
        });
        return true;
    }

    public boolean startNavi(final int type) {
        if (route == null) return false;
        naviType = type;
        final int metres = (int) Math.round(routeLength());
        handler.post(new Runnable() {
            @Override public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onStartNavi(type);
                    l.onGetNavigationText(1, "开始导航，全程" + metres + "米");
                    l.onNaviInfoUpdate(new NaviInfo(metres, (int) (metres / DRIVE_SPEED)));
                }
            }
        });
        return true;
    }

    /** The kind of guidance running, 0 when none. */
    public int getNaviType() {
        return naviType;
    }

    public void stopNavi() {
        naviType = 0;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        route = null;
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    private boolean fail(final int code) {
        handler.post(new Runnable() {
            @Override public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onCalculateRouteFailure(code);
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(code, new int[0]));
                }
            }
        });
        return false;
    }

    private NaviLatLng devicePosition() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location l = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return l == null ? null : new NaviLatLng(l.getLatitude(), l.getLongitude());
    }

    private double routeLength() {
        double sum = 0;
        for (int i = 1; i < route.size(); i++) {
            NaviLatLng a = route.get(i - 1), b = route.get(i);
            double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
            double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            sum += 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return sum;
    }
}
