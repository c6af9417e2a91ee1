/*
 * Drives the space picker screen. It lists the user's own spaces, locates the device, loads the
 * chosen city's spaces after the user's own, and swaps the list to AMap POI results while a search
 * is shown. The city, location client, locate call and host activity come from LocationViewModel.
 * Outcomes are posted on LiveDataBus under "location", "noData" and "searchClear". A choice ends
 * the activity with a RESULT_OK intent carrying a SpaceVo or a CityVo. The locating flag, shown
 * through the adapter, blocks a second locate while one runs.
 */
package com.brarevio.newBean.ui.home.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.newBean.ui.home.HomeSelectCityActivity;
import com.brarevio.newBean.ui.home.SelectSpaceAdapter;
import com.brarevio.newBean.ui.home.SpaceApiManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SpaceSelectViewModel extends LocationViewModel {
    SelectSpaceAdapter adapter;
    public ArrayList<SpaceVo> searchSpaces = new ArrayList<>();
    public ArrayList<SpaceVo> userSpaces = new ArrayList<>();
    /**
     * Starts true because the constructor begins locating, and is cleared by each location
     * callback.
     */
    public boolean locating = true;

    /**
     * Turns each non-null entry of the user's stage list into a SpaceVo with its workstage id,
     * adding the name and address when the workstage is present. The adapter shows these before
     * any search result arrives.
     */
    public SpaceSelectViewModel(BaseActivity activity) {
        super(activity);
        adapter = new SelectSpaceAdapter(activity);
        adapter.setViewModel(this);
        UserVo userVo = UserVo.get(activity);
        if (userVo != null && userVo.getRefStageList() != null) {
            for (int i = 0; i < userVo.getRefStageList().size(); i++) {
                SpaceVo spaceVo = new SpaceVo();
                if (userVo.getRefStageList().get(i) != null) {
                    spaceVo.setId(String.valueOf(userVo.getRefStageList().get(i).getWorkstageId()));
                    if (userVo.getRefStageList().get(i).getWorkstage() != null) {
                        spaceVo.setStageName(userVo.getRefStageList().get(i).getWorkstage().getStageName());
                        spaceVo.setAddress(userVo.getRefStageList().get(i).getWorkstage().getAddress());
                    }
                    userSpaces.add(spaceVo);
                }
            }
        }
        adapter.setSpaces(userSpaces);
        locate();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // On success, updates stop and the city is filled from the fix only if it has no
            // address. A city set elsewhere therefore keeps its data unless onLocateClick has
            // cleared the address first.
            if (location.getErrorCode() == 0) {
                locationClient.stopLocation();
                if (TextUtils.isEmpty(city.getAddress())) {
                    city.setCityName(location.getCity());
                    city.setAddress(location.getAoiName());
                    city.setLatitude(location.getLatitude());
                    city.setLongitude(location.getLongitude());
                    city.setProvinceName(location.getProvince());
                }
                LiveDataBus.getInstance().getLiveData("location").setValue(city);
            } else {
                showLocationFailure();
            }
        } else {
            showLocationFailure();
        }
        // Reached on success and on failure alike, so the locating indicator ends after every
        // callback.
        locating = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the city unchanged so observers of "location" still hear back without a fix.
     */
    private void showLocationFailure() {
        LiveDataBus.getInstance().getLiveData("location").setValue(city);
        locationClient.stopLocation();
    }

    public SelectSpaceAdapter getAdapter() {
        return adapter;
    }

    /**
     * 加载所选城市的空间，列在用户自己的空间之后
     */
    public void loadSpaces() {
        // Each response replaces the previous search spaces. The adapter gets a fresh list with
        // the user's spaces first, so a null result leaves only the user's spaces.
        activity.request(SpaceApiManager.getInstance().getStageList(city.getCityCode()), new TypeToken<ArrayList<SpaceVo>>() {
        }.getType(), new SimpleCallback<ArrayList<SpaceVo>>() {
            @Override
            public void onResponse(ArrayList<SpaceVo> result) {
                searchSpaces.clear();
                if (result != null) {
                    searchSpaces.addAll(result);
                }
                ArrayList<SpaceVo> all = new ArrayList<>(userSpaces);
                all.addAll(searchSpaces);
                adapter.setSpaces(all);
            }
        });
    }

    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // A null result is ignored and the current mode stays. Otherwise "noData" reports
            // whether the page came back empty, and the adapter switches to showing the POIs.
            if (poiResult == null) {
                return;
            }
            if (poiResult.getPois().isEmpty()) {
                LiveDataBus.getInstance().getLiveData("noData").setValue(true);
            } else {
                LiveDataBus.getInstance().getLiveData("noData").setValue(false);
            }

            adapter.setSearchMode(true);
            adapter.setPoiItems(poiResult.getPois());
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    public PoiSearch.OnPoiSearchListener getPoiSearchListener() {
        return poiSearchListener;
    }

    /**
     * Asks the screen to clear its search text through "searchClear" and returns the list to
     * spaces.
     */
    public void onSearchClear(View view) {
        LiveDataBus.getInstance().getLiveData("searchClear").setValue("");
        hideSearchResults();
    }

    public void hideSearchResults() {
        adapter.setSearchMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLocateClick(View view) {
        // Ignored while a locate is running. Clearing the address makes the next fix overwrite the
        // city.
        if (!locating) {
            locating = true;
            adapter.notifyDataSetChanged();
            city.setAddress(null);
            locate();
        }
    }

    public void onSelectCityClick(View view) {
        Intent intent = new Intent(activity, HomeSelectCityActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Stores the choice first so getSelectedSpace can return it later, then finishes with it as
     * the "SpaceVo" extra.
     */
    public void returnSpace(SpaceVo spaceVo) {
        SearchHistoryManager.getInstance().saveSelectedSpace(activity, spaceVo);
        Intent intent = new Intent();
        intent.putExtra("SpaceVo", spaceVo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void returnCity(CityVo cityVo) {
        Intent intent = new Intent();
        intent.putExtra("CityVo", cityVo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onConfirmClick(View view) {
        // Returns only a city with an address, set by a location fix or elsewhere; otherwise the
        // tap does nothing.
        if (!TextUtils.isEmpty(city.getAddress())) {
            Intent intent = new Intent();
            intent.putExtra("CityVo", city);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
