/*
 * A lazily created singleton that builds one Retrofit service in its constructor and passes its
 * only call straight through.
 */
package cn.lanlarex.lease.http;

import rx.Observable;

import cn.lanlarex.urhttp.RetrofitClient;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Singleton over LeaseNotifyService. The member-center page tells the server here that the user
 * has paid, by the payment number it paid with.
 */
public class LeaseRequest {

    private LeaseNotifyService service;

    private LeaseRequest() {
        service = RetrofitClient.getInstance().createService(LeaseNotifyService.class);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LeaseRequest instance;

    public static LeaseRequest getInstance() {
        if (instance == null) {
            synchronized (LeaseRequest.class) {
                // The second check inside the lock means that when two threads both pass the first
                // check, only one instance is still built.
                if (instance == null)
                    instance = new LeaseRequest();
            }
        }
        return instance;
    }

    /**
     * Caller supplies the full map, common params and "payNumber" included.
     */
    public Observable memberPayNotify(Map<String, String> params) {
        return service.memberPayNotify(params);
    }

    interface LeaseNotifyService {
        /**
         * Sends a GET to notify/paying with every map entry as a query parameter; the reply body
         * comes back as a String.
         */
        @GET("notify/paying")
        Observable<String> memberPayNotify(@QueryMap Map<String, String> params);
    }
}
