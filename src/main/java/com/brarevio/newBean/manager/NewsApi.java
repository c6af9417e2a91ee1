package com.brarevio.newBean.manager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * @description  新闻相关api接口
 */
public interface NewsApi {
    /**
     * 请求新闻列表
     *
     * @param params 请求参数
     * @return 新闻列表api
     */
    @GET("news/getnewslistpageJsonByApp")
    rx.Observable<String> fetchNewsPage(@QueryMap Map<String, String> params);
}
