/*
 * Lazily builds one shared Retrofit client for the lease-place order, refund and reservation
 * endpoints. Each public method sends a query map to the matching GET path and returns an rx
 * Observable of the raw String body. Callers build the map themselves for creating, listing,
 * cancelling and reserving. The refund list, order detail and refund detail methods start from
 * CommonParams and add a single key.
 */
package com.brarevio.place;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class OrderService {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile OrderService instance;
    private OrderEndpoints service;
    private OrderService(){
        service = RetrofitClient.getInstance().createService(OrderEndpoints.class);
    }

    public static OrderService getInstance() {
        if (instance == null) {
            synchronized (OrderService.class) {
                // Second check inside the lock, so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }

    /**
     * Paths are relative to the base URL that RetrofitClient configures. Every endpoint passes its
     * whole parameter map as query parameters.
     */
    interface OrderEndpoints{
        @GET("leasePlaceOrder/createOrder")
        rx.Observable<String> createOrder(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/getOrderList")
        rx.Observable<String> getOrderList(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/cancelOrder")
        rx.Observable<String> cancelOrder(@QueryMap Map<String, String> map);

        @GET("leasePlaceRefund/getRefundList")
        rx.Observable<String> getRefundList(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/getOrderInfo")
        rx.Observable<String> getOrderInfo(@QueryMap Map<String, String> map);

        @GET("leasePlaceRefund/getRefundInfo")
        rx.Observable<String> getRefundInfo(@QueryMap Map<String, String> map);

        @GET("leasePlace/reserve")
        rx.Observable<String> reservePlace(@QueryMap Map<String, String> map);
    }

    /**
     * The map is sent unchanged, so any common parameters must already be in it.
     */
    public rx.Observable createOrder(Map<String, String> params){
        return service.createOrder(params);
    }

    public rx.Observable getOrderList(Map<String, String> params){
        return service.getOrderList(params);
    }

    public rx.Observable cancelOrder(Map<String, String> params){
        return service.cancelOrder(params);
    }

    /**
     * pageNo goes out as currentPageNo; for example, 2 becomes currentPageNo=2.
     */
    public rx.Observable getRefundList(int pageNo){
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("currentPageNo",String.valueOf(pageNo));
        return service.getRefundList(params);
    }

    /**
     * id is sent as a decimal string under the key id, added to the CommonParams map.
     */
    public rx.Observable getOrderInfo(int id){
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id",String.valueOf(id));
        return service.getOrderInfo(params);
    }

    public rx.Observable getRefundInfo(int id){
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id",String.valueOf(id));
        return service.getRefundInfo(params);
    }

    /**
     * Like createOrder, this sends the caller's map as it stands.
     */
    public rx.Observable reservePlace(Map<String, String> params){
        return service.reservePlace(params);
    }
}
