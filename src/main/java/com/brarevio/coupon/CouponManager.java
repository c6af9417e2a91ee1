/*
 * Keeps one lazily created instance that holds a CouponApi built from the shared primary Retrofit
 * client. getCoupons starts from the common parameters, adds the page number and, when a filter is
 * wanted, the status, and returns the API call's Observable.
 */
package com.brarevio.coupon;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

public class CouponManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to an
     * object that is only partly built.
     */
    private volatile static CouponManager instance;
    private CouponApi api;
    private String managerName = "UserManager";

    private CouponManager() {
        api = RetrofitClient.getInstance().primaryRetrofit.create(CouponApi.class);
    }

    public static CouponManager getInstance() {
        if (instance == null) {
            synchronized (CouponManager.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new CouponManager();
                }
            }
        }

        return instance;
    }

    public Observable getCoupons(int currentPage, int couponStatus) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("currentPageNo", String.valueOf(currentPage));
        // -1 asks for every status, so the couponStatus parameter is left out entirely rather than
        // sent as "-1".
        if (couponStatus != -1) {
            params.put("couponStatus", String.valueOf(couponStatus));
        }
        return api.getBindedCoupons(params);
    }
}
