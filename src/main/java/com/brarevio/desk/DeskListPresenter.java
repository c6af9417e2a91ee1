/*
 * Drives a workstage list screen through one DeskListAdapter. loadCities fills the city list,
 * selectCity records a choice and loads that city's spaces, and loadSpaceDetail loads one stage's
 * detail into the adapter as a one-item list. selectedCity is the shared state. refresh reloads
 * the cities and, if a city is selected, its spaces, and the city callback may replace
 * selectedCity when the server list does not contain it.
 */
package com.brarevio.desk;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DeskListPresenter {
    private final BaseActivity activity;
    DeskListAdapter adapter;

    public DeskListPresenter(BaseActivity activity) {
        this.activity = activity;
        adapter = new DeskListAdapter(this);
    }

    public void refresh() {
        // The spaces request uses selectedCity as it is now, because the city callback that may
        // change it runs later.
        loadCities();
        if (selectedCity != null) {
            loadSpaces(selectedCity);
        }
    }

    public DeskListAdapter getAdapter() {
        return adapter;
    }

    public void loadCities() {
        activity.request(DeskApiClient.getInstance().fetchCities(),
                new TypeToken<ArrayList<CityVo>>() {
                }.getType(), new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleCities((ArrayList<CityVo>) o);
                    }

                    public void handleCities(ArrayList<CityVo> cities) {
                        adapter.setCities(cities);
                        // The lookups use CityVo's equals through indexOf. When selectedCity is
                        // null or the list is null or empty, the adapter gets the cities but no
                        // extra notify.
                        if (selectedCity != null && cities != null && !cities.isEmpty()) {
                            // Unknown city: try the default city code, then fall back to the first city
                            if (cities.indexOf(selectedCity) == -1) {
                                // This changes the selected CityVo object itself, setting its code
                                // to "110000" before retrying the lookup. If it is still absent,
                                // the first city replaces it. Spaces are not reloaded here for the
                                // adjusted selection.
                                selectedCity.setCityCode("110000");
                                if(cities.indexOf(selectedCity) == -1){
                                    selectedCity = cities.get(0);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * This is null until selectCity is called, and refresh skips loading spaces while it is null.
     */
    public CityVo selectedCity;

    public void selectCity(CityVo city) {
        this.selectedCity = city;
        loadSpaces(city);
    }

    public void loadSpaces(CityVo city) {
        // city must be non-null, because its code is read directly to build the request.
        activity.request(DeskApiClient.getInstance().fetchStagesByCity(city.getCityCode()),
                new TypeToken<ArrayList<SpaceVo>>() {
                }.getType(), new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleSpaces((ArrayList<SpaceVo>) o);
                    }

                    public void handleSpaces(ArrayList<SpaceVo> spaces) {
                        adapter.setSpaces(spaces);
                    }
                });
    }

    public void openSpaceDetail(SpaceVo space) {
        new com.sankuai.waimai.router.b.a_2(activity, "brarevio://space_detail")
                .a("SpaceVo", space).h();
    }

    public void loadSpaceDetail(String stageId) {
        activity.request(DeskApiClient.getInstance().fetchStageDetail(stageId),
                SpaceDetailVo.class, new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleDetail((SpaceDetailVo) o);
                    }

                    public void handleDetail(SpaceDetailVo detail) {
                        // A null detail yields an empty list rather than a list holding null.
                        ArrayList<SpaceDetailVo> list = new ArrayList<>();
                        if (detail != null) {
                            list.add(detail);
                        }
                        adapter.setSpaceDetails(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
