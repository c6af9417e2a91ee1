package com.brarevio.loginpersonal.ui.login.api;

import c.ae;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {

    /**
     * mobile, password and nationalCode are sent as named fields. The map carries the remaining
     * parameters alongside them.
     */
    @FormUrlEncoded
    @POST("passport/formlogin")
    e.e_2<String> login(@Field("mobile") String mobile,
            @Field("password") String password,
            @Field("nationalCode") String nationalCode,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/sendSmsValidCode")
    e.e_2<String> sendSmsValidCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/sendSmsLoginCode")
    e.e_2<String> sendSmsLoginCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/appRegister")
    e.e_2<String> register(@FieldMap Map<String, String> params);

    /**
     * Returns the raw response body, whose bytes the caller decodes as an image.
     */
    @GET("stickyImg")
    e.e_2<ae> getCaptcha(@QueryMap Map<String, String> params);

    @GET("passport/logout")
    e.e_2<String> logout(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/findPasswordValid")
    e.e_2<String> findPasswordValid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/resetPwd")
    e.e_2<String> resetPassword(@FieldMap Map<String, String> params);

    @GET("passport/getNationalCodes")
    e.e_2<String> getNationalCodes(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/sendSmsVoCode")
    e.e_2<String> sendSmsVoCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("passport/smsFormlogin")
    e.e_2<String> smsLogin(@FieldMap Map<String, String> params);
}
