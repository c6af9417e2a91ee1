/*
 * Shows workstage locations as clustered map markers and lists the leasable places of a selected
 * workstage, opening a place's detail page when it is tapped. initData requests all regions, and
 * the map may finish loading before or after that response arrives. handleRegions and onMapLoaded
 * each check the other's state, so the markers appear once both are ready. Selecting a workstage
 * fetches its places into the adapter made by createAdapter, and an item click builds a dated
 * detail URL for JumpInterceptor.
 */
package cn.lanlarex.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.map.beans.WorkstagePlaceVo;
import cn.lanlarex.map.cluster.Cluster;
import cn.lanlarex.map.cluster.ClusterItem;
import cn.lanlarex.map.cluster.ClusterMapActivity;
import cn.lanlarex.map.cluster.RegionItem;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地图找空间
 */

public class WorkstageMapActivity extends ClusterMapActivity implements BaseRecyclerAdapter.ItemClickListener {
    private WorkstagePlaceAdapter placeAdapter;
    private ArrayList<ClusterItem> regionItems;
    /**
     * Set by onMapLoaded; handleRegions reads it to decide whether the markers can be drawn yet.
     */
    private boolean mapLoaded = false;

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        return createPlaceAdapter();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(R.string.workstage_list);
    }

    @Override
    protected void initData() {
        // The TypeToken tells request to parse the response into a list of RegionItem, which the
        // callback casts back.
        request(MapApiClient.getInstance().getWorkstageMap(CommonParams.getCommonParams()),
                new TypeToken<ArrayList<RegionItem>>() {
                }.getType(),
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleRegions((ArrayList<RegionItem>) o);
                    }
                });
    }

    /**
     * Copies the regions into a ClusterItem list; if the map has not loaded yet, the list is only
     * stored and onMapLoaded shows it later.
     */
    private void handleRegions(ArrayList<RegionItem> regions) {
        regionItems = new ArrayList<>();
        regionItems.addAll(regions);
        if (mapLoaded) {
            showClusterItems(regionItems);
        }
    }

    @Override
    protected void onWorkStageSelected(int id) {
        // Sends the common parameters plus the selected id, so id 12 is sent as workStageId=12.
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workStageId", String.valueOf(id));
        request(MapApiClient.getInstance().getPlacesByWorkstage(params),
                new TypeToken<ArrayList<WorkstagePlaceVo>>() {
                }.getType(),
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handlePlaces((ArrayList<WorkstagePlaceVo>) o);
                    }
                });
    }

    private void handlePlaces(ArrayList<WorkstagePlaceVo> places) {
        // Replaces the listed items with the places of the selected workstage.
        placeAdapter.setItems(places);
    }

    protected WorkstagePlaceAdapter createPlaceAdapter() {
        placeAdapter = new WorkstagePlaceAdapter();
        placeAdapter.setItemClickListener(this);
        return placeAdapter;
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        // Draws the regions here only if they arrived before the map finished loading.
        if (regionItems != null) {
            showClusterItems(regionItems);
        }
    }

    @Override
    public View getClusterView(Cluster cluster) {
        // Clusters of two or more items get a grouped view; a single item gets a plain marker.
        if (cluster.getItems().size() > 1) {
            return createClusterView(cluster);
        } else {
            return createMarkerView(null, false);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current items, which are the places of the last
        // selected workstage.
        WorkstagePlaceVo place = placeAdapter.getItem(position);
        JumpInterceptor.getInstance().interceptPlain(this, buildPlaceUrl(place.getId()));
    }

    /**
     * Joins the base URL, the place path, the id and today's date as yyyy-MM-dd, so id 7 gives
     * "leasePlace/getPlaceInfo?id=7&date=" followed by the current date after the base URL.
     */
    private String buildPlaceUrl(int id) {
        String baseUrl = HttpConfig.getInstance().getBaseUrl();
        return String.format("%sleasePlace/getPlaceInfo?id=%d&date=%s",
                baseUrl, id, DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    /**
     * Binds WorkstagePlaceVo items to the hover-content item layout.
     */
    class WorkstagePlaceAdapter extends LoadListFragment.BaseListAdapter<WorkstagePlaceVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_map_hover_content, parent, false);
            return new PlaceViewHolder(root);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
            WorkstagePlaceVo place = getItem(position);

            Context context = placeHolder.itemView.getContext();
            // Asks for an image sized 100 by 65 dp in pixels, then shows it with all four corners
            // rounded by 5 dp and the default background used as both placeholder and failure
            // image.
            String url = FrescoImageHelper.buildWebpUrl(place.getImg(),
                    DensityUtils.dpToPx(context, 100), DensityUtils.dpToPx(context, 65));
            FrescoImageHelper.displayCornerRounded(context, placeHolder.image,
                    url,
                    R.drawable.uw_default_image_bg,
                    R.drawable.uw_default_image_bg,
                    DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5),
                    DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5));
            placeHolder.nameView.setText(place.getName());
            placeHolder.descView.setText(place.getAddress());
            // The price text comes from CurrencyUtils.
            placeHolder.priceView.setText(CurrencyUtils.formatCurrency(place.getPrice()));


        }

        /**
         * Looks up the four child views once for each inflated item.
         */
        class PlaceViewHolder extends BaseHolder {
            UWImageView image;
            TextView nameView;
            TextView descView;
            TextView priceView;

            PlaceViewHolder(View itemView) {
                super(itemView);
                image = (UWImageView) itemView.findViewById(R.id.iv_hover_content_img);
                nameView = (TextView) itemView.findViewById(R.id.tv_hover_content_name);
                descView = (TextView) itemView.findViewById(R.id.tv_hover_content_desc);
                priceView = (TextView) itemView.findViewById(R.id.tv_hover_content_price);
            }
        }

    }

}
