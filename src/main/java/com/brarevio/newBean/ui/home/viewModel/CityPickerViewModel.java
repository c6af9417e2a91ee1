/*
 * Drives a city picker screen: it locates the device, loads the bundled city list and returns a
 * chosen city to the calling activity. The constructor builds the select and search adapters and
 * starts locate(); location results fill the inherited city and are posted on the "locationCity"
 * LiveDataBus channel. loadCities parses cities.json on an io thread, groups it through
 * CitySearchHelper and feeds cityList, the select adapter and the index view, so setIndexView has
 * to be called before results arrive. Search results reach the search adapter through
 * listCallback, and onCitySelected or onConfirmClick end the activity with a "CityVo" extra.
 */
package com.brarevio.newBean.ui.home.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.ProvinceVo;
import cn.lanlarex.businessbase.util.CityUtils;
import cn.lanlarex.businessbase.widget.IndexVo;
import cn.lanlarex.businessbase.widget.RecyclerViewIndex;
import cn.lanlarex.www.utils.ArrayUtils;

import com.brarevio.newBean.ui.home.SearchCityAdapter;
import com.brarevio.newBean.ui.home.SelectCityAdapter;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class CityPickerViewModel extends LocationViewModel {

    /**
     * Starts true and is set false by every location callback; onLocateClick only relocates while
     * it is false and sets it back to true first, so repeated taps before the next result do
     * nothing.
     */
    public boolean canRelocate = true;
    public ArrayList<CityVo> cityList = new ArrayList<>();
    SelectCityAdapter selectCityAdapter;
    SearchCityAdapter searchCityAdapter;
    private RecyclerViewIndex indexView;
    private boolean dataLoaded;

    public CityPickerViewModel(BaseActivity activity) {
        super(activity);
        selectCityAdapter=new SelectCityAdapter(activity,this);
        searchCityAdapter=new SearchCityAdapter(activity,this);
        locate();
    }

    @Override
    public void onLocateClick(View view) {
        if (!canRelocate) {
            canRelocate = true;
            // Posts the city currently held, the last located one, before relocating, so observers
            // get a value right away.
            LiveDataBus.getInstance().getLiveData("locationCity").postValue(city);
            locate();
        }
    }



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Cleared on every callback, success or failure, which re-enables the locate button.
        canRelocate = false;
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                locationClient.stopLocation();
                city.setCityName(aMapLocation.getCity());
                city.setLatitude(aMapLocation.getLatitude());
                city.setLongitude(aMapLocation.getLongitude());
                city.setProvinceName(aMapLocation.getProvince());
                LiveDataBus.getInstance().getLiveData("locationCity").postValue(city);
            } else {
                onLocationFailed();
            }
        } else {
            onLocationFailed();
        }
        // The select list redraws after both outcomes.
        selectCityAdapter.notifyDataSetChanged();
    }
    /**
     * A null value on the channel tells observers that locating failed; the client is stopped just
     * as on success.
     */
    private void onLocationFailed(){ LiveDataBus.getInstance().getLiveData("locationCity").postValue(null);
        locationClient.stopLocation();}

    public void onClearSearchClick(View view) {
        LiveDataBus.getInstance().getLiveData("searchClear").postValue("");
        reset();
    }

    public void reset() {

        // Clearing resets noData and dataLoaded, so isDataLoaded reports false until listCallback
        // fires again.
        LiveDataBus.getInstance().getLiveData("noData").postValue(false);

        dataLoaded = false;
        selectCityAdapter.notifyDataSetChanged();

    }

    public CityListCallback getListCallback() {
        return listCallback;
    }

    CityListCallback listCallback = new CityListCallback() {
        @Override
        public void onCitiesLoaded(ArrayList<CityVo> cities) {
            // Marks data as loaded even for an empty result; an empty list posts noData true and
            // any other list posts false.
            dataLoaded = true;
            if (cities.isEmpty()) {
                LiveDataBus.getInstance().getLiveData("noData").postValue(true);
            } else {
                LiveDataBus.getInstance().getLiveData("noData").postValue(false);
            }
            searchCityAdapter.setCities(cities);
        }
    };

    /**
     * Ends the picker with the tapped city as the "CityVo" result extra; onConfirmClick does the
     * same with the located city.
     */
    public void onCitySelected(CityVo cityVo) {
        Intent data = new Intent();
        data.putExtra("CityVo", cityVo);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
    @Override
    public void onConfirmClick(View view) {
        Intent data = new Intent();
        data.putExtra("CityVo", city);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    // Reads the bundled city list off the main thread, sorts it by pinyin and fills the index.
    public void loadCities() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> listener) {
                // The emitter calls onNext only, never onCompleted; the single value is the raw
                // JSON text of the asset.
                listener.onNext(ArrayUtils.readAssetFile(activity, "cities.json"));
            }
        }).map(new Func1<String, ArrayList<CityVo>>() {
            @Override
            public ArrayList<CityVo> call(String result) {
                Gson gson = new Gson();
                ArrayList<ProvinceVo> provinceVos = gson.fromJson(result, new TypeToken<ArrayList<ProvinceVo>>() {
                }.getType());
                ArrayList<CityVo> cities = new ArrayList<>();
                // Each province's cities get their first letter and pinyin computed from the city
                // name before being merged into one flat list, which sortCities then orders.
                for (ProvinceVo provinceVo : provinceVos) {
                    for (CityVo cityVo : provinceVo.getCities()) {
                        cityVo.setFirstSpell(CityUtils.getFirstLetter(cityVo.getCityName()));
                        cityVo.setPinyin(CityUtils.toPinyin(cityVo.getCityName()));
                    }
                    cities.addAll(provinceVo.getCities());
                }
                CityUtils.sortCities(cities);
                return cities;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<CityVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleCities(ArrayList<CityVo> cityVos){
                CitySearchHelper.getInstance().groupCitiesByIndex(cityVos, new CityIndexCallback() {
                    @Override
                    public void onCitiesIndexed(ArrayList<CityVo> cities, ArrayList<IndexVo> indexVos) {
                        // The grouped cities go both into cityList and into the select adapter,
                        // and the index entries go to the view passed to setIndexView.
                        cityList.addAll(cities);
                        selectCityAdapter.setCities(cities);
                        indexView.setData(indexVos);
                    }
                });
            }

            @Override
            public void onNext(ArrayList<CityVo> cityVos) {
                handleCities(cityVos);
            }

        });
    }

    public SelectCityAdapter getSelectCityAdapter() {
        return selectCityAdapter;
    }

    public void setIndexView(RecyclerViewIndex indexView) {
        this.indexView=indexView;
    }

    public SearchCityAdapter getSearchCityAdapter() {
        return searchCityAdapter;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }
}
