/*
 * Base map screen that shows items as clustered markers, with a sliding hover panel for the
 * selected one. showClusterItems builds a ClusterOverlay that calls back into getClusterView and
 * getStyle for marker visuals. Marker taps go through onMarkerClick to onClusterClick, which
 * either zooms to a group or selects a single item and opens the panel. Panel state changes move
 * the camera to keep the selection in view, and skipCameraCallback lets onCameraChangeFinish tell
 * those moves apart from other moves, which recluster and close the panel. Subclasses fill in
 * createAdapter, initData and onWorkStageSelected.
 */
package cn.lanlarex.map.cluster;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.map.MapActivity;
import cn.lanlarex.map.R;
import cn.lanlarex.map.hover.HoverState;
import cn.lanlarex.map.hover.HoverView;
import cn.lanlarex.map.hover.HoverViewContainer;
import cn.lanlarex.www.utils.DensityUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

public abstract class ClusterMapActivity extends MapActivity implements ClusterRender, HoverViewContainer.OnStateChangedListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener {
    protected boolean clusterEnabled;
    protected HoverView hoverView;
    protected View markerContentHandler;
    protected RecyclerView markerList;
    protected ImageView locationButton;
    private LatLng cameraTargetBeforeHover;
    protected ClusterOverlay clusterRenderer;
    // false while the camera moves because of a hover state change
    private boolean skipCameraCallback = true;
    protected Marker selectedMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData so that subclass data loading can use them.
        initViews();
        initData();
    }


    /**
     * Hook for subclasses; runs once after initViews.
     */
    protected void initData() {

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_converge_map;
    }

    @Override
    protected MapView createMapView() {
        return (MapView) findViewById(R.id.converge_map);
    }


    public void initViews() {
        hoverView = (HoverView) findViewById(R.id.ll_marker_shower);
        hoverView.setOnStateChangedListener(this);
        markerContentHandler = findViewById(R.id.marker_content_handler);
        markerList = (RecyclerView) findViewById(R.id.marker_content);
        markerList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        markerList.setAdapter(createAdapter());
        locationButton = (ImageView) findViewById(R.id.my_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing when createLocationStyle returns null.
                if(createLocationStyle()!=null){
                    CameraUpdate update = CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 1);
                    aMap.animateCamera(update);
                    aMap.setMyLocationEnabled(false);
                    aMap.setMyLocationStyle(createLocationStyle());
                    aMap.setMyLocationEnabled(true);
                }
            }
        });
    }

    /**
     * The default returns null, which leaves the marker list without an adapter; subclasses
     * override it to fill the list.
     */
    protected LoadListFragment.BaseListAdapter createAdapter() {
        return null;
    }


    @Override
    protected void initMap(MapView mapView, Bundle savedInstanceState) {
        super.initMap(mapView, savedInstanceState);
        AMap map = mapView.getMap();
        map.setOnMapClickListener(this);
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
    }

    /**
     * The camera target is saved only on the switch into HOVER, so repeated calls keep the first
     * saved target, which onStateChanged restores on close.
     */
    public void setHoverVisible(boolean visible) {
        if (visible && hoverView.getState() != HoverState.HOVER) {
            cameraTargetBeforeHover = aMap.getCameraPosition().target;
            hoverView.setState(HoverState.HOVER);
        } else if (!visible && hoverView.getState() != HoverState.CLOSE) {
            hoverView.setState(HoverState.CLOSE);
        }
    }

    @Override
    public void onStateChanged(HoverState state) {
        // Keeps the location button just above the panel's top edge; for example, a 1920 px screen
        // with the panel top at 1200 gives a 720 px bottom margin.
        int bottom = DisplayUtils.getScreenHeight() - state.getTop(hoverView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) locationButton.getLayoutParams();
        params.bottomMargin = bottom;
        locationButton.setLayoutParams(params);
        // The next camera-finish event comes from the animation below, and it must not recluster
        // or close the panel.
        skipCameraCallback = false;
        if (state == HoverState.CLOSE) {
            // Returns the map to where it was before the panel opened.
            CameraUpdate update = CameraUpdateFactory.newLatLng(cameraTargetBeforeHover);
            aMap.animateCamera(update);
        } else {
            // Targets the midpoint between the map's top (plus 40 px) and the panel's top, at
            // screen center; for example, panel top 1000 and map top 200 give (1000 - 200 + 40) /
            // 2 = 420.
            int top = (state.getTop(hoverView) - mapView.getTop() + 40) / 2;
            int x = DisplayUtils.getScreenWidth() / 2;
            LatLng target = aMap.getProjection().fromScreenLocation(new Point(x, top));
            // Shifting the camera target by the gap between that screen point and the selected
            // marker moves the marker onto that spot in the visible area above the panel.
            double y = target.latitude - selectedMarker.getPosition().latitude;
            double xCord = target.longitude - selectedMarker.getPosition().longitude;
            CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(aMap.getCameraPosition().target.latitude - y, aMap.getCameraPosition().target.longitude - xCord));
            aMap.animateCamera(update);
        }
    }


    protected void showClusterItems(List<ClusterItem> items) {
        // The previous overlay is destroyed before a new one is built so that its markers do not
        // linger; the radius is given in dp and converted to pixels.
        if (clusterRenderer != null) {
            clusterRenderer.destroy();
            clusterRenderer = null;
        }
        clusterRenderer = new ClusterOverlay(aMap, items,
                DensityUtils.dp2px(this, getClusterRadius()), this);
        clusterRenderer.setIconCacheEnabled(clusterEnabled);
        clusterRenderer.setClusterRenderer(this);
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Map taps only act while the panel is open: they drop the selection, close the panel and
        // redraw the clusters.
        if (hoverView.getState() != HoverState.CLOSE) {
            removeSelectedMarker();
            setHoverVisible(false);
            clusterRenderer.refresh();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // do nothing
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // True for every move other than panel animations: clusters are recomputed for the new
        // zoom, and the selection and panel are cleared.
        if (skipCameraCallback) {
            if (clusterRenderer != null) {
                clusterRenderer.updateClusterDistance();
                clusterRenderer.refresh();
            }
            removeSelectedMarker();
            setHoverVisible(false);
        } else {
            // Re-arms the flag after the one skipped event.
            skipCameraCallback = true;
        }
    }

    protected View createClusterView(Cluster cluster) {
        View root = LayoutInflater.from(this).inflate(R.layout.map_marker_range, null, false);
        TextView text = (TextView) root.findViewById(R.id.tv_range_marker_num);
        // Shows the summed item sizes, not the number of items.
        text.setText(String.valueOf(cluster.getTotalSize()));
        return root;
    }

    protected View createMarkerView(RegionItem item, boolean selected) {
        View root = LayoutInflater.from(this).inflate(R.layout.map_marker_detail, null, false);
        // Only the selected variant reads item, so a null item is accepted when selected is false.
        if (selected) {
            TextView text = (TextView) root.findViewById(R.id.marker_detail_2);
            text.setText(getString(R.string.cluster_name_tip,item.getWorkStageName(),
                    item.getPlaceNum()));
            text.setVisibility(View.VISIBLE);
            root.findViewById(R.id.marker_detail_1).setVisibility(View.GONE);
        }
        return root;
    }

    protected float getClusterRadius() {
        return 75.0f;
    }

    @Override
    public View getClusterView(Cluster cluster) {
        // Groups whose total size exceeds one get a count bubble; a total of one or less gets the
        // plain marker view.
        if (cluster.getTotalSize() > 1) {
            return createClusterView(cluster);
        } else {
            return createMarkerView(null, false);
        }
    }

    @Override
    public AnchorPoint getStyle(int clusterNum) {
        // Groups are anchored at their center; single markers get null.
        if (clusterNum > 1) {
            return new AnchorPoint(0.5f, 0.5f);
        } else {
            return null;
        }
    }


    private void removeSelectedMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    protected void onClusterClick(Marker marker, List<ClusterItem> items) {
        removeSelectedMarker();
        // With more than one item, the camera fits all their positions with 30 dp padding and the
        // panel closes.
        if (items.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem item : items) {
                builder.include(item.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, DensityUtils.dp2px(this, 30f)));
            setHoverVisible(false);
        } else {
            if (selectedMarker != null && selectedMarker.getPosition() == marker.getPosition()) {
                setHoverVisible(false);
            } else {
                // A single item must be a RegionItem. It gets a bottom-center anchored detail
                // marker that the overlay shows through setFocus, then the panel opens and
                // subclasses are told the work stage id.
                RegionItem poiItem = (RegionItem) items.get(0);
                MarkerOptions options = new MarkerOptions()
                        .anchor(0.5f, 1)
                        .position(marker.getPosition())
                        .icon(BitmapDescriptorFactory.fromView(createMarkerView(poiItem, true)));
                selectedMarker = marker;
                clusterRenderer.setFocus(marker, options);
                clusterRenderer.refresh();
                setHoverVisible(true);
                onWorkStageSelected(poiItem.getWorkStageId());
            }
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers carrying a Cluster object are handled. Returning true in every case
        // consumes the tap, so the map's default marker-click handling does not run.
        Cluster clusterItem = (Cluster) marker.getObject();
        if (clusterItem != null) {
            onClusterClick(marker, clusterItem.getItems());
        }
        return true;
    }

    /**
     * Hook for subclasses, called with the selected item's work stage id.
     */
    protected void onWorkStageSelected(int typeId){

    }
}
