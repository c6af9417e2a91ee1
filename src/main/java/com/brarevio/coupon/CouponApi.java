package com.brarevio.coupon;

import e.e_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CouponApi {
    /**
     * All parameters, including page number and the optional status filter, go through the query
     * map.
     */
    @GET("coupon/bindedList")
    e_2<String> getBindedCoupons(@QueryMap Map<String, String> params);

}
