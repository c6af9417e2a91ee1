/*
 * Singleton that forwards calls to LeaseService. Methods named after the endpoint and taking a Map
 * pass it through unchanged. The others (fetchLeaseOrderDetail, payLeaseOrder and the work stage
 * calls) build their map from CommonParams.getCommonParams() and add typed values as strings. Each
 * method returns the service's Observable without subscribing, so no request runs until the caller
 * subscribes.
 */
package cn.lanlarex.lease.api;

import rx.Observable;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import java.math.BigDecimal;
import java.util.Map;

public class RentManager {

    private String managerName = "RentManager";

    private LeaseService service;

    private RentManager() {
        // The service is created from primaryRetrofit directly, once per instance.
        service = RetrofitClient.getInstance().primaryRetrofit.create(LeaseService.class);
    }

    /**
     * volatile plus the double check in getInstance ensures only one instance is created and that
     * it is seen fully built.
     */
    private static volatile RentManager instance;

    public static RentManager getInstance() {
        if (instance == null) {
            synchronized (RentManager.class) {
                if (instance == null)
                    instance = new RentManager();
            }
        }
        return instance;
    }

    public Observable requestAppPayment(Map<String, String> params) {
        return service.requestAppPayment(params);
    }

    public Observable checkPaying(Map<String, String> params) {
        return service.checkPaying(params);
    }

    public Observable fetchOrderDetail(Map<String, String> params) {
        return service.fetchOrderDetail(params);
    }

    public Observable fetchLeaseOrderDetail(String orderId) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The order id is sent under the key "id".
        params.put("id", orderId);
        return service.fetchLeaseOrderDetail(params);
    }

    public Observable createLeaseOrder(Map<String, String> params) {
        return service.createLeaseOrder(params);
    }

    public Observable calculateLeaseOrder(Map<String, String> params) {
        return service.calculateLeaseOrder(params);
    }

    /**
     * The type argument is sent under the key cycleId. The keys match LeaseOrderApi.createPayment,
     * and both calls hit leaseOrder/orderPay. amount must be non-null for toString.
     */
    public Observable payLeaseOrder(int orderId, int payWay, int type, BigDecimal amount) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", String.valueOf(orderId));
        params.put("payChannel", String.valueOf(payWay));
        params.put("cycleId", String.valueOf(type));
        params.put("amount", amount.toString());
        return service.payLeaseOrder(params);
    }

    public Observable fetchWorkStageHeader(int workStageId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workStageId", String.valueOf(workStageId));
        return service.fetchWorkStageHeader(params);
    }

    /**
     * startTime and endTime are sent as given under start and end, so the caller sets their
     * format.
     */
    public Observable fetchWorkStageLeaseInfos(int workStageId, String startTime, String endTime) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workStageId", String.valueOf(workStageId));
        params.put("start", startTime);
        params.put("end", endTime);
        return service.fetchWorkStageLeaseInfos(params);
    }

    //优惠券选择
    public Observable fetchUsableCoupons(Map<String, String> params) {
        return service.fetchUsableCoupons(params);
    }
}
