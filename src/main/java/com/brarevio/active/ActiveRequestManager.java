/*
 * Builds query maps for the activity-ticket and refund endpoints and sends them through a Retrofit
 * service that is created once. Each request method starts from CommonParams.getCommonParams(),
 * adds its own keys as string values, and returns the service's Observable, which emits String
 * bodies. Parsing is left to the caller, which passes a target type to its request helper. The
 * single shared instance comes from getInstance.
 */
package com.brarevio.active;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class ActiveRequestManager {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static ActiveRequestManager instance;

    private ActiveApiService apiService;

    private ActiveRequestManager() {
        apiService = RetrofitClient.getInstance().createService(ActiveApiService.class);
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that passed the outer check from both creating one.
     */
    public static ActiveRequestManager getInstance() {
        if (instance == null) {
            synchronized (ActiveRequestManager.class) {
                if (instance == null)
                    instance = new ActiveRequestManager();
            }
        }
        return instance;
    }


    public Observable getRefundList(int currentPageNo) {
        Map<String, String> jsonBody = CommonParams.getCommonParams();
        // Every refund page carries the same fixed refundOrderType value along with the page
        // number.
        jsonBody.put("refundOrderType", "2");
        jsonBody.put("currentPageNo", String.valueOf(currentPageNo));
        return apiService.queryRefundList(jsonBody);
    }

    public Observable getActivityList(int searchStatus, int currentPageNo) {
        Map<String, String> jsonBody = CommonParams.getCommonParams();
        // Only -1 omits the filter; any other value, including 0, is sent as searchStatus.
        if (searchStatus != -1)
            jsonBody.put("searchStatus", String.valueOf(searchStatus));
        jsonBody.put("currentPageNo", String.valueOf(currentPageNo));
        return apiService.queryActivityList(jsonBody);
    }

    public Observable getActivityOrderById(String id) {
        Map<String, String> jsonBody = CommonParams.getCommonParams();
        jsonBody.put("activityEnrollId", id);
        return apiService.queryActivityOrderById(jsonBody);
    }

    /**
     * The caller supplies the whole map, and no common params are added here.
     */
    public Observable cancelOrder(Map<String, String> jsonBody) {
        return apiService.cancelActivityOrder(jsonBody);
    }

    interface ActiveApiService {
        @GET("rentMeetingRoom/rentRefundList")
        Observable<String> queryRefundList(@QueryMap Map<String, String> map);

        @GET("activityTicketsApp/getList")
        Observable<String> queryActivityList(@QueryMap Map<String, String> map);

        @GET("activityTicketsApp/getActivityOrderById")
        Observable<String> queryActivityOrderById(@QueryMap Map<String, String> map);

        @GET("activityTicketsApp/cancel")
        Observable<String> cancelActivityOrder(@QueryMap Map<String, String> map);

    }


}
