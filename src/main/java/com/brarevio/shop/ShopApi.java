/*
 * Gives one shared client for the shop endpoints. getInstance builds it once, and the constructor
 * asks RetrofitClient for an implementation of ShopEndpoints. Each public method turns its
 * arguments into a query map through params and calls the matching endpoint. The calls return an
 * Observable of the raw reply text, which leaves parsing to the caller.
 */
package com.brarevio.shop;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Singleton over the shop order, payment, comment and refund endpoints; every call is a GET with
 * the common parameters and its own keys.
 */
public class ShopApi {
    /**
     * volatile makes the fully built instance visible to every thread that reads it after the
     * locked check.
     */
    private static volatile ShopApi instance;
    private final ShopEndpoints service;

    private ShopApi() {
        service = RetrofitClient.getInstance().createService(ShopEndpoints.class);
    }

    public static ShopApi getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (ShopApi.class) {
                if (instance == null) {
                    instance = new ShopApi();
                }
            }
        }
        return instance;
    }

    interface ShopEndpoints {
        @GET("shopOrder/orderList")
        Observable<String> getOrderList(@QueryMap Map<String, String> map);

        @GET("shopOrder/finishOrderList")
        Observable<String> getFinishOrderList(@QueryMap Map<String, String> map);

        @GET("shopOrder/orderDetail")
        Observable<String> getOrderDetail(@QueryMap Map<String, String> map);

        @GET("shopOrder/cancelOrder")
        Observable<String> cancelOrder(@QueryMap Map<String, String> map);

        @GET("shopOrder/confirmReceive")
        Observable<String> confirmReceive(@QueryMap Map<String, String> map);

        @GET("shopPay/pay")
        Observable<String> pay(@QueryMap Map<String, String> map);

        @GET("shopPay/payIng")
        Observable<String> payState(@QueryMap Map<String, String> map);

        @GET("shopComment/commentList")
        Observable<String> getOrderComments(@QueryMap Map<String, String> map);

        @GET("shopComment/sendComments")
        Observable<String> sendComments(@QueryMap Map<String, String> map);

        @GET("shopRefund/refundList")
        Observable<String> getRefundList(@QueryMap Map<String, String> map);
    }

    /**
     * Starts from the common parameters and adds the arguments as key, value pairs, so
     * params("id", "5") adds id=5. A key that matches a common one replaces it, and an odd last
     * argument has no value and is dropped.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = CommonParams.getCommonParams();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** status 0 lists every order. */
    public Observable<String> getOrderList(String status, int page, int pageSize) {
        return service.getOrderList(params("orderStatus", status, "currentPageNo", String.valueOf(page), "pageSize", String.valueOf(pageSize)));
    }

    public Observable<String> getFinishOrderList(int page, int pageSize) {
        return service.getFinishOrderList(params("currentPageNo", String.valueOf(page), "pageSize", String.valueOf(pageSize)));
    }

    public Observable<String> getOrderDetail(String id) {
        return service.getOrderDetail(params("id", id));
    }

    /** cause is the 1-based position of the reason in order_cancel_cause. */
    public Observable<String> cancelOrder(int id, int cause) {
        return service.cancelOrder(params("id", String.valueOf(id), "cause", String.valueOf(cause)));
    }

    public Observable<String> confirmReceive(int id) {
        return service.confirmReceive(params("id", String.valueOf(id)));
    }

    /** Asks for the payment of an order; the reply carries payStr (for the pay app) and payNumber. */
    public Observable<String> createPayment(String id, int payType) {
        return service.pay(params("orderId", id, "payType", String.valueOf(payType)));
    }

    /**
     * Same request as createPayment.
     */
    public Observable<String> payOrder(String id, int payType) {
        return createPayment(id, payType);
    }

    public Observable<String> checkPayResult(String payNumber) {
        return service.payState(params("payNumber", payNumber));
    }

    /**
     * Same request as checkPayResult.
     */
    public Observable<String> queryPayResult(String payNumber) {
        return checkPayResult(payNumber);
    }

    public Observable<String> getOrderComments(int orderId) {
        return service.getOrderComments(params("orderId", String.valueOf(orderId)));
    }

    /** One comment per product: the three arrays go as comma-joined lists in the same order. */
    public Observable<String> sendComments(int[] orderInfoIds, String[] messages, int[] ratings) {
        // For ids {11, 12} and ratings {5, 4} this builds "11,12" and "5,4"; ratings must be at
        // least as long as orderInfoIds or the loop throws.
        StringBuilder ids = new StringBuilder();
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < orderInfoIds.length; i++) {
            ids.append(i == 0 ? "" : ",").append(orderInfoIds[i]);
            stars.append(i == 0 ? "" : ",").append(ratings[i]);
        }
        Map<String, String> map = params("orderInfoIds", ids.toString(), "ratings", stars.toString());
        // Each message goes under its own indexed key, comments[0], comments[1] and so on, so
        // commas inside a message cannot split it.
        for (int i = 0; i < messages.length; i++) {
            map.put("comments[" + i + "]", messages[i]);
        }
        return service.sendComments(map);
    }

    public Observable<String> getRefundList(int page) {
        // Only the page is sent; no page size is given here.
        return service.getRefundList(params("currentPageNo", String.valueOf(page)));
    }
}
