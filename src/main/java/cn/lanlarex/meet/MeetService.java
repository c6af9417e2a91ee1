/*
 * A lazily created singleton builds query maps from CommonParams and calls three GET endpoints
 * through a Retrofit proxy. Each call returns the raw body as an Observable of String, so the
 * caller parses it, as the presenter does with TypeTokens.
 */
package cn.lanlarex.meet;

import android.text.TextUtils;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;

import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class MeetService {
    private static volatile MeetService INSTANCE;
    MeetApi api = RetrofitClient.getInstance().primaryRetrofit.create(MeetApi.class);

    private MeetService() {
    }

    /**
     * Double-checked locking on a volatile field creates a single instance even when threads race
     * on first use.
     */
    public static MeetService getInstance() {
        if (INSTANCE == null) {
            synchronized (MeetService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MeetService();
                }
            }
        }
        return INSTANCE;
    }

    public Observable<String> getRoomsBySpace(SpaceVo space, String date) {
        Map<String, String> map = CommonParams.getCommonParams();
        // space must be non-null; the presenter checks this before calling.
        map.put("stageId", space.getId());
        map.put("reserveDate", date);
        return api.getMeetingsByPosition(map);
    }

    public Observable<String> getRoomsByCity(int page,  CityVo city, String date) {
        Map<String, String> map = CommonParams.getCommonParams();
        // With no city, or an empty code, cityCode is left out of the query.
        if(city!=null && !TextUtils.isEmpty(city.getCityCode()))
        map.put("cityCode", city.getCityCode());
        map.put("reserveDate", date);
        // The one-based page number goes as the string currentPageNo.
        map.put("currentPageNo", String.valueOf(page));
        return api.getMeetingRoomList(map);
    }

    public Observable<String> getCities() {
        Map<String, String> map = CommonParams.getCommonParams();
        return api.getStageCities(map);
    }

    public interface MeetApi {

        @GET("workstage/stageCity")
        Observable<String> getStageCities(@QueryMap Map<String, String> params);

        @GET("meetingroom/getMeetingByPosition.do")
        Observable<String> getMeetingsByPosition(@QueryMap Map<String, String> maps);

        @GET("meetingroom/getMeetingroomList")
        Observable<String> getMeetingRoomList(@QueryMap Map<String, String> maps);
    }
}
