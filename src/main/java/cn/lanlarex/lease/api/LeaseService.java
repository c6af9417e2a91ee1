/*
 * Declares the Retrofit GET endpoints for app payment, paying checks, order detail, lease order
 * create, calculate and pay, work stage data and usable coupons. Each takes a query map and emits
 * the raw response as a String. RentManager creates and calls this interface.
 */
package cn.lanlarex.lease.api;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LeaseService {

    /**
     * 获取支付信息
     */
    @GET("pay/appPayment")
    Observable<String> requestAppPayment(@QueryMap Map<String, String> params);

    @GET("notify/paying")
    Observable<String> checkPaying(@QueryMap Map<String, String> params);

    /**
     * 订单详情
     */
    @GET("order/detail")
    Observable<String> fetchOrderDetail(@QueryMap Map<String, String> params);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, not the base URL's
     * path.
     */
    @GET("/leaseOrder/orderDetail")
    Observable<String> fetchLeaseOrderDetail(@QueryMap Map<String, String> params);

    @GET("leaseOrder/orderCreate")
    Observable<String> createLeaseOrder(@QueryMap Map<String, String> params);

    @GET("leaseOrder/caculate")
    Observable<String> calculateLeaseOrder(@QueryMap Map<String, String> params);

    /**
     * This is the same path as OrderService.requestOrderPay.
     */
    @GET("leaseOrder/orderPay")
    Observable<String> payLeaseOrder(@QueryMap Map<String, String> params);

    @GET("leaseWorkStage/workStageHeader")
    Observable<String> fetchWorkStageHeader(@QueryMap Map<String, String> params);

    @GET("leaseWorkStage/workStageLeaseInfos")
    Observable<String> fetchWorkStageLeaseInfos(@QueryMap Map<String, String> params);

    @GET("coupon/usableCoupon")
    Observable<String> fetchUsableCoupons(@QueryMap Map<String, String> params);
}
