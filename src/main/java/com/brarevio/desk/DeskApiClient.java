/*
 * Wraps a Retrofit-generated service for the workstage endpoints behind a lazily created
 * singleton. Each fetch method starts from the shared common parameter map, adds its one
 * request-specific key, and returns an Rx Observable of the raw response string for the caller to
 * subscribe to and parse. submitOrder is the exception: it passes the caller's map through
 * unchanged, so the caller must build it from the common parameters itself.
 */
package com.brarevio.desk;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;
import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class DeskApiClient {
    /**
     * volatile is needed for the double-checked locking below, so that another thread never sees a
     * partly constructed instance.
     */
    private static volatile DeskApiClient instance;
    DeskApi api;

    private DeskApiClient() {
        // The service is created once from primaryRetrofit, so every endpoint below shares that
        // Retrofit's base URL and client.
        api = RetrofitClient.getInstance().primaryRetrofit.create(DeskApi.class);
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the outer check from creating two clients.
     */
    public static DeskApiClient getInstance() {
        if (instance == null) {
            synchronized (DeskApiClient.class) {
                if (instance == null) {
                    instance = new DeskApiClient();
                }
            }
        }
        return instance;
    }

    public Observable<String> fetchCities() {
        Map<String, String> map = CommonParams.getCommonParams();
        return api.getCities(map);
    }

    public Observable<String> fetchStagesByCity(String cityCode) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("cityCode", cityCode);
        return api.getStagesByPosition(map);
    }

    public interface DeskApi {
        @GET("workstage/stageCity")
        Observable<String> getCities(@QueryMap Map<String, String> map);

        @GET("workstage/getStageListByPosition.do")
        Observable<String> getStagesByPosition(@QueryMap Map<String, String> map);

        @GET("workstageVisit/getWorkStageOrderInList.do")
        Observable<String> getOrderList(@QueryMap Map<String, String> map);

        /**
         * FieldMap requires FormUrlEncoded, so the map entries are sent as form body fields rather
         * than as a query string.
         */
        @FormUrlEncoded
        @POST("workstageVisit/addWorkStageOrderIn")
        Observable<String> addOrder(@FieldMap Map<String, String> map);

        @GET("leaseWorkStage/stageDetail.do")
        Observable<String> getStageDetail(@QueryMap Map<String, String> map);
    }

    public Observable<String> fetchOrders(int pageNo) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("currentPageNo", String.valueOf(pageNo));
        return api.getOrderList(map);
    }

    /**
     * No common parameters are added here. DeskApplyPresenter builds the map starting from
     * CommonParams.getCommonParams().
     */
    public Observable<String> submitOrder(Map<String, String> multipartBody) {
        return api.addOrder(multipartBody);
    }

    public Observable<String> fetchStageDetail(String stageId) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("workStageId", stageId);
        return api.getStageDetail(map);
    }
}
