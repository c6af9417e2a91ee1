/*
 * Stand-in for AMap's AMap (com.amap.api:3dmap). The served map jar draws through native code that
 * does not run on a desktop JVM (its camera never moves, its map never reports loaded), so this map
 * keeps the state the app works with: markers and lines in lists, a camera that moves at once and
 * then reports the move, the Web Mercator projection for the view's size, and the device position
 * from the app's LocationSource or, without one, from the location stand-in. No tiles are drawn.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Host {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MAX_ZOOM = 20f, MIN_ZOOM = 3f;
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private boolean loaded;
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean cameraFollowedFix;
    private Location myLocation;
    private AMapLocationClient innerLocationClient;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    /** Called by the map view once it is created: the stand-in has nothing to load. */
    void onLoaded() {
        loaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    boolean isLoaded() {
        return loaded;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        loadedListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
        infoWindowClickListener = l;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- markers and lines

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        synchronized (markers) {
            markers.add(m);
        }
        runOnMain(new Runnable() {
            @Override public void run() {
                view.layoutMarkers();
            }
        });
        return m;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<Marker>(markers);
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(polylines, options);
        polylines.add(p);
        return p;
    }

    /** The lines on the map (not in the served API: the stand-in's view of what would be drawn). */
    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    public void clear() {
        for (Marker m : getMapScreenMarkers()) m.remove();
        polylines.clear();
    }

    @Override public void removeMarker(final Marker marker) {
        synchronized (markers) {
            markers.remove(marker);
        }
        runOnMain(new Runnable() {
            @Override public void run() {
                if (infoWindowMarker == marker) hideInfoWindow(marker);
                view.layoutMarkers();
            }
        });
    }

    @Override public void markerChanged(Marker marker) {
        runOnMain(new Runnable() {
            @Override public void run() {
                view.layoutMarkers();
            }
        });
    }

    @Override public void showInfoWindow(final Marker marker) {
        runOnMain(new Runnable() {
            @Override public void run() {
                View window = null;
                if (infoWindowAdapter != null) {
                    window = infoWindowAdapter.getInfoWindow(marker);
                    // The contents view is shown bare, where AMap puts getInfoContents' view
                    // inside its default window frame.
                    if (window == null) window = infoWindowAdapter.getInfoContents(marker);
                }
                infoWindowMarker = marker;
                view.showInfoWindow(marker, window);
            }
        });
    }

    @Override public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            view.showInfoWindow(null, null);
        }
    }

    @Override public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    /** A tap on a marker's view: the app's listener first, then the default of showing its info window. */
    void onMarkerTapped(Marker marker) {
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) marker.showInfoWindow();
    }

    void onInfoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    void onMapTapped(LatLng latLng) {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update);
    }

    /** The camera is at its new place at once; the change is reported as finished on the main thread. */
    public void animateCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, view.widthPx(), view.heightPx(), MAX_ZOOM);
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, next.zoom), next.tilt, next.bearing);
        final CameraPosition reported = camera;
        main.post(new Runnable() {
            @Override public void run() {
                view.layoutMarkers();
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(reported);
                    cameraChangeListener.onCameraChangeFinish(reported);
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(camera, view.widthPx(), view.heightPx());
    }

    /** Metres per screen pixel at the camera's zoom and latitude. */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    // ---- device position

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        cameraFollowedFix = false;
        if (enabled) {
            if (locationSource != null) {
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override public void onLocationChanged(Location location) {
                        onFix(location);
                    }
                });
            } else {
                innerLocationClient = new AMapLocationClient(view.getContext());
                innerLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override public void onLocationChanged(AMapLocation location) {
                        if (location.getErrorCode() == 0) onFix(location);
                    }
                });
                innerLocationClient.startLocation();
            }
        } else {
            if (locationSource != null) locationSource.deactivate();
            if (innerLocationClient != null) {
                innerLocationClient.onDestroy();
                innerLocationClient = null;
            }
        }
    }

    private void onFix(Location location) {
        if (!myLocationEnabled || location == null) return;
        // The position is only stored and no location dot is drawn, where AMap's map shows one in
        // the style's icon.
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if (type != MyLocationStyle.LOCATION_TYPE_SHOW && (!cameraFollowedFix || type != MyLocationStyle.LOCATION_TYPE_LOCATE)) {
            cameraFollowedFix = true;
            animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    /** The last position the map was given, or null before the first fix. */
    public Location getMyLocation() {
        return myLocation;
    }

    void onDestroy() {
        setMyLocationEnabled(false);
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
