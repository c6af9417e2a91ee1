/*
 * Hooks URL handling by extending UriInterceptor. interceptBefore runs first: links to the
 * server's views/index.jsp are consumed and redirected to the app's homePage scheme, and the rest
 * go to the superclass. interceptFallback opens a URL: inside BrowseActivity it consumes nothing.
 * Otherwise links to the app server or the scheme open in WebActivity, which also finishes the
 * current activity when the link has navigationType=replace. All other URLs open in
 * BrowseActivity.
 */
package com.brarevio.newBean.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.UriInterceptor;

public class UrlInterceptor extends UriInterceptor {

    @Override
    public boolean interceptBefore(Context context, String url, boolean newUrl) {
        if (isProductRequest(context, url, newUrl)) {
            return true;
        }
        // WEB避免用js跳转首页
        if (url.startsWith(ApiUrls.serverUrl + "views/index.jsp")) {
            // The target is built as the interceptor's scheme prefix followed by homePage.
            JumpInterceptor.getInstance().interceptPlain(context, JumpInterceptor.getInstance().getSchemePrefix() + "homePage");
            return true;
        }
        return super.interceptBefore(context, url, newUrl);
    }

    @Override
    public boolean interceptFallback(Context context, String url, boolean newUrl) {
        return openUrl(context, url);
    }

    private boolean isProductRequest(Context context, String url, boolean newUrl) {
        url.contains("/product/getProduct");
        return false;
    }

    private boolean openUrl(Context context, String url) {
        boolean isWeb = context instanceof BrowseActivity;
        if (isWeb) {
            // Returning false leaves the URL to the browsing page that is already open.
            return false;
        }
        Log.d("ContentValues", "selectBrowse: " + url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if ((url.startsWith(ApiUrls.serverUrl) || url.contains(JumpInterceptor.getInstance().getSchemePrefix())) && !isWeb) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            if(url.contains("navigationType=replace")){
                ((Activity)context).finish();
            }
        } else {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

        return true;
    }

}
