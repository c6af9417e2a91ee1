package cn.lanlarex.meeting;

import android.content.Context;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;
import network.ApiCall;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Thin wrapper that sends meeting-room, station, order and payment requests through one Retrofit
 * service.
 */
public class RentApi {

    /**
     * The field is volatile so the double-checked locking in getInstance never exposes a
     * half-built instance to another thread.
     */
    private volatile static RentApi instance = null;
    private String managerName = "RentManager";
    private RentService service;


    private RentApi() {
        service = RetrofitClient.getInstance().retrofit.create(RentService.class);

    }

    /**
     * Lazy singleton; the lock is taken only while the instance is still null.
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
     * Every endpoint is a GET with a query map, so all parameters travel in the URL query string.
     * Responses come back as raw strings.
     */
    public interface RentService {

        @GET("user/ucenter")
        ApiCall<String> userCenter(@QueryMap Map<String,String> options);

        @GET("meetingroomOrder/orderDetail")
        ApiCall<String> orderDetail(@QueryMap Map<String,String> options);

        @GET("meetingRoom/getWorkStageList")
        ApiCall<String> workStageList(@QueryMap Map<String,String> options);

        @GET("rentSation/getAll")
        ApiCall<String> allStations(@QueryMap Map<String,String> options);

        @GET("meetingroomOrder/saveParticipants")
        ApiCall<String> participants(@QueryMap Map<String,String> options);

        //获取城市列表
        @GET("meetingroom/getCityList")
        ApiCall<String> cityList(@QueryMap Map<String, String> options);

        @GET("rentSation/getStationList")
        ApiCall<String> stationList(@QueryMap Map<String,String> options);

        @GET("rentSation/getStationInfo")
        ApiCall<String> stationInfo(@QueryMap Map<String, String> options);

        @GET("meetingRoom/meetingRoomCompanyLimit")
        ApiCall<String> companyLimit(@QueryMap Map<String,String> options);

        @GET("rentMeetingRoom/payByHour")
        ApiCall<String> hourPayment(@QueryMap Map<String,String> options);

        @GET("rentMeetingRoom/creatOrderAndPay")
        ApiCall<String> orderAndPay(@QueryMap Map<String, String> options);

        @GET("pay/appPayment")
        ApiCall<String> appPayment(@QueryMap Map<String, String> options);

        @GET("meetingroomOrder/orderList")
        ApiCall<String> orderList(@QueryMap Map<String, String> options);

        /**
         * The same path as userOrderCancel; both methods send the same request.
         */
        @GET("meetingroomOrder/orderCancel")
        ApiCall<String> meetingOrderCancel(@QueryMap Map<String, String> options);

        @GET("alipayAuth/untip")
        ApiCall<String> alipayUntip(@QueryMap Map<String, String> options);

        @GET("meetingroom/getMeetingroomList")
        ApiCall<String> meetingroomList(@QueryMap Map<String, String> options);

        @GET("meetingroom/reserve")
        ApiCall<String> meetingroomReserve(@QueryMap Map<String, String> options);

        @GET("meetingroomOrder/orderCreate")
        ApiCall<String> orderCreate(@QueryMap Map<String, String> options);

        @GET("meetingroomOrder/orderCancel")
        ApiCall<String> userOrderCancel(@QueryMap Map<String, String> options);


        @GET("rentPay/payIng")
        ApiCall<String> payingStatus(@QueryMap Map<String, String> options);

        @GET("notify/paying")
        ApiCall<String> payingNotify(@QueryMap Map<String, String> options);

        @GET("rentPay/payOrder")
        ApiCall<String> rentPayOrder(@QueryMap Map<String, String> options);

        @GET("rentOrder/getInfo")
        ApiCall<String> rentOrderInfo(@QueryMap Map<String, String> options);

        @GET("rentPay/pay")
        ApiCall<String> rentPay(@QueryMap Map<String, String> options);

        @GET("meetingroom/getMeetingroom")
        ApiCall<String> meetingroom(@QueryMap Map<String, String> options);

        @GET("meetingroomComment/getList")
        ApiCall<String> commentList(@QueryMap Map<String, String> options);
    }

    //获取用户信息
    public ApiCall getUserCenter(Context context) {
        // Only the shared common parameters are sent; the Context argument is not used.
        Map<String, String> options = CommonParams.getCommonParams();
        return service.userCenter(options);
    }

    //获取城市列表
    public ApiCall getCityList(Map<String, String> options) {
        return service.cityList(options);
    }

    /**
     * Extra keys are added to the map returned by getCommonParams before the call.
     */
    public ApiCall checkCompanyLimit(Context context, int roomId, String startTime, float time, int companyId) {
        Map<String, String> options = CommonParams.getCommonParams();
        options.put("meetingRoomId", String.valueOf(roomId));
        options.put("startTime", startTime);
        // The float length is sent in its Java text form, e.g. 1.5f gives "1.5".
        options.put("orderTimeLength", String.valueOf(time));
        options.put("companyId", String.valueOf(companyId));

        return service.companyLimit(options);
    }

    public ApiCall createOrderAndPay(Map<String, String> options) {
        return service.orderAndPay(options);
    }

    public ApiCall getAppPayment(Map<String, String> options) {
        return service.appPayment(options);
    }

    public ApiCall pay(Map<String, String> options) {
        return service.rentPay(options);
    }

    public ApiCall getPayingStatus(Map<String, String> options) {
        return service.payingStatus(options);
    }

    public ApiCall notifyPaying(Map<String, String> options) {
        return service.payingNotify(options);
    }

    public ApiCall payOrder(Map<String, String> options) {
        return service.rentPayOrder(options);
    }

    public ApiCall getOrderInfo(Map<String, String> options) {
        return service.rentOrderInfo(options);
    }

    public ApiCall payByHour(Map<String, String> options) {
        return service.hourPayment(options);
    }


    public ApiCall getOrderDetail(Map<String, String> options) {
        return service.orderDetail(options);
    }

    /**
     * The Context arguments in this class are not read; only the common parameters go out.
     */
    public ApiCall getWorkStageList(Context context) {
        Map<String, String> options = CommonParams.getCommonParams();
        return service.workStageList(options);
    }

    public ApiCall getAllStations(Context context) {
        Map<String, String> options = CommonParams.getCommonParams();
        return service.allStations(options);
    }

    public ApiCall saveParticipants(Map<String, String> options) {
        return service.participants(options);
    }

    public ApiCall getStationList(Context context, String date, int cityId) {
        Map<String, String> options = CommonParams.getCommonParams();
        options.put("date", date);
        options.put("cityCode",  String.valueOf(cityId));
        return service.stationList(options);
    }

    public ApiCall getStationInfo(Context context, String date, int stationId) {
        Map<String, String> options = CommonParams.getCommonParams();
        options.put("date", date);
        options.put("stationId",  String.valueOf(stationId));
        // Sent as a fixed value of "3" on every station info request.
        options.put("source",  String.valueOf("3"));
        return service.stationInfo(options);
    }

    public ApiCall getOrderList(Map<String, String> options) {
        return service.orderList(options);
    }

    public ApiCall cancelMeetingOrder(Map<String, String> options) {
        return service.meetingOrderCancel(options);
    }

    public ApiCall unbindAlipay(Context context) {
        Map<String, String> options = CommonParams.getCommonParams();
        return service.alipayUntip(options);
    }

    public ApiCall getMeetingRoomList(Map<String, String> options) {
        return service.meetingroomList(options);
    }

    public ApiCall reserveMeetingRoom(Map<String, String> options) {
        return service.meetingroomReserve(options);
    }

    public ApiCall createOrder(Map<String, String> options) {
        return service.orderCreate(options);
    }

    public ApiCall<String> cancelOrderByUser(Map<String, String> options) {
        return service.userOrderCancel(options);
    }

    public ApiCall<String> getMeetingRoom(Map<String, String> options) {
        return service.meetingroom(options);
    }
    public ApiCall<String> getCommentList(Map<String, String> options) {
        return service.commentList(options);
    }
}
