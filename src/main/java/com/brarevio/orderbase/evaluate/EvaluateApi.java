/*
 * Lazily created singleton wrapping a Retrofit service built by the shared RetrofitClient. It
 * exposes two calls that send comment parameters as query strings on GET requests to the lease
 * place and meeting room comment endpoints. Each call returns the service's Observable directly.
 */
package com.brarevio.orderbase.evaluate;

import cn.lanlarex.urhttp.RetrofitClient;
import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class EvaluateApi {

    private EvaluateApi(){
        service= RetrofitClient.getInstance().createService(EvaluateService.class);
    }
    private static volatile EvaluateApi instance;
    private EvaluateService service;

    public static EvaluateApi getInstance(){
        // Double-checked locking; because the field is volatile, other threads see the instance
        // once it is assigned.
        if (instance==null){
            synchronized (EvaluateApi.class){
                if (instance==null){
                    instance=new EvaluateApi();
                }
            }
        }
        return instance;
    }

    public Observable<String> createLeasePlaceComment(Map<String,String> params){
        return service.createLeasePlaceComment(params);
    }

    public Observable<String> createMeetingRoomComment(Map<String,String> params){
        return service.createMeetingRoomComment(params);
    }
    interface EvaluateService{
        @GET("leasePlaceComment/createComment")
        Observable<String> createLeasePlaceComment(@QueryMap Map<String,String> params);

        @GET("meetingroomComment/createComment")
        Observable<String> createMeetingRoomComment(@QueryMap Map<String,String> params);
    }
}
