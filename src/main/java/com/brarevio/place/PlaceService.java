/*
 * Lazily builds one shared Retrofit client for the place endpoints. Each method starts from the
 * CommonParams map, adds its own query keys and returns an rx Observable of the raw String body,
 * which PlaceListPresenter then parses.
 */
package com.brarevio.place;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class PlaceService {
    private static volatile PlaceService instance;
    /**
     * Package-private, unlike OrderService's field, so code in this package can reach the
     * endpoints directly.
     */
    PlaceEndpoints service;

    private PlaceService() {
        service = RetrofitClient.getInstance().createService(PlaceEndpoints.class);
    }

    public static PlaceService getInstance() {
        if (instance == null) {
            synchronized (PlaceService.class) {
                // Double-checked locking on the volatile instance creates the client once, even
                // under concurrent first calls.
                if (instance == null) {
                    instance = new PlaceService();
                }
            }
        }
        return instance;
    }


    public rx.Observable<String> getPlacesByWorkStage(String workStageId) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workStageId", workStageId);
        return service.getPlacesByWorkStage(params);
    }

    /**
     * For example, page 2 sends currentPageNo=2 along with the cityCode and the date string
     * exactly as given.
     */
    public rx.Observable<String> getPlaceList(int page, String cityCode, String date) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("currentPageNo", String.valueOf(page));
        params.put("cityCode", cityCode);
        params.put("date", date);
        return service.getPlaceList(params);
    }

    /**
     * Only the common parameters are sent; the city list takes no filter.
     */
    public rx.Observable<String> getStageCities() {
        Map<String, String> params = CommonParams.getCommonParams();
        return service.getStageCities(params);
    }

    public interface PlaceEndpoints {

        @GET("workstage/stageCity")
        rx.Observable<String> getStageCities(@QueryMap Map<String, String> params);
        @GET("leasePlace/getPlaceList")
        rx.Observable<String> getPlaceList(@QueryMap Map<String, String> params);
        @GET("leasePlace/placeListByWorkStageId")
        rx.Observable<String> getPlacesByWorkStage(@QueryMap Map<String, String> params);
    }
}
