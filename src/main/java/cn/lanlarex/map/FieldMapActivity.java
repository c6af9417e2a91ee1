/*
 * Shows a target place and optional nearby places on an AMap map, tracks the user's position and
 * plans routes from that position to the target. The target's coordinates, name and address and a
 * JSON list of nearby places arrive as intent extras. Once the map has loaded, the markers are
 * drawn and the target's position becomes the route end, while a successful location fix sets the
 * route start. A route search runs asynchronously. Its callback clears the map, redraws the
 * markers and then draws the first path and fills the summary, or hands a bus result to another
 * screen. The target's info window opens GPS navigation.
 */
package cn.lanlarex.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.map.route.DriveRouteOverlay;
import cn.lanlarex.map.route.RideRouteOverlay;
import cn.lanlarex.map.route.WalkRouteOverlay;
import cn.lanlarex.map.beans.NearbyFieldsVo;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * <b>实现高德的{@link AMap}</b>
 * <p/>
 * 1.实现高德SDK定位功能
 * 2.实现高德路线规划
 * 3.附带开启GPS导航
 */

public class FieldMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, RouteSearch.OnRouteSearchListener {
    /**
     * Target coordinates from the intent; they place the target marker and become the route end
     * point.
     */
    private double latitude;
    private double longitude;
    protected MapView mapView;
    protected LinearLayout locationButton;
    protected LinearLayout routeButton;
    protected TextView firstLine;
    protected TextView secondLine;
    protected LinearLayout detailLayout;
    protected RelativeLayout bottomLayout;
    protected TextView headTitle;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    private UiSettings mUiSettings;
    private MarkerOptions markerOptions;
    /**
     * Parallel lists of the added markers and the options that built them; addNearbyMarkers clears
     * both and adds the target first, so the target sits at index 0.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
    /**
     * The target marker; fillInfoWindow compares each marker with it to decide whether the
     * navigation button is shown.
     */
    private Marker selectedMarker;
    private ArrayList<Marker> markerList = new ArrayList<Marker>();
    /**
     * Set only by a successful fix in onLocationChanged and null until then, which makes
     * searchRoute refuse to search.
     */
    private LatLonPoint mStartPoint;// 起点
    private LatLonPoint mEndPoint;// 终点
    /**
     * Route type codes that searchRoute understands; riding has no constant and uses 4 directly.
     */
    private final int routeTypeBus = 1;
    private final int routeTypeDrive = 2;
    private final int routeTypeWalk = 3;
    private ProgressDialog progDialog;
    private String name;
    private String address;
    private String nearbyFieldsJson;
    /**
     * Stays null when the extra is missing or the JSON does not parse, and then only the target
     * marker is drawn.
     */
    private ArrayList<NearbyFieldsVo> nearbyFields;
    private RouteSearch routeSearch;
    /**
     * Kept in a field so the bottom-layout click handler can pass the latest drive result on to
     * the detail screen.
     */
    private DriveRouteResult mDriveRouteResult;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R2.layout.field_map_layout);
        mapView = (MapView) findViewById(R2.id.field_map);
        locationButton = (LinearLayout) findViewById(R2.id.field_map_location);
        routeButton = (LinearLayout) findViewById(R2.id.field_map_route);
        firstLine = (TextView) findViewById(R2.id.firstline);
        secondLine = (TextView) findViewById(R2.id.secondline);
        detailLayout = (LinearLayout) findViewById(R2.id.detail);
        bottomLayout = (RelativeLayout) findViewById(R2.id.bottom_layout);
        headTitle = (TextView) findViewById(R2.id.head_title);
        // Both buttons go to onClick, which tells them apart by view id.
        int[] ids = {R2.id.field_map_location, R2.id.field_map_route};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Coordinates may arrive as strings. Double.valueOf throws when the string is missing or
        // not a number, and then the double extras are read instead, with fixed defaults.
        try {
            this.latitude = Double.valueOf(getIntent().getStringExtra("latitude"));
            this.longitude = Double.valueOf(getIntent().getStringExtra("longitude"));
        } catch (Exception e) {
            this.latitude = getIntent().getDoubleExtra("latitude", 39.915352);
            this.longitude = getIntent().getDoubleExtra("longitude", 116.397105);
        }
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        nearbyFieldsJson = getIntent().getStringExtra("nearbyFields");
        // A malformed list is swallowed here, so the screen still opens with the target marker
        // alone.
        try {
            if (!TextUtils.isEmpty(nearbyFieldsJson))
                nearbyFields = new Gson().fromJson(nearbyFieldsJson, new TypeToken<ArrayList<NearbyFieldsVo>>() {
                }.getType());
        } catch (Exception e) {

        }
        // The MapView must get onCreate with the saved state before getMap is used.
        mapView.onCreate(icicle);
        // 初始化AMap对象
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            mUiSettings = aMap.getUiSettings();
        }
        // Registering this activity as the location source and enabling the my-location layer
        // makes the map call activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
        // Marker info windows come from getInfoWindow below.
        aMap.setInfoWindowAdapter(this);
        /** 路线信息获取 **/
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        headTitle.setText(name);
    }

    @Override
    public void onMapLoaded() {
        // Markers are added only after the map has loaded, and this also sets mEndPoint, so a
        // route search before that point stops with a missing-end toast.
        addNearbyMarkers();
    }

    public void startLocation() {
        // Builds the target marker at the intent coordinates, records that position as the route
        // end, opens its info window and centers the camera there. addNearbyMarkers calls it after
        // the map has been cleared.
        markerOptions = new MarkerOptions();
        mEndPoint = new LatLonPoint(latitude, longitude);
        markerOptions.position(TurnIconMapper.toLatLng(mEndPoint));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this
                .getResources(), R2.drawable.field_map_ic)));
        markerOptionsList.add(markerOptions);
        selectedMarker = aMap.addMarker(markerOptions);
        selectedMarker.setTitle(name);
        selectedMarker.setSnippet(address);
        markerList.add(selectedMarker);
        selectedMarker.showInfoWindow();
        selectedMarker.setAutoOverturnInfoWindow(true);
        moveCamera(latitude, longitude);
    }

    public void addNearbyMarkers() {
        // Rebuilds every marker from scratch. Clearing the lists and the map first keeps repeated
        // calls after each route search from stacking duplicate markers. Nearby places get the
        // same icon as the target, but their info windows stay closed.
        markerOptionsList.clear();
        markerList.clear();
        // aMap.clear also removes any route overlay drawn earlier.
        aMap.clear();
        startLocation();
        if (nearbyFields == null)
            return;
        for (NearbyFieldsVo f : nearbyFields) {
            MarkerOptions options = new MarkerOptions();
            options.position(TurnIconMapper.toLatLng(new LatLonPoint(f.getLatitude(), f.getLongitude())));
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this
                    .getResources(), R2.drawable.field_map_ic)));
            markerOptionsList.add(options);
            Marker marker = aMap.addMarker(options);
            marker.setTitle(f.getName());
            marker.setSnippet(f.getAddress());
            markerList.add(marker);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Each successful fix becomes the route start point. Location then stops, giving one fix per start;
        // the location button starts it again for a fresh fix.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            mStartPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
        }
        // Every callback, including a failed fix, is passed to the map's listener so the
        // my-location layer can follow it.
        if (mListener != null) {
            mListener.onLocationChanged(amapLocation);
        }
        mlocationClient.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told about each resume and pause of the activity.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when its my-location layer turns on; the listener is kept for
        // onLocationChanged, and a client is created if none exists.
        mListener = listener;
        startLocationClient();
    }

    @Override
    public void deactivate() {
        // Releases the location client completely, so a later activate builds a new one; onDestroy
        // also calls this.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R2.id.field_map_location) {
            // The location button only restarts an existing client; between deactivate and the
            // next activate it does nothing.
            if (mlocationClient != null)
                mlocationClient.startLocation();
        } else if (viewId == R2.id.field_map_route) {
            final DownDialog dialog = new DownDialog(this);
            String[] iteams = {getString(R2.string.field_map_route_drive), getString(R2.string.field_map_route_bus),
                    getString(R2.string.field_map_route_walk), getString(R2.string.field_map_route_ride)};
            dialog.setTitle(getString(R2.string.field_map_route_title));
            dialog.addItems(iteams);
            // Menu positions map to route types: 0 to drive (2), 1 to bus (1), 2 to walk (3) and 3
            // to ride (4), each with mode 0.
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // 驾车路径规划
                            searchRoute(2, 0);
                            break;

                        case 1:
                            // 公交路径规划
                            searchRoute(1, 0);
                            break;
                        case 2:
                            // 步行路径规划
                            searchRoute(3, 0);
                            break;
                        case 3:
                            // 骑车路径规划
                            searchRoute(4, 0);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void moveCamera(double lat, double lon) {
        LatLng centerLatlng = new LatLng(lat, lon);

        // Animates to the point at zoom level 10 rather than jumping there.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatlng, 10));
    }

    /**
     * 定位
     */
    public void startLocationClient() {
        // Creates and starts the client only when none exists; onLocationChanged stops it again
        // after a fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();// 设置默认显示一个infowinfow
        marker.setAutoOverturnInfoWindow(true);
        // Returning false lets the map go on with its default click handling after the info window
        // is opened here.
        return false;
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRoute(int routeType, int mode) {

        // The start comes only from a location fix and the end only from the target marker, so a
        // search before the first fix or before the map has loaded stops here with a toast.
        if (mStartPoint == null) {
            ToastUtils.showToast(this, "起点未设置");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showToast(this, "终点未设置");
            return;
        }
        // The spinner stays up until a route callback calls resetRouteState.
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == routeTypeBus) {// 公交路径规划
            // The bus query needs a city, which is taken from the map's current my-location fix.
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, ((AMapLocation) (aMap.getMyLocation())).getCity(), 0);
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (routeType == routeTypeDrive) {// 驾车路径规划
            // No via points, no avoided areas and an empty avoided road.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == routeTypeWalk) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        } else if (routeType == 4) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    public void showProgressDialog() {
        // One dialog is created on first use and reused for every later search.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Each route callback first removes the previous route and redraws the markers, whatever
        // the outcome.
        resetRouteState();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Bus results are not drawn here; the whole result goes to
                    // BusRouteListActivity.
                    Intent intent = new Intent(this, BusRouteListActivity.class);
                    intent.putExtra("mBusRouteResult", result);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastRes(this, R2.string.no_result);
                }
            } else {
                ToastUtils.showToastRes(this, R2.string.no_result);
            }
        } else {
            // Failures are only logged with their error code, and the user sees no message.
            Logger.debug(errorCode + "");
        }
    }

    public void resetRouteState() {
        // Dismisses the spinner, hides the bottom summary, and wipes and rebuilds the markers so
        // the map holds no old route.
        dismissProgressDialog();
        bottomLayout.setVisibility(View.GONE);
        aMap.clear();// 清理地图上的所有覆盖物
        addNearbyMarkers();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        resetRouteState();

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first of the returned paths is shown.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    // Node icons are hidden, and zoomToSpan fits the camera to the drawn route.
                    driveRouteOverlay.setNodeIconVisibility(false);
                    driveRouteOverlay.setColorfulLine(true);
                    driveRouteOverlay.removeFromMap();
                    driveRouteOverlay.addToMap();
                    driveRouteOverlay.zoomToSpan();
                    // Distance and duration are truncated to ints before formatting, as on the
                    // detail screen, so both show the same text.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = TurnIconMapper.formatDuration(dur) + "(" + TurnIconMapper.formatDistance(dis)+ ")";
                    firstLine.setText(des);
                    secondLine.setVisibility(View.VISIBLE);
                    int taxiCost = (int) mDriveRouteResult.getTaxiCost();
                    secondLine.setText("打车约" + taxiCost + "元");
                    // The handler captures this path, and the field holds the result, so a tap
                    // opens the detail screen for the route drawn last.
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    FieldMapActivity.this,
                                    DriveRouteDetailActivity.class);
                            // The keys drive_path and drive_result must match the names
                            // DriveRouteDetailActivity reads.
                            intent.putExtra("drive_path", drivePath);
                            intent.putExtra("drive_result", mDriveRouteResult);
                            startActivity(intent);
                        }
                    });
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showToastRes(this, R2.string.no_result);
                }

            } else {
                ToastUtils.showToastRes(this, R2.string.no_result);
            }
        } else {
            Logger.debug(errorCode + "");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        resetRouteState();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Walking draws the first path the same way as driving but hides the second
                    // line, because no taxi fare applies.
                    final WalkPath walkPath = result.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath, result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    String des = TurnIconMapper.formatDuration(dur) + "(" + TurnIconMapper.formatDistance(dis)+ ")";
                    firstLine.setText(des);
                    secondLine.setVisibility(View.GONE);
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    FieldMapActivity.this,
                                    WalkRouteDetailActivity.class);
                            intent.putExtra("walk_path", walkPath);
                            // The callback's own result is captured here for the detail screen.
                            intent.putExtra("walk_result", result);
                            startActivity(intent);
                        }
                    });
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showToastRes(this, R2.string.no_result);
                }
            } else {
                ToastUtils.showToastRes(this, R2.string.no_result);
            }
        } else {
            Logger.debug(errorCode + "");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        resetRouteState();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Riding follows the walking flow: first path, overlay, summary line only.
                    final RidePath ridePath = result.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap, ridePath,
                            result.getStartPos(), result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = TurnIconMapper.formatDuration(dur) + "(" + TurnIconMapper.formatDistance(dis)+ ")";
                    firstLine.setText(des);
                    secondLine.setVisibility(View.GONE);
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    FieldMapActivity.this,
                                    RideRouteDetailActivity.class);
                            // RideRouteDetailActivity reads only ride_path; ride_result is sent
                            // along but not read there.
                            intent.putExtra("ride_path", ridePath);
                            intent.putExtra("ride_result", result);
                            startActivity(intent);
                        }
                    });
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showToastRes(this, R2.string.no_result);
                }

            } else {
                ToastUtils.showToastRes(this, R2.string.no_result);
            }
        } else {
            Logger.debug(errorCode + "");
        }
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Supplies the whole window for every marker and inflates a fresh view each time, so the
        // SDK does not use getInfoContents below.
        View view = getLayoutInflater().inflate(R2.layout.field_map_info_window, null);
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void fillInfoWindow(final Marker marker, View view) {

        String title = marker.getTitle();
        TextView titleUI = ((TextView) view.findViewById(R2.id.info_window_title));
        // A null or empty title or snippet is shown as empty text.
        if (!TextUtils.isEmpty(title)) {
            titleUI.setText(title);

        } else {
            titleUI.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUI = ((TextView) view.findViewById(R2.id.info_window_context));
        if (!TextUtils.isEmpty(snippet)) {
            snippetUI.setText(snippet);

        } else {
            snippetUI.setText("");
        }
        TextView navigationLayout = (TextView) view.findViewById(R2.id.field_map_navigation);
        // Navigation is offered only on the target marker.
        navigationLayout.setVisibility(marker.equals(selectedMarker) ? View.VISIBLE : View.GONE);
        navigationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation runs from the last location fix to this marker's position, converted
                // back to a LatLonPoint; APP_ID is passed on from this screen's own intent.
                Intent intent = new Intent(FieldMapActivity.this, GPSNaviActivity.class);
                intent.putExtra("mStartLatlng", mStartPoint);
                intent.putExtra("mEndLatlng", TurnIconMapper.toLatLonPoint(marker.getPosition()));
                intent.putExtra("APP_ID",getIntent().getStringExtra("APP_ID"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Dropping the search listener keeps a late asynchronous result from reaching this
        // destroyed screen; deactivate then stops and destroys the location client.
        routeSearch.setRouteSearchListener(null);
        mapView.onDestroy();
        deactivate();
    }
}
