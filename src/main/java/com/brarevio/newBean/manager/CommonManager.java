/*
 * Lazily creates one shared CommonManager that wraps a Retrofit CommonApi and fetches the app
 * common page, sending only the common request parameters as the query.
 */
package com.brarevio.newBean.manager;

import java.util.Map;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * des：通用的接口数据manager类
 */
public class CommonManager {

    private volatile static CommonManager instance;
    private CommonApi commonApi;

    private CommonManager() {
        commonApi = RetrofitClient.getInstance().primaryRetrofit.create(CommonApi.class);
    }

    /**
     * Same double-checked locking as ActivitiesManager: the volatile field plus a second null
     * check inside the lock yields a single instance.
     */
    public static CommonManager getInstance() {
        if (instance == null) {
            synchronized (CommonManager.class) {
                if (instance == null) {
                    instance = new CommonManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取通用的页面信息
     */
    public rx.Observable fetchCommonPage() {
        return commonApi.fetchAppCommon(CommonParams.getCommonParams());
    }

    /**
     * Package-private Retrofit interface; its GET path is resolved against the primary Retrofit
     * base url.
     */
    interface CommonApi {
        /**
         * 请求appcommon
         *
         * @param params 请求参数
         * @return appcommon
         */
        @GET("appCommon/android.html")
        rx.Observable<String> fetchAppCommon(@QueryMap Map<String, String> params);

    }

}
