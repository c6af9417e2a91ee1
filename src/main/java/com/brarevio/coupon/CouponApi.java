/*
 * Declares the Retrofit GET call for the coupon list endpoint; every request field travels in a
 * query map, and the reply arrives as an RxJava Observable of raw text.
 */
package com.brarevio.coupon;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CouponApi {
    @GET("coupon/bindedList")
    Observable<String> getBindedCoupons(@QueryMap Map<String, String> params);

}
