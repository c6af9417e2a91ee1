package com.brarevio.loginpersonal.ui.login.api;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Endpoints for the user centre, SNS binding and user tags. user/ucenter is read with GET query
 * parameters and updated with a form-encoded POST to the same path.
 */
public interface UserApi {

    @GET("user/ucenter")
    e.e_2<String> getUserCenter(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/ucenter")
    e.e_2<String> updateUserCenter(@FieldMap Map<String, String> params);

    @GET("user/uhome")
    e.e_2<String> getUserHome(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sns/binding")
    e.e_2<String> bindSns(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("sns/unbinding")
    e.e_2<String> unbindSns(@FieldMap Map<String, String> params);


    @GET("getImgToken")
    e.e_2<String> getImgToken(@QueryMap Map<String, String> params);


    @GET("user/tag")
    e.e_2<String> getUserTags(@QueryMap Map<String, String> params);


    @GET("user/validSelfTag")
    e.e_2<String> getValidSelfTag(@QueryMap Map<String, String> params);
}
