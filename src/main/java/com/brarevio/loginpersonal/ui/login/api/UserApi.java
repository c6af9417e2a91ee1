/*
 * Retrofit description of the user-account endpoints: reading and updating the user center, user
 * data and home, binding and unbinding social accounts, an image token, and user tags. GET methods
 * send their map as query parameters and FormUrlEncoded POSTs send it as a form body. Each method
 * returns an RxJava 1 Observable of the response as a String.
 */
package com.brarevio.loginpersonal.ui.login.api;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserApi {

    /**
     * The path user/ucenter serves two methods: this GET reads it, and the POST form below updates
     * it.
     */
    @GET("user/ucenter")
    rx.Observable<String> getUserCenter(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/ucenter")
    rx.Observable<String> updateUserCenter(@FieldMap Map<String, String> params);

    @GET("user/data")
    rx.Observable<String> getUserData(@QueryMap Map<String, String> params);

    @GET("user/uhome")
    rx.Observable<String> getUserHome(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sns/binding")
    rx.Observable<String> bindSns(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("sns/unbinding")
    rx.Observable<String> unbindSns(@FieldMap Map<String, String> params);


    @GET("getImgToken")
    rx.Observable<String> getImgToken(@QueryMap Map<String, String> params);


    @GET("user/tag")
    rx.Observable<String> getUserTags(@QueryMap Map<String, String> params);


    @GET("user/validSelfTag")
    rx.Observable<String> getValidSelfTag(@QueryMap Map<String, String> params);
}
