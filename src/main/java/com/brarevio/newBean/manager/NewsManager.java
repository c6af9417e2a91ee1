/*
 * Lazily creates a NewsManager wrapping a Retrofit NewsApi and requests one page of the news list,
 * adding currentPageNo to the common parameters.
 */
package com.brarevio.newBean.manager;

import java.util.Map;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

public class NewsManager {

    public static NewsManager instance;
    private String tag = "HomeManager";
    private NewsApi api;

    private NewsManager() {
        api = RetrofitClient.getInstance().primaryRetrofit.create(NewsApi.class);
    }

    public static NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    /**
     * 加载新闻动态网络请求
     *
     * @param currentPageNo 页码
     * @return 新闻列表api
     */
    public rx.Observable getNewsList(int currentPageNo) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The page number is sent as its decimal string, for example 3 becomes "3".
        params.put("currentPageNo", String.valueOf(currentPageNo));
        return api.fetchNewsPage(params);
    }
}
