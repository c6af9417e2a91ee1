/*
 * Copies each request with its Accept header set to JSON, replacing any Accept value it already
 * had, and passes the copy down the chain.
 */
package cn.lanlarex.urhttp.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks every request for a JSON reply, the shape RequestManager reads.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
