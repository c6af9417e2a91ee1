/*
 * Offers search helpers for the city and space pickers: an AMap keyword POI search around a city,
 * an RxJava filter of a city list by name or pinyin prefix, a grouping of a sorted city list under
 * first-letter headers with a matching index, and a distance formatter. The instance methods share
 * no state. Results come back through the POI listener or the two callback interfaces, and the
 * filter delivers its results later on the main thread.
 */
package com.brarevio.newBean.ui.home.viewModel;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.widget.IndexVo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CitySearchHelper {

    private static CitySearchHelper instance;

    public static CitySearchHelper getInstance() {
        if (instance == null) {
            synchronized (CitySearchHelper.class) {
                if (instance == null) {
                    instance = new CitySearchHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a query for the keyword inside the city named by data, with an empty type filter,
     * asking for page 1 with 10 results, and starts it asynchronously. Hits arrive at
     * listener.onPoiSearched.
     */
    public void searchNearbyPois(Context context, CityVo data, String key, PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(key, "", data.getCityName());
        query.setPageSize(10);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        LatLonPoint latLonPoint = new LatLonPoint(data.getLatitude(), data.getLongitude());
        // A zero latitude or longitude is treated as unknown, so only a located city gets a 10000
        // m circle around its coordinates. Otherwise only the city name in the query narrows the
        // search.
        if (data.getLatitude() != 0.0 && data.getLongitude() != 0.0) {
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * Filters on an io thread and delivers on the main thread. Matches collect into results, which
     * reaches callback once in onCompleted, so an empty list still calls back. A city matches if
     * its name contains keyword or its pinyin starts with the upper-cased keyword; for example,
     * "bj" matches pinyin starting "BJ".
     */
    public void filterCities(ArrayList<CityVo> cityVos, final String keyword, final CityListCallback callback) {
        final ArrayList<CityVo> results = new ArrayList<>();
        Observable.from(cityVos)
                .filter(new Func1<CityVo, Boolean>() {
                    @Override
                    public Boolean call(CityVo cityVo) {
                        if (cityVo.getCityName() != null && cityVo.getCityName().contains(keyword)) {
                            return true;
                        }
                        if (cityVo.getPinyin() != null && keyword != null && cityVo.getPinyin().startsWith(keyword.toUpperCase())) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CityVo>() {

                    @Override
                    public void onNext(CityVo cityVo) {
                        results.add(cityVo);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onCitiesLoaded(results);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Expects cityVos sorted by first spell. Each change of first spell inserts a header CityVo
     * holding only that spell, plus an IndexVo pointing at the header. For [A1, A2, B1], data
     * becomes [A, A1, A2, B, B1] with indexes A→0 and B→3. Unsorted input gives repeated headers.
     * The callback runs synchronously on the caller's thread.
     */
    public void groupCitiesByIndex(ArrayList<CityVo> cityVos, CityIndexCallback callback) {
        String tag = "";
        ArrayList<CityVo> data = new ArrayList<>();
        ArrayList<IndexVo> indexData = new ArrayList<>();
        for (int i = 0; i < cityVos.size(); i++) {
            CityVo cityVo = cityVos.get(i);
            // a new first letter starts a group: insert a header entry and an index pointing to it
            if (!TextUtils.equals(tag, cityVo.getFirstSpell())) {
                tag = cityVo.getFirstSpell();
                CityVo spell = new CityVo();
                spell.setFirstSpell(cityVo.getFirstSpell());
                data.add(spell);
                IndexVo indexVo = new IndexVo();
                indexVo.setName(cityVo.getFirstSpell());
                indexVo.setCityIndex(data.size() - 1);
                indexData.add(indexVo);
            }
            data.add(cityVo);
        }
        callback.onCitiesIndexed(data, indexData);
    }

    /**
     * Negative distances count as 0. Values between 1000 and 100000 are shown in km with one
     * decimal, so 2500 gives "2.5km". Larger values give ">100km". Values such as 800 or exactly
     * 1000 stay in metres, for example "800m".
     */
    public static String formatDistance(int distance) {
        double safeDistance = Math.max(distance, 0);
        if (safeDistance > 1000 && safeDistance < 100000) {
            return String.format("%skm", new DecimalFormat("#.0").format(safeDistance / 1000));
        } else if (safeDistance > 100000) {
            return ">100km";
        } else {
            return (Math.max(distance, 0) + "m");
        }
    }
}
