/*
 * Drives the place-list screen and pushes results into a PlaceListAdapter. It loads the places of
 * the selected space, the city list, and paged places for the chosen city on the date held in
 * dateMillis. Picking a date in the wheel updates dateMillis and publishes it on LiveDataBus
 * "time". It then reloads the space places and, when a city is set, page 1. The constructor calls
 * reload while space and city are still null, so at that point only the city list is requested.
 * setSpace and setCity must come before the loads that need them.
 */
package com.brarevio.place;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.wheel.DateWheelLayout;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.utils.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.xxwei.wpulltorefresh.WPullToRefresh;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PlaceListPresenter {

    private final BaseActivity activity;
    private SpaceVo space;
    private WPullToRefresh refreshView;
    /**
     * Stays null until setCity is called; every place-page load is skipped while it is null.
     */
    public CityVo city;
    /**
     * Page number of the most recent loadPlacePage request.
     */
    public int page;
    public PlaceListAdapter adapter;
    /**
     * Selected day; it is sent as yyyy-MM-dd in place-list queries and in detail URLs.
     */
    private long dateMillis = System.currentTimeMillis();
    private final DateWheelLayout datePicker;

    public PlaceListPresenter(BaseActivity activity) {
        this.activity = activity;
        adapter = new PlaceListAdapter(this);
        datePicker = new DateWheelLayout(activity);
        // The picker opens on today, matching the initial dateMillis.
        datePicker.setTimeMillis(System.currentTimeMillis());
        datePicker.selectDate(System.currentTimeMillis());
        datePicker.setOnDateSelectedListener(new DateWheelLayout.OnDateSetListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                // The picker gives a 1-based month and Calendar expects 0-based, so picker month 3
                // becomes Calendar index 2. Hour and minute keep the current time's values.
                calendar.set(year, month - 1, day);
                long timeInMillis = calendar.getTimeInMillis();
                dateMillis = timeInMillis;
                LiveDataBus.getInstance().getLiveData("time").setValue(timeInMillis);
                // Space places and the city's page 1 are refetched, so both lists match the new
                // date.
                loadSpacePlaces();
                if (city != null) {//切换日期
                    loadPlacePage(1, city);
                }
                datePicker.dismiss();
            }
        });
        // Only loadCities has an effect here, because space and city cannot be set before the
        // constructor returns.
        reload();
    }

    public void reload() {
        loadSpacePlaces();
        loadCities();
        if (city != null) {
            loadPlacePage(1, city);
        }
    }

    public void loadSpacePlaces() {
        // Without a space no request is made and the adapter keeps its current spaces.
        if (space != null) {
            activity.request(PlaceService.getInstance().getPlacesByWorkStage(space.getId()), new TypeToken<ArrayList<PlaceVo>>() {
            }.getType(), new SimpleCallback() {
                @Override
                public void onResponse(Object data) {
                    onPlacesLoaded((ArrayList<PlaceVo>) data);
                }

                public void onPlacesLoaded(ArrayList<PlaceVo> data) {
                    // The refresh view is optional; it is reset only after space places arrive.
                    if (refreshView != null)
                        refreshView.reset();
                    adapter.setMySpaces(data);
                }
            });
        }
    }

    public void loadPlacePage(int page, CityVo cityVo) {
        this.page = page;
        // The adapter shows loading before the request; either the success path or onErrorr
        // replaces that footer state.
        adapter.showLoading();
        activity.request(PlaceService.getInstance().getPlaceList(page, cityVo.getCityCode(), DateUtils.formatDate(dateMillis, "yyyy-MM-dd")),
                new TypeToken<HttpResponse2<ArrayList<PlaceVo>>>() {
                }.getType(), new SimpleCallback() {
                    @Override
                    public void onResponse(Object data) {
                        onPlacePageLoaded((HttpResponse2<ArrayList<PlaceVo>>) data);
                    }

                    public void onPlacePageLoaded(HttpResponse2<ArrayList<PlaceVo>> data) {
                        // With totalPage 3, page 2 resets the footer for more loading, while page
                        // 3 calls showLoadError. A null response also takes that branch.
                        if (data != null && page < data.getTotalPage()) {
                            adapter.resetFootState();
                        } else {
                            adapter.showLoadError();
                        }
                        // A null response leaves the list contents untouched.
                        if (data != null)
                            adapter.loadSpacePage(page, data.getResult());
                    }

                    @Override
                    public boolean onErrorr(HttpError httpError) {
                        // On failure the footer switches to click-to-load, and the default error
                        // handling's result is still returned.
                        adapter.showClickToLoad();
                        return super.onErrorr(httpError);
                    }
                });
    }

    /**
     * Chooses a date pattern from string resources: the same year and month plus today, current
     * day +1 or current day +2 each get their own pattern, and everything else uses the general
     * one. With today the 10th, a booking on the 11th uses the current1 pattern.
     */
    public String formatBookDate(long date) {
        Calendar bookCalendar = Calendar.getInstance();
        bookCalendar.setTimeInMillis(date);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        String pattern = activity.getString(R.string.home_meet_book_date_pattern);
        if (bookCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && bookCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
            if (bookCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                pattern = activity.getString(R.string.home_meet_book_date_pattern_current);
            } else if (bookCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH) + 1) {
                pattern = activity.getString(R.string.home_meet_book_date_pattern_current1);
            } else if (bookCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH) + 2) {
                pattern = activity.getString(R.string.home_meet_book_date_pattern_current2);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Only stores the space; call loadSpacePlaces or reload afterwards to fetch its places.
     */
    public void setSpace(SpaceVo space) {
        this.space = space;
    }

    public void loadCities() {
        activity.request(PlaceService.getInstance().getStageCities(), new TypeToken<ArrayList<CityVo>>() {
        }.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
                onCitiesLoaded((ArrayList<CityVo>) data);
            }

            public void onCitiesLoaded(ArrayList<CityVo> data) {
                adapter.setCities(data);
                if (city != null && data != null) {
                    // indexOf depends on CityVo's equals, so it compares however that class
                    // defines equality.
                    int idx = data.indexOf(city);
                    if (idx == -1) {
                        // This changes the shared city object itself, so later place-page requests
                        // also send the new code.
                        city.setCityCode("110000");// fall back to the default city code
                        idx = data.indexOf(city);
                    }
                    if (idx != -1)
                        LiveDataBus.getInstance().getLiveData("scrollTo").setValue(idx);
                }
            }
        });

    }

    /**
     * Selecting a city always restarts paging at page 1.
     */
    public void setCity(CityVo city) {
        this.city = city;
        loadPlacePage(1, city);
    }

    public void openPlaceDetail(PlaceVo placeVo) {
        // The detail URL carries the place id and the selected date. ApiUrls resolves it to a
        // server URL, and JumpInterceptor then opens it.
        StringBuffer url = new StringBuffer();
        url.append("leasePlace/getPlaceInfo").append("?id=").append(placeVo.getId())
                .append("&date=").append(DateUtils.formatDate(dateMillis, "yyyy-MM-dd"));
        JumpInterceptor.getInstance().interceptActivity(activity, ApiUrls.toServerUrl(url.toString()));
    }

    public PlaceListAdapter getAdapter() {
        return adapter;
    }


    public void showDatePicker() {
        if (datePicker != null) {
            datePicker.show();
        }
    }

    public void setRefreshView(WPullToRefresh refreshView) {
        this.refreshView = refreshView;
    }
}
