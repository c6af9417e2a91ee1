/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api:location). The served client locates
 * through AMap's servers and the device's radios; this one hands on to the Android platform: it
 * needs the location permission (else error 12, as AMap reports it), takes the newest last-known
 * position of the enabled providers (else error 13), names the place with android.location.Geocoder
 * where one answers, and repeats at the option's interval until stopped.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override public void run() {
            if (!started) return;
            AMapLocation location = locateOnce();
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
            else started = false;
            if (listener != null) listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Runs a full lookup here, Geocoder call included, on the calling thread, where AMap's client
     * returns its cached last result.
     */
    public AMapLocation getLastKnownLocation() {
        return locateOnce();
    }

    private AMapLocation locateOnce() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，没有可用的定位结果");
        }
        AMapLocation result = new AMapLocation(best);
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    if (a.getLocality() != null) result.setCity(a.getLocality());
                    if (a.getAdminArea() != null) result.setProvince(a.getAdminArea());
                    if (a.getFeatureName() != null) result.setAoiName(a.getFeatureName());
                    if (a.getMaxAddressLineIndex() >= 0) result.setAddress(a.getAddressLine(0));
                }
            }
        } catch (Exception e) {
            // no place names: the position stands alone
        }
        return result;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(code);
        l.setErrorInfo(info);
        return l;
    }
}
