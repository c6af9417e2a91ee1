/*
 * Sets up an AMap MapView inside a base activity and keeps it in step with the activity lifecycle.
 * The layout is set before createMapView is called, so the subclass can find its view. initMap
 * binds the map, registers this activity as the load listener and turns on the my-location layer
 * when a style is supplied. Resume, pause, state saving and destroy are all forwarded to the
 * stored MapView.
 */
package cn.lanlarex.map;

import android.graphics.Color;
import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * This is the base for map screens. A subclass supplies the layout id through
 * getContentLayoutId and the MapView through createMapView, and onReady runs after the map is
 * set up.
 */
public abstract class MapActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    protected MapView mapView;
    protected AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentView = getContentLayoutId();

        setContentView(contentView);

        initMap(createMapView(), savedInstanceState);

        onReady();
    }


    protected void initMap(MapView mapView, Bundle savedInstanceState) {
        // Passing the MapView that is already bound does nothing, so its onCreate and the load
        // listener are not repeated.
        if (this.mapView != null && this.mapView.equals(mapView)) return;

        this.mapView = mapView;
        this.mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        aMap.setOnMapLoadedListener(this);
        // createLocationStyle is called twice and builds a new style each time; an override that
        // returns null leaves the location layer off.
        if (createLocationStyle() != null){
            aMap.setMyLocationStyle(createLocationStyle());
            aMap.setMyLocationEnabled(true);
        }

    }
    protected MyLocationStyle createLocationStyle(){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。

        myLocationStyle.interval(1);
        // Stroke and fill use the same #AARRGGBB color with partial alpha.
        int strokeColor = Color.parseColor("#4dff9000");
        int fillColor = Color.parseColor("#4dff9000");
        myLocationStyle.strokeColor(strokeColor);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(fillColor);// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R2.drawable.map_marker_current));
        myLocationStyle.anchor(0.5f, 0.5f);
        return myLocationStyle;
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

    protected abstract int getContentLayoutId();

    protected abstract MapView createMapView();

}
