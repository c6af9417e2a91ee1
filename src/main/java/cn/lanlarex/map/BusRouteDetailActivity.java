/*
 * Shows one bus route either as a list of segments or on a map. onCreate finds the header views
 * and the MapView, passes the saved state to the map, reads the BusPath and BusRouteResult extras,
 * then fills the summary lines and the segment list. The MapView also receives resume, pause,
 * save-state and destroy from the matching activity lifecycle methods. The right header button
 * switches between list and map, and a route overlay is drawn only when the map is shown.
 */
package cn.lanlarex.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.map.adapter.BusSegmentAdapter;
import cn.lanlarex.map.route.BusRouteOverlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;

/**
 *  路线详情页
 */
public class BusRouteDetailActivity extends BaseActivity implements View.OnClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    TextView titleView;
    TextView rightTitleView;

    private MapView mapView;
    private AMap aMap;
    /**
     * Filled from the "bus_result" extra, and busPath from "bus_path". Both must be present,
     * because initViews dereferences them without checks.
     */
    private BusRouteResult routeResult;
    private BusPath busPath;
    private TextView firstLineView;
    private TextView secondLineView;
    private ListView segmentList;
    private BusSegmentAdapter segmentAdapter;
    private LinearLayout busPathLayout;
    /**
     * Null until the map is first shown through onClick.
     */
    private BusRouteOverlay routeOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        titleView = ((TextView) findViewById(R.id.head_title));
        rightTitleView = ((TextView) findViewById(R.id.head_right));
        mapView = (MapView) findViewById(R.id.route_map);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        // The MapView has to receive onCreate with the saved state before initViews calls getMap.
        mapView.onCreate(savedInstanceState);
        // Must run before initViews, which reads busPath and routeResult.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     *  读取传入的公交路线参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            busPath = intent.getParcelableExtra("bus_path");
            routeResult = intent.getParcelableExtra("bus_result");
        }
    }

    /**
     *  初始化view
     */
    private void initViews() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        bindMapListeners();
        titleView.setText(getString(R.string.bus_route_title));
        rightTitleView.setText(getString(R.string.bus_route_map));

        firstLineView = (TextView) findViewById(R.id.firstline);
        secondLineView = (TextView) findViewById(R.id.secondline);
        // Duration and distance are cut to int before formatting, and the first line shows the
        // duration followed by the distance in parentheses.
        String dur = TurnIconMapper.formatDuration((int) busPath.getDuration());
        String dis = TurnIconMapper.formatDistance((int) busPath.getDistance());
        firstLineView.setText(dur + "(" + dis + ")");
        // The taxi fare is truncated to whole units, so 23.8 becomes 23, and is placed in the
        // "打车约…元" sentence.
        int taxiCost = (int) routeResult.getTaxiCost();
        secondLineView.setText("打车约" + taxiCost + "元");
        secondLineView.setVisibility(View.VISIBLE);

        busPathLayout = (LinearLayout) findViewById(R.id.bus_path);
        // 列表
        initSegmentList();
    }

    private void bindMapListeners() {
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMapClickListener(this);// 设置点击地图事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }

    /**
     *  bus_segment_list
     */
    private void initSegmentList() {
        segmentList = (ListView) findViewById(R.id.bus_segment_list);
        // The adapter gets the route's steps and the application context, not the activity.
        segmentAdapter = new BusSegmentAdapter(this.getApplicationContext(), busPath.getSteps());
        segmentList.setAdapter(segmentAdapter);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMapLoaded() {
        // If the map finishes loading before the user has opened it, routeOverlay is still null
        // and nothing happens. Otherwise the view is fitted to the route and the markers are
        // refreshed.
        if (routeOverlay != null) {
            routeOverlay.zoomToSpan();
            routeOverlay.refreshMarkers();
        }
    }

    @Override
    public void onClick(View v) {
        // The map's current visibility sets the direction of the toggle: hidden means switch to
        // the map and change the label, and anything else means go back to the list.
        if (mapView.getVisibility() == View.GONE) {
            rightTitleView.setText(getString(R.string.bus_route));
            busPathLayout.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            // A new overlay is built from the route's start and target positions and added to the
            // map each time the map is shown.
            routeOverlay = new BusRouteOverlay(this, aMap, busPath,
                    routeResult.getStartPos(),
                    routeResult.getTargetPos());
            routeOverlay.addToMap();
        } else {
            rightTitleView.setText(getString(R.string.bus_route_map));
            busPathLayout.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
