/*
 * Lazily created singleton that wraps a Retrofit service built from RetrofitClient's
 * primaryRetrofit. Each method starts from CommonParams' common parameters, adds its own query
 * values, and returns an Observable of the raw String body from one of three GET endpoints. Stage
 * lists by city code and by coordinates share one endpoint, and so do the two meeting-room
 * queries.
 */
package com.brarevio.newBean.ui.home;

import android.text.TextUtils;

import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class SpaceApiManager {
    /**
     * volatile, combined with the double-checked lock below, lets other threads see a fully built
     * instance.
     */
    private static volatile SpaceApiManager instance;
    SpaceApiService service;

    private SpaceApiManager() {
        service = RetrofitClient.getInstance().primaryRetrofit.create(SpaceApiService.class);
    }

    public static SpaceApiManager getInstance() {
        if (instance == null) {
            synchronized (SpaceApiManager.class) {
                if (instance == null) {
                    instance = new SpaceApiManager();
                }
            }
        }
        return instance;
    }

    public Observable<String> getStageList(String cityCode) {
        Map<String, String> params = CommonParams.getCommonParams();
        // A null city code is simply left out, and the request still goes to the same endpoint.
        if (cityCode != null) {
            params.put("cityCode", cityCode);
        }
        return service.fetchStageList(params);
    }

    public Observable<String> getStageListByLocation(double longitude, double latitude) {
        Map<String, String> params = CommonParams.getCommonParams();
        // Coordinates are sent as decimal strings, for example 121.5 becomes "121.5".
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        return service.fetchStageList(params);
    }

    public Observable<String> getMeetingRooms(SpaceVo space,String reserveDate) {
        Map<String, String> params = CommonParams.getCommonParams();
        // space must be non-null, since its id is read directly.
        params.put("stageId", space.getId());
        params.put("reserveDate", reserveDate);
        return service.fetchMeetingRooms(params);
    }

    public Observable<String> getActivityList(String id) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workStageId", id);
        return service.fetchActivities(params);
    }

    public Observable<String> getMeetingRoomsByCity(CityVo selectCity, String reserveDate) {
        Map<String, String> params = CommonParams.getCommonParams();
        // Zero counts as an unset coordinate: non-zero longitude and latitude are sent, and the
        // city code is added only as a fallback when the longitude is zero and a code exists. A
        // null city sends only reserveDate.
        if (selectCity!=null){
            if (selectCity.getLongitude()!=0){
                params.put("longitude", String.valueOf(selectCity.getLongitude()));
            }
            if (selectCity.getLatitude()!=0){
                params.put("latitude", String.valueOf(selectCity.getLatitude()));
            }
            if (selectCity.getLongitude()==0&&selectCity.getLongitude()==0&&!TextUtils.isEmpty(selectCity.getCityCode())){
                params.put("cityCode", selectCity.getCityCode());
            }
        }
        params.put("reserveDate", reserveDate);
        return service.fetchMeetingRooms(params);
    }

    public interface SpaceApiService {

        @GET("workstage/getStageListByPosition.do")
        Observable<String> fetchStageList(@QueryMap Map<String, String> params);

        @GET("meetingroom/getMeetingByPosition.do")
        Observable<String> fetchMeetingRooms(@QueryMap Map<String, String> params);

        @GET("activity/activityListByStageId")
        Observable<String> fetchActivities(@QueryMap Map<String, String> params);
    }
}
