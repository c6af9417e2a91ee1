/*
 * Process-wide, mutable HTTP settings: two base URLs, an optional SSL socket factory, a debug flag
 * and extra OkHttp interceptors. They are set through chained setters on a lazily created
 * singleton. RetrofitClient reads them while building its clients, so settings changed after a
 * build are picked up by calling rebuildClients.
 */
package cn.lanlarex.urhttp;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class HttpConfig {

    private String baseUrl;

    private String secondaryBaseUrl;

    private SSLSocketFactory sslSocketFactory;

    private boolean debug = false;
    /**
     * getInterceptors returns this list itself, so callers share and can modify it; it is read
     * again on each client build.
     */
    final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HttpConfig instance;

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        if (instance == null) {
            synchronized (HttpConfig.class) {
                if (instance == null)
                    instance = new HttpConfig();
            }
        }
        return instance;
    }


    public HttpConfig setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpConfig setSecondaryBaseUrl(String secondaryBaseUrl) {
        this.secondaryBaseUrl = secondaryBaseUrl;
        return this;
    }

    public String getSecondaryBaseUrl() {
        return secondaryBaseUrl;
    }

    /**
     * Add interceptor to HTTP client configuration.
     * 添加Interceptor
     *
     * @param interceptor custom interceptor to HTTP client configuration.
     * @return this HttpConfig
     */
    public HttpConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Get HTTP client interceptors.
     *
     * @return interceptors of HTTP client.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public HttpConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public void rebuildClients() {
        // Replaces both Retrofit instances; services already created from the old primary instance
        // keep using it.
        RetrofitClient.getInstance().buildRetrofits();
    }
}
