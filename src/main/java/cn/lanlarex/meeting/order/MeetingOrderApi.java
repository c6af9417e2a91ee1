/*
 * Wraps a Retrofit-generated OrderService in a lazily created singleton, so callers get
 * rent-order, payment and refund requests as RxJava Observables. The interface maps each method to
 * a GET path and sends the caller's map as query parameters. Most public methods forward a
 * caller-built map unchanged. The two refund methods instead build their map from CommonParams and
 * add their own keys. The service is created once, in the private constructor, from the shared
 * RetrofitClient, so every caller of getInstance uses the same service object.
 */
package cn.lanlarex.meeting.order;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class MeetingOrderApi {

    /**
     * Every method sends its map entries as query parameters and emits the response body as a
     * plain String.
     */
    interface OrderService {
        @GET("rentMeetingRoom/rentOrderList")
        Observable<String> listRentOrders(@QueryMap Map<String, String> params);

        @GET("rentMeetingRoom/rentOrderDetail")
        Observable<String> getRentOrderDetail(@QueryMap Map<String, String> params);

        @GET("rentMeetingRoom/rentCancelOrder")
        Observable<String> cancelRentOrder(@QueryMap Map<String, String> params);

        @GET("rentPay/payIng")
        Observable<String> queryPayingStatus(@QueryMap Map<String, String> params);

        @GET("notify/paying")
        Observable<String> notifyPaying(@QueryMap Map<String, String> params);

        @GET("pay/appPayment")
        Observable<String> createAppPayment(@QueryMap Map<String, String> params);

        @GET("meetingroomRefund/getRefundList")
        Observable<String> fetchRefundList(@QueryMap Map<String, String> params);

        @GET("meetingroomRefund/getRefundInfo")
        Observable<String> fetchRefundDetail(@QueryMap Map<String, String> params);
    }

    private OrderService service;

    /**
     * volatile ensures that a thread which reads a non-null reference in the unlocked check also
     * sees a fully constructed object.
     */
    private static volatile MeetingOrderApi instance;

    private MeetingOrderApi() {
        service = RetrofitClient.getInstance().createService(OrderService.class);
    }

    public static MeetingOrderApi getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (MeetingOrderApi.class) {
                if (instance == null) {
                    instance = new MeetingOrderApi();
                }
            }
        }
        return instance;
    }

    public Observable listRentOrders(Map<String, String> params) {
        return service.listRentOrders(params);
    }

    public Observable getRentOrderDetail(Map<String, String> params) {
        return service.getRentOrderDetail(params);
    }

    public Observable cancelRentOrder(Map<String, String> params) {
        return service.cancelRentOrder(params);
    }

    public Observable queryPayingStatus(Map<String, String> params) {
        return service.queryPayingStatus(params);
    }

    public Observable notifyPaying(Map<String, String> params) {
        return service.notifyPaying(params);
    }

    public Observable createAppPayment(Map<String, String> params) {
        return service.createAppPayment(params);
    }

    /**
     * The page becomes decimal text in currentPageNo, so page 2 is sent as "2". refundOrderType is
     * fixed at "1" for this list.
     */
    public Observable getRefundList(int page) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("refundOrderType", "1");
        params.put("currentPageNo", String.valueOf(page));
        return service.fetchRefundList(params);
    }

    /**
     * The id is sent exactly as given, on top of the common parameters.
     */
    public Observable getRefundDetail(String refundId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("refundId", refundId);
        return service.fetchRefundDetail(params);
    }
}
