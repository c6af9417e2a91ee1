/*
 * Customizes JumpInterceptor routing: the server's index page is redirected to the in-app home
 * page. URLs nothing else recognizes are opened either through the interceptor's webPage route or
 * in BrowseActivity.
 */
package com.brarevio.active.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.UriInterceptor;

public class DebugUrlInterceptor extends UriInterceptor {

    /**
     * 自定义要拦截的url。返回true,拦截，不跳转；返回false不拦截，进行跳转
     *
     * @param context
     * @param url
     * @return
     */
    @Override
    public boolean interceptBefore(Context context, String url, boolean isTest) {
        if (isProductUrl(context, url, isTest)) return true;

        // The target is rebuilt as the scheme prefix plus homePage and handed to interceptPlain;
        // returning true stops the original jump.
        if (url.startsWith(ApiUrls.serverUrl + "views/index.jsp")) {
            JumpInterceptor.getInstance().interceptPlain(context, (String) TextUtils.concat(JumpInterceptor.getInstance().getSchemePrefix(), "homePage"));
            return true;
        }
        return super.interceptBefore(context, url, isTest);
    }

    /**
     * 不能识别的url，在浏览页中打开
     *
     * @param context
     * @param url
     * @return
     */
    @Override
    public boolean interceptFallback(Context context, String url, boolean isTest) {
        // The URL is opened here before the superclass fallback runs, and the superclass result is
        // what gets returned.
        openUrl(context, url);
        return super.interceptFallback(context, url, isTest);
    }

    /**
     * 商品链接不拦截
     */
    private boolean isProductUrl(Context context, String url, boolean isTest) {
        if (url.contains("/product/getProduct")) {
            return false;
        }
        return false;
    }


    private void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Server URLs and URLs containing the scheme prefix go through the webPage route with the
        // URL as an extra; any other URL starts BrowseActivity directly.
        if (url.startsWith(ApiUrls.serverUrl) || url.contains(JumpInterceptor.getInstance().getSchemePrefix())) {
            Intent i = new Intent();
            i.putExtra("url", url);
            JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", i);
        } else {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }


}
