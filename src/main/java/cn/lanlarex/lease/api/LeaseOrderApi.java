/*
 * Builds query maps for the lease order list, detail, payment, cancel, cycle payment detail and
 * refund endpoints, and hands them to a Retrofit-generated OrderService. Methods that take typed
 * arguments start from CommonParams.getCommonParams() and add their values as strings.
 * getOrderList and applyRefund pass the caller's map straight through, so the caller must include
 * any common parameters. Every endpoint is a GET, so all values travel in the query string, and
 * the raw Observable emits the response body as a String.
 */
package cn.lanlarex.lease.api;

import rx.Observable;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Singleton over OrderService. Each method adds its own keys to a CommonParams map and returns an
 * Observable that has not been run.
 */
public class LeaseOrderApi {

    private OrderService service;

    private LeaseOrderApi() {
        // The service is created once, when the single instance is built.
        service = RetrofitClient.getInstance().createService(OrderService.class);
    }

    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile LeaseOrderApi instance;

    public static LeaseOrderApi getInstance() {
        // The outer check skips locking after setup. The inner check stops two threads that both
        // passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (LeaseOrderApi.class) {
                if (instance == null)
                    instance = new LeaseOrderApi();
            }
        }
        return instance;
    }

    public Observable getOrderList(Map<String, String> params) {
        return service.fetchOrderList(params);
    }

    //长租 订单详情
    public Observable getOrderDetail(String id) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", id);
        return service.fetchOrderDetail(params);
    }

    //微信 支付宝 接口
    public Observable createPayment(int orderId, int payWay, int cycleId, BigDecimal amount) {
        // Numbers are sent with String.valueOf. amount must be non-null; BigDecimal.toString keeps
        // the scale, so 12.50 is sent as "12.50".
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId",String.valueOf(orderId));
        // The pay way goes to the server under the key payChannel.
        params.put("payChannel",String.valueOf(payWay));
        params.put("cycleId",String.valueOf(cycleId));
        params.put("amount", amount.toString());
        return service.requestOrderPay(params);
    }

    //申请取消订单
    public Observable cancelOrder(String id) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", id);
        return service.requestOrderCancel(params);
    }


    //工位长租 订单详情
    public Observable getOrderDetailDesk(String orderId, String leaseInfoId) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The desk detail needs both the order id and the lease info id.
        params.put("orderId", orderId);
        params.put("leaseInfoId", leaseInfoId);
        return service.fetchOrderDetailDesk(params);
    }

    public Observable applyRefund(Map<String, String> params) {
        return service.requestApplyRefund(params);
    }


    //该费用周期支付明细
    public Observable getCyclePayInfo(String orderId, String cycleId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", orderId);
        params.put("cycleId", cycleId);
        return service.fetchCyclePayInfo(params);
    }

    //退租审核
    public Observable getRefundList(int currentPageNo) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The page number is sent as given, with no bounds check.
        params.put("currentPageNo", String.valueOf(currentPageNo));
        return service.fetchRefundList(params);
    }

    public Observable getRefundInfo(int checkBillId) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The checkBillId argument is sent under the key "id".
        params.put("id", String.valueOf(checkBillId));
        return service.fetchRefundInfo(params);
    }
    public Observable getRefundOther(int orderId) {
        Map<String, String> params = CommonParams.getCommonParams();
        // Here the order id also goes under "id", but to a different endpoint.
        params.put("id", String.valueOf(orderId));
        return service.fetchRefundOther(params);
    }


    public Observable getDeskList(int id) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("refundInfoId", String.valueOf(id));
        return service.fetchDeskList(params);
    }

    /**
     * In Retrofit, a path with no leading slash is resolved against the base URL's path. The one
     * leading slash in "/leaseOrder/orderDetail" resolves against the host root.
     */
    interface OrderService {
        //长租 订单列表
        @GET("leaseOrder/orderList")
        Observable<String> fetchOrderList(@QueryMap Map<String, String> params);

        //长租 订单详情
        @GET("/leaseOrder/orderDetail")
        Observable<String> fetchOrderDetail(@QueryMap Map<String, String> params);

        //微信 支付宝 接口
        @GET("leaseOrder/orderPay")
        Observable<String> requestOrderPay(@QueryMap Map<String, String> params);

        //申请取消订单
        @GET("leaseOrder/orderCancel")
        Observable<String> requestOrderCancel(@QueryMap Map<String, String> params);

        //工位长租 订单详情
        @GET("leaseOrder/orderDetailDesk")
        Observable<String> fetchOrderDetailDesk(@QueryMap Map<String, String> params);

        //工位长租退租申请
        @GET("leaseRefund/applyRefund")
        Observable<String> requestApplyRefund(@QueryMap Map<String, String> params);

        //该费用周期支付明细
        @GET("leaseOrder/orderDetailCyclePayInfo")
        Observable<String> fetchCyclePayInfo(@QueryMap Map<String, String> params);

        //退租审核
        @GET("leaseRefund/getRefundList")
        Observable<String> fetchRefundList(@QueryMap Map<String, String> params);

        @GET("leaseRefund/getRefundInfo")
        Observable<String>fetchRefundInfo(@QueryMap Map<String, String> params);

        @GET("leaseRefund/getRefundOther")
        Observable<String>fetchRefundOther(@QueryMap Map<String, String> params);

        @GET("leaseRefund/getDeskList")
        Observable<String> fetchDeskList(@QueryMap Map<String, String> params);


    }

}
