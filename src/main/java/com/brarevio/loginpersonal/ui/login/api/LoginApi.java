/*
 * Retrofit description of the passport endpoints for login, registration, SMS and voice codes,
 * captcha, logout and password reset. Paths are relative to the base URL of the Retrofit instance
 * that creates it. POST methods marked FormUrlEncoded send their map as a form body, and GET
 * methods send it as query parameters. Each call returns an RxJava 1 Observable that performs the
 * request when subscribed.
 */
package com.brarevio.loginpersonal.ui.login.api;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {

    /**
     * This is the only method that takes mobile, password and nationalCode as separate fields; the
     * map carries any further form fields.
     */
    @FormUrlEncoded
    @POST("passport/formlogin")
    rx.Observable<String> login(@Field("mobile") String mobile,
            @Field("password") String password,
            @Field("nationalCode") String nationalCode,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/sendSmsValidCode")
    rx.Observable<String> sendSmsValidCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/sendSmsLoginCode")
    rx.Observable<String> sendSmsLoginCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/appRegister")
    rx.Observable<String> register(@FieldMap Map<String, String> params);

    /**
     * Returns the raw ResponseBody instead of a String, so the image bytes reach the caller
     * undecoded.
     */
    @GET("stickyImg")
    rx.Observable<ResponseBody> getCaptcha(@QueryMap Map<String, String> params);

    @GET("passport/logout")
    rx.Observable<String> logout(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/findPasswordValid")
    rx.Observable<String> findPasswordValid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/resetPwd")
    rx.Observable<String> resetPassword(@FieldMap Map<String, String> params);

    @GET("passport/getNationalCodes")
    rx.Observable<String> getNationalCodes(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/sendSmsVoCode")
    rx.Observable<String> sendSmsVoCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/smsFormlogin")
    rx.Observable<String> smsLogin(@FieldMap Map<String, String> params);
}
