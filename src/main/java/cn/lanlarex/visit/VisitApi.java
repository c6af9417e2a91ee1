/*
 * Creates, on first use, a single object that wraps a Retrofit service for the workstageVisit
 * endpoints. Each public method sends its parameter map as GET query parameters and returns an
 * untyped Observable whose service side emits the body as a String.
 */
package cn.lanlarex.visit;

import rx.Observable;

import java.util.Map;

import cn.lanlarex.urhttp.RetrofitClient;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class VisitApi {

    /**
     * volatile makes the fully built instance visible to other threads in the double-checked
     * getInstance.
     */
    private static volatile VisitApi instance;
    private VisitService service;

    private VisitApi() {
        service = RetrofitClient.getInstance().createService(VisitService.class);
    }

    public static VisitApi getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (VisitApi.class) {
                if (instance == null) {
                    instance = new VisitApi();
                }
            }
        }
        return instance;
    }

    public Observable getVisitList(Map<String, String> params) {
        return service.visitList(params);
    }

    public Observable agreeVisit(Map<String, String> params) {
        return service.agree(params);
    }

    public Observable refuseVisit(Map<String, String> params) {
        return service.refuse(params);
    }

    public Observable getBookingVisitList(Map<String, String> params) {
        return service.bookingVisitList(params);
    }

    interface VisitService {

        @GET("workstageVisit/visitList")
        Observable<String> visitList(@QueryMap Map<String, String> params);

        @GET("workstageVisit/agree")
        Observable<String> agree(@QueryMap Map<String, String> params);

        @GET("workstageVisit/refuse")
        Observable<String> refuse(@QueryMap Map<String, String> params);

        @GET("workstageVisit/bookingVisitList")
        Observable<String> bookingVisitList(@QueryMap Map<String, String> params);
    }

}
