/*
 * Base for screens that need the device location through the AMap location client. The constructor
 * configures a high-accuracy client with a 2000 ms interval and HTTP timeout and registers itself
 * as the listener. locate asks for fine-location permission and either starts the client or calls
 * onLocationChanged(null), so a subclass handles denial and failure in one override. The shared
 * city object starts with an empty name and is filled by subclasses; onLocateClick, onConfirmClick
 * and onLocationChanged do nothing here.
 */
package com.brarevio.newBean.ui.home.viewModel;

import android.Manifest;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LocationViewModel implements AMapLocationListener {

    public final BaseActivity activity;
    /**
     * setCity replaces this object, so a reference obtained earlier from getCity no longer sees
     * later updates.
     */
    protected CityVo city = new CityVo();
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;

    public LocationViewModel(BaseActivity activity) {
        this.activity = activity;
        city.setCityName("");
        locationClient = new AMapLocationClient(activity);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        locationOption.setHttpTimeOut(2000);
        locationClient.setLocationOption(locationOption);
    }

    // Starts locating once the permission is granted, otherwise reports a failed location.
    public void locate() {
        RxPermissions rxPermissions = new RxPermissions(this.activity);
        rxPermissions
                .requestEach(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // requestEach emits one Permission per requested name; only
                        // ACCESS_FINE_LOCATION is asked for, so this runs once per locate call.
                        if (permission.granted) {
                            locationClient.startLocation();
                        } else {
                            onLocationChanged(null);
                        }
                    }
                });
    }

    public void onLocateClick(View view) {
    }

    public void onConfirmClick(View view) {
    }



    public CityVo getCity() {
        return city;
    }

    public void setCity(CityVo city) {
        this.city = city;
    }



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
