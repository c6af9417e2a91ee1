/*
 * Lazily created singleton that builds two Retrofit instances, one for each base URL in
 * HttpConfig. Each gets its own OkHttpClient with the configured interceptors, a header
 * interceptor, fixed timeouts and the optional SSL socket factory. buildRetrofits must run before
 * createService, which uses only the primary instance; until then primaryRetrofit is null.
 */
package cn.lanlarex.urhttp;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import cn.lanlarex.urhttp.client.CustomConverterFactory;
import cn.lanlarex.urhttp.client.HeaderInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public Retrofit primaryRetrofit;
    public Retrofit secondaryRetrofit;

    private RetrofitClient() {
    }

    public void buildRetrofits() {
        // Retrofit tries converter factories in the order added, so CustomConverterFactory gets
        // each type first and Gson handles only the types it declines. Retrofit.Builder rejects a
        // null base URL, so both URLs must be set in HttpConfig first.
        primaryRetrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.getInstance().getBaseUrl())
                .addConverterFactory(new CustomConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient()).build();


        secondaryRetrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.getInstance().getSecondaryBaseUrl())
                .addConverterFactory(new CustomConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient()).build();
    }


    public OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = newClientBuilder();

        // Interceptors from HttpConfig were added in newClientBuilder, so they run before
        // HeaderInterceptor on each request; timeouts are 20 seconds to connect and 30 seconds
        // each to read and write.
        builder.addInterceptor(new HeaderInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // Without a configured factory, OkHttp keeps its default TLS setup.
        if (HttpConfig.getInstance().getSslSocketFactory() != null) {
            builder.sslSocketFactory(HttpConfig.getInstance().getSslSocketFactory());
        }

        return builder.build();
    }

    private OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();

        List<Interceptor> config = HttpConfig.getInstance().getInterceptors();
        if (config != null && config.size() > 0) {
            for (Interceptor httpInterceptor : config) {
                b.addInterceptor(httpInterceptor);
            }
        }
        return b;
    }


    /**
     * volatile supports the double-checked locking in getInstance, as in HttpConfig.
     */
    private static volatile RetrofitClient instance;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null)
                    instance = new RetrofitClient();
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> clazz) {
        return primaryRetrofit.create(clazz);
    }
}
