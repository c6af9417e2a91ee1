/*
 * Wraps the three notice endpoints in one lazily created, process-wide object. Each public method
 * passes the caller's map unchanged to the matching Retrofit service call and returns that call's
 * Observable without subscribing to it.
 */
package com.brarevio.newBean.ui.notice;

import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class NoticeApi {



    /**
     * volatile is needed for the double-checked lock in getInstance, so another thread can never
     * see the reference before the constructor has finished.
     */
    private static volatile NoticeApi instance;

    private NoticeService service;

    /**
     * Builds the Retrofit service proxy once; because the class is a singleton, every caller
     * shares this one proxy.
     */
    private NoticeApi(){
        service = RetrofitClient.getInstance().createService(NoticeService.class);
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the first check from each building an instance.
     */
    public static NoticeApi getInstance(){
        if (instance == null){
            synchronized (NoticeApi.class){
                if (instance == null){
                    instance = new NoticeApi();
                }
            }
        }
        return instance;
    }

    public Observable getNotices(Map<String, String> params){
        return service.queryNotices(params);
    }

    public Observable clearAllNotices(Map<String, String> params){
        return service.clearAllNotices(params);
    }

    public Observable deleteNotice(Map<String, String> params){
        return service.deleteNotice(params);
    }

    interface NoticeService{
        @GET("sns/notice")
        Observable<String> queryNotices(@QueryMap Map<String, String> params);

        @POST("sns/notice/delAll")
        Observable<String> clearAllNotices(@QueryMap Map<String, String> params);

        @DELETE("sns/notice")
        Observable<String> deleteNotice(@QueryMap Map<String, String> params);
    }

}
