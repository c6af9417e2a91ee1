/*
 * Wraps a Retrofit service for the rent order, payment and refund GET endpoints behind one lazily
 * created instance. Each public method hands back the Observable produced by the service, whose
 * response type is declared as String. Most methods forward a query map the caller builds. The
 * refund methods build their own map from CommonParams and add one key.
 */
package cn.lanlarex.desk.order;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

//我的订单API
public class DeskOrderApi {
    /**
     * volatile makes a thread that reads a non-null instance also see the fully constructed
     * object, which the double-checked locking in getInstance relies on.
     */
    private static volatile DeskOrderApi instance;
    /**
     * Each method maps to one relative GET path, and every entry of the given map is sent as a
     * query parameter.
     */
    interface OrderService{
        /**
         * 获取订单列表
         */
        @GET("rentOrder/getList")
        Observable<String> getOrderList(
                @QueryMap Map<String, String> params
        );


        /**
         * 取消订单
         */
        @GET("rentOrder/cancel")
        Observable<String> cancelOrder(
                @QueryMap Map<String, String> params
        );


        /**
         * Queries the paying status of an order, with whatever parameters the caller supplies.
         */
        @GET("rentPay/payIng")
        Observable<String> getPayingStatus(
                @QueryMap Map<String, String> params
        );

        /**
         * 支付订单
         */
        @GET("rentPay/payOrder")
        Observable<String> payOrder(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取订单详情
         */
        @GET("rentOrder/getInfo")
        Observable<String> getOrderInfo(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取退款列表
         */
        @GET("rentRefund/getList")
        Observable<String> getRefundList(
                @QueryMap Map<String, String> params
        );

        /**
         * 获取退款详情
         */
        @GET("rentRefund/getInfo")
        Observable<String> getRefundInfo(
                @QueryMap Map<String, String> params
        );
    }

    /**
     * Created once in the constructor and shared by every call through this instance.
     */
    private OrderService service;

    private DeskOrderApi() {
        service = RetrofitClient.getInstance().createService(OrderService.class);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static DeskOrderApi getInstance() {
        if (instance == null)
            synchronized (DeskOrderApi.class) {
                if (instance == null)
                    instance = new DeskOrderApi();
            }
        return instance;
    }

    public Observable getOrderList(
            Map<String, String> params
    ) {
        return  service.getOrderList(params);
    }

    public Observable cancelOrder(
            Map<String, String> params
    ){
         return service.cancelOrder(params);
    }

    public Observable getPayingStatus(
            Map<String, String> params
    ){
        return service.getPayingStatus(params);
    }

    public Observable payOrder(
            Map<String, String> params
    ){
         return service.payOrder(params);
    }

    public Observable getOrderInfo(
            Map<String, String> params
    ) {
        return service.getOrderInfo(params);
    }


    /**
     * The page number is sent as text under "currentPageNo", so page 2 becomes "currentPageNo=2"
     * next to the common parameters.
     */
    public Observable getRefundList(int pageNo) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("currentPageNo", String.valueOf(pageNo));
        return service.getRefundList(params);
    }

    /**
     * The id is put under "refundId" exactly as given.
     */
    public Observable getRefundInfo(String refundId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("refundId", refundId);
        return service.getRefundInfo(params);
    }
}
