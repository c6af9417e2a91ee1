/*
 * Lazily created singleton wrapping a Retrofit service for the door-opening HTTP endpoints. Each
 * public method starts from the map returned by CommonParams.getCommonParams, adds its own fields
 * as strings and hands the map to one service call, returning that Observable unsubscribed, so no
 * request is made until the caller subscribes. Four calls put the map in a GET query string;
 * uploadOpenLogs sends it as a form-encoded POST body.
 */
package cn.lanlarex.opendoor;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.urhttp.RetrofitClient;
import cn.lanlarex.www.utils.GsonUtils;

import rx.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class OpenDoorManager {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unsynchronized first check.
     */
    private static volatile OpenDoorManager instance;
    private OpenDoorService service;

    private OpenDoorManager() {
        service = RetrofitClient.getInstance().createService(OpenDoorService.class);
    }

    public static OpenDoorManager getInstance() {
        if (instance == null) {
            synchronized (OpenDoorManager.class) {
                // The second null check stops two threads that both passed the first one from each
                // building a manager.
                if (instance == null) {
                    instance = new OpenDoorManager();
                }
            }
        }
        return instance;
    }

    public Observable getActivityEntrance(String id) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("activityId", id);
        return service.isCanEntrance(params);
    }

    public Observable openDoorByCode(String doorCodeId, String doorInOut, String projectId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("doorCodeId", doorCodeId);
        params.put("doorInOut", doorInOut);
        params.put("projectId", projectId);
        return service.appOpenDoor(params);
    }

    public Observable scanOpenDoor(String uid, String qrcode) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", uid);
        params.put("qrcode", qrcode);
        // openType is sent as the string "3", and the uid argument travels under the key mobile.
        params.put("openType", String.valueOf(3));
        return service.scanOpenDoorRequest(params);
    }

    public Observable getOfflinePermissions(String uid, int sIndex, int limit) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("uid", uid);
        // Paging values are turned into strings, e.g. sIndex 20 and limit 10 become "20" and "10".
        params.put("sIndex", String.valueOf(sIndex));
        params.put("limit", String.valueOf(limit));
        return service.fetchOfflinePermissions(params);
    }

    public Observable uploadOpenLogs(ArrayList<OpenDoorLogVo> logs) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The whole list becomes one JSON string sent as the single form field logs.
        params.put("logs", GsonUtils.getGson().toJson(logs));
        return service.addDeviceOpenLog(params);
    }

    /**
     * Every endpoint returns Observable<String>, so responses reach callers as raw text to parse.
     */
    interface OpenDoorService {
        @GET("activityTicketsApp/isCanEntrance")
        Observable<String> isCanEntrance(@QueryMap Map<String, String> params);

        @GET("card/appOpenDoor")
        Observable<String> appOpenDoor(@QueryMap Map<String, String> params);

        @GET("milevia/scanOpenDoor")
        Observable<String> scanOpenDoorRequest(@QueryMap Map<String, String> params);

        @GET("milevia/getOfflinePermissions")
        Observable<String> fetchOfflinePermissions(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("milevia/addDeviceOpenLog")
        Observable<String> addDeviceOpenLog(@FieldMap Map<String, String> logs);
    }
}
