/*
 * Exposes the rental and meeting-room HTTP API as RxJava Observables of raw response strings. A
 * lazily created singleton builds one Retrofit RentService from the shared primary Retrofit
 * client. Each public method forwards to one GET endpoint. Its query map is either given by the
 * caller or started from CommonParams.getCommonParams() and extended with method-specific keys.
 * With Retrofit's RxJava adapter the request is issued on subscription, not when the method
 * returns, and callers parse the response body.
 */
package cn.lanlarex.meeting;

import android.content.Context;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;
import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class RentApi {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private volatile static RentApi instance = null;
    private String managerName = "RentManager";
    private RentService service;


    private RentApi() {
        // The service is built once here and shared by every call through the singleton.
        service = RetrofitClient.getInstance().primaryRetrofit.create(RentService.class);

    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists. The
     * second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static RentApi getInstance() {
        if (null == instance) {
            synchronized (RentApi.class) {
                if (null == instance) {
                    instance = new RentApi();
                }
            }
        }
        return instance;
    }

    /**
     * Retrofit interface in which each method maps a relative path to a GET request whose query
     * string is built from the given map's entries.
     */
    public interface RentService {

        @GET("user/ucenter")
        Observable<String> userCenter(@QueryMap Map<String,String> options);

        @GET("meetingroomOrder/orderDetail")
        Observable<String> orderDetail(@QueryMap Map<String,String> options);

        @GET("meetingRoom/getWorkStageList")
        Observable<String> workStageList(@QueryMap Map<String,String> options);

        @GET("rentSation/getAll")
        Observable<String> allStations(@QueryMap Map<String,String> options);

        @GET("meetingroomOrder/saveParticipants")
        Observable<String> participants(@QueryMap Map<String,String> options);

        //获取城市列表
        @GET("meetingroom/getCityList")
        Observable<String> cityList(@QueryMap Map<String, String> options);

        @GET("rentSation/getStationList")
        Observable<String> stationList(@QueryMap Map<String,String> options);

        @GET("rentSation/getStationInfo")
        Observable<String> stationInfo(@QueryMap Map<String, String> options);

        @GET("meetingRoom/meetingRoomCompanyLimit")
        Observable<String> companyLimit(@QueryMap Map<String,String> options);

        @GET("rentMeetingRoom/payByHour")
        Observable<String> hourPayment(@QueryMap Map<String,String> options);

        @GET("rentMeetingRoom/creatOrderAndPay")
        Observable<String> orderAndPay(@QueryMap Map<String, String> options);

        @GET("pay/appPayment")
        Observable<String> appPayment(@QueryMap Map<String, String> options);

        @GET("meetingroomOrder/orderList")
        Observable<String> orderList(@QueryMap Map<String, String> options);

        @GET("meetingroomOrder/orderCancel")
        Observable<String> meetingOrderCancel(@QueryMap Map<String, String> options);

        @GET("alipayAuth/untip")
        Observable<String> alipayUntip(@QueryMap Map<String, String> options);

        @GET("meetingroom/getMeetingroomList")
        Observable<String> meetingroomList(@QueryMap Map<String, String> options);

        @GET("meetingroom/reserve")
        Observable<String> meetingroomReserve(@QueryMap Map<String, String> options);

        @GET("meetingroomOrder/orderCreate")
        Observable<String> orderCreate(@QueryMap Map<String, String> options);

        /**
         * Same path as meetingOrderCancel; the two are reached through different wrapper methods.
         */
        @GET("meetingroomOrder/orderCancel")
        Observable<String> userOrderCancel(@QueryMap Map<String, String> options);


        @GET("rentPay/payIng")
        Observable<String> payingStatus(@QueryMap Map<String, String> options);

        @GET("notify/paying")
        Observable<String> payingNotify(@QueryMap Map<String, String> options);

        @GET("rentPay/payOrder")
        Observable<String> rentPayOrder(@QueryMap Map<String, String> options);

        @GET("rentOrder/getInfo")
        Observable<String> rentOrderInfo(@QueryMap Map<String, String> options);

        @GET("rentPay/pay")
        Observable<String> rentPay(@QueryMap Map<String, String> options);

        @GET("meetingroom/getMeetingroom")
        Observable<String> meetingroom(@QueryMap Map<String, String> options);

        @GET("meetingroomComment/getList")
        Observable<String> commentList(@QueryMap Map<String, String> options);
    }

    //获取用户信息
    public Observable getUserCenter(Context context) {
        // The common parameters alone form the whole query.
        Map<String, String> options = CommonParams.getCommonParams();
        return service.userCenter(options);
    }

    //获取城市列表
    public Observable getCityList(Map<String, String> options) {
        return service.cityList(options);
    }

    /**
     * Adds room, start time, length and company to the common parameters. time is written with
     * String.valueOf(float), so 1.5f is sent as "1.5" and 2f as "2.0".
     */
    public Observable checkCompanyLimit(Context context, int roomId, String startTime, float time, int companyId) {
        Map<String, String> options = CommonParams.getCommonParams();
        options.put("meetingRoomId", String.valueOf(roomId));
        options.put("startTime", startTime);
        options.put("orderTimeLength", String.valueOf(time));
        options.put("companyId", String.valueOf(companyId));

        return service.companyLimit(options);
    }

    /**
     * Maps built by the caller are passed through as given; no common parameters are added here.
     */
    public Observable createOrderAndPay(Map<String, String> options) {
        return service.orderAndPay(options);
    }

    public Observable getAppPayment(Map<String, String> options) {
        return service.appPayment(options);
    }

    public Observable pay(Map<String, String> options) {
        return service.rentPay(options);
    }

    public Observable getPayingStatus(Map<String, String> options) {
        return service.payingStatus(options);
    }

    public Observable notifyPaying(Map<String, String> options) {
        return service.payingNotify(options);
    }

    public Observable payOrder(Map<String, String> options) {
        return service.rentPayOrder(options);
    }

    public Observable getOrderInfo(Map<String, String> options) {
        return service.rentOrderInfo(options);
    }

    public Observable payByHour(Map<String, String> options) {
        return service.hourPayment(options);
    }


    public Observable getOrderDetail(Map<String, String> options) {
        return service.orderDetail(options);
    }

    public Observable getWorkStageList(Context context) {
        Map<String, String> options = CommonParams.getCommonParams();
        return service.workStageList(options);
    }

    public Observable getAllStations(Context context) {
        Map<String, String> options = CommonParams.getCommonParams();
        return service.allStations(options);
    }

    public Observable saveParticipants(Map<String, String> options) {
        return service.participants(options);
    }

    public Observable getStationList(Context context, String date, int cityId) {
        Map<String, String> options = CommonParams.getCommonParams();
        options.put("date", date);
        // cityId is sent under the key cityCode.
        options.put("cityCode",  String.valueOf(cityId));
        return service.stationList(options);
    }

    public Observable getStationInfo(Context context, String date, int stationId) {
        Map<String, String> options = CommonParams.getCommonParams();
        options.put("date", date);
        options.put("stationId",  String.valueOf(stationId));
        // source is always "3" for this request.
        options.put("source",  String.valueOf("3"));
        return service.stationInfo(options);
    }

    public Observable getOrderList(Map<String, String> options) {
        return service.orderList(options);
    }

    public Observable cancelMeetingOrder(Map<String, String> options) {
        return service.meetingOrderCancel(options);
    }

    public Observable unbindAlipay(Context context) {
        Map<String, String> options = CommonParams.getCommonParams();
        return service.alipayUntip(options);
    }

    public Observable getMeetingRoomList(Map<String, String> options) {
        return service.meetingroomList(options);
    }

    public Observable reserveMeetingRoom(Map<String, String> options) {
        return service.meetingroomReserve(options);
    }

    public Observable createOrder(Map<String, String> options) {
        return service.orderCreate(options);
    }

    /**
     * Unlike most wrappers, these declare Observable<String>, so callers get typed emissions
     * without a cast.
     */
    public Observable<String> cancelOrderByUser(Map<String, String> options) {
        return service.userOrderCancel(options);
    }

    public Observable<String> getMeetingRoom(Map<String, String> options) {
        return service.meetingroom(options);
    }
    public Observable<String> getCommentList(Map<String, String> options) {
        return service.commentList(options);
    }
}
