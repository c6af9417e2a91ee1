/*
 * Lazily creates one shared client around a Retrofit service for the workstage map endpoints. Each
 * public method passes its query parameters to the service and returns the Observable it gets
 * back, whose items the service declares as String.
 */
package cn.lanlarex.map;

import java.util.Map;

import cn.lanlarex.urhttp.RetrofitClient;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class MapApiClient {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile MapApiClient instance;
    private MapService service;
    private MapApiClient() {
        service = RetrofitClient.getInstance().createService(MapService.class);
    }

    public static MapApiClient getInstance() {
        if (instance == null) {
            synchronized (MapApiClient.class) {
                if (instance == null)
                    instance = new MapApiClient();
            }
        }
        return instance;
    }

    public rx.Observable getWorkstageMap(Map<String, String> params) {
        return service.requestWorkstageMap(params);
    }
    public rx.Observable getPlacesByWorkstage(Map<String, String> params) {
        return service.requestPlacesByWorkstage(params);
    }

    /**
     * Retrofit turns each annotated method into a GET request and appends every map entry as a
     * query parameter.
     */
    interface MapService {
        @GET("map/workStageMap")
        rx.Observable<String> requestWorkstageMap(@QueryMap Map<String, String> params);

        @GET("/leasePlace/placeListByWorkStageId")
        rx.Observable<String> requestPlacesByWorkstage(@QueryMap Map<String, String> params);
    }


}
