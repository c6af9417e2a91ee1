/*
 * Retrofit interface for a GET request to getImgToken that sends the given map as query
 * parameters.
 */
package com.brarevio.orderbase.evaluate;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ImageTokenService {
    @GET("getImgToken")
    Observable<String> getImageToken(@QueryMap Map<String, String> fields);
}
