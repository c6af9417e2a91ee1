/*
 * Singleton wrapper around a Retrofit interface for two payment calls, each a GET on a path whose
 * first segment is the caller's order type. createPayment passes the caller's query map through;
 * queryPaying builds the common parameters and adds payNumber.
 */
package com.brarevio.orderbase.pay;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class PayApi {
    private static volatile PayApi instance;
    private PayEndpoints endpoints = RetrofitClient.getInstance().createService(PayEndpoints.class);

    private PayApi() {
    }

    public static PayApi getInstance() {
        // The same double-checked creation as the other singletons, relying on the volatile field.
        if (instance == null) {
            synchronized (PayApi.class) {
                if (instance == null) {
                    instance = new PayApi();
                }
            }
        }
        return instance;
    }

    public Observable createPayment(String path, Map<String, String> params) {
        return endpoints.createPayment(path, params);
    }

    public Observable queryPaying(String path, String payNumber) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("payNumber", payNumber);
        return endpoints.queryPaying(path, params);
    }


    interface PayEndpoints {

        /**
         * Example: path "meetingroomOrder" requests "meetingroomOrder/pay" relative to the
         * client's base URL, with every map entry sent as a query parameter.
         */
        @GET("{type}/pay")
        Observable<String> createPayment(@Path("type") String path, @QueryMap Map<String, String> options);

        @GET("{type}/payIng")
        Observable<String> queryPaying(@Path("type") String path, @QueryMap Map<String, String> options);

    }
}
