/*
 * Routes links for the jump interceptor. Before default handling, the index page URL is redirected
 * to the homePage scheme route. When nothing else handles a URL, it is opened through the webPage
 * scheme route if it belongs to the server or carries the scheme prefix, and in BrowseActivity
 * otherwise.
 */
package com.brarevio.place.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.UriInterceptor;

public class UrlInterceptor extends UriInterceptor {


    //拦截路由
    @Override
    public boolean interceptBefore(Context context, String url, boolean shouldFinish) {

        if (isProductUrl(context, url, false)) {
            return true;
        }
        //首页
        if (url.startsWith(ApiUrls.serverUrl + "views/index.jsp")) {
            // TextUtils.concat returns a CharSequence, hence the String cast; the route is the
            // scheme prefix followed by homePage.
            JumpInterceptor.getInstance().interceptPlain(context, (String) TextUtils.concat(JumpInterceptor.getInstance().getSchemePrefix(),"homePage"));
            return true;
        }

        return super.interceptBefore(context, url, shouldFinish);
    }

    @Override
    public boolean interceptFallback(Context context, String url, boolean shouldFinish) {
        // The URL is opened first, then the base fallback still runs, and its result is returned.
        openUrl(context, url);
        return super.interceptFallback(context, url, shouldFinish);
    }


    /**
     * 商品详情页的判断，目前始终返回false
     */
    private boolean isProductUrl(Context context, String url, boolean shouldFinish) {

        url.contains("/product/getProduct");
        return false;

    }

    /**
     * 从Schema打开响应页面
     */
    private void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://".concat(url);
        }
        if (url.startsWith(ApiUrls.serverUrl) || url.contains(JumpInterceptor.getInstance().getSchemePrefix())) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            JumpInterceptor.getInstance().interceptWithScheme(context, JumpInterceptor.getInstance().getSchemePrefix()+"webPage", intent);
        } else {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

    }
}
