/*
 * Routes URLs that JumpInterceptor hands over; WebPresenter.onSaveInstanceState installs it as the
 * fallback. Before normal handling, the server's views/index.jsp page is turned into the scheme's
 * homePage route. When nothing else handles a URL, the fallback opens it through the
 * JumpInterceptor webPage route or in BrowseActivity.
 */
package cn.lanlarex.lease.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.UriInterceptor;

public class UrlInterceptor extends UriInterceptor {
    @Override
    public boolean interceptBefore(Context context, String s, boolean b) {
        if (isProductUrl(context, s, false)) {
            return true;
        } else {
            // Any URL beginning with serverUrl + "views/index.jsp", whatever its query, is
            // consumed here and reported as handled.
            if (s.startsWith(ApiUrls.serverUrl + "views/index.jsp")) {
                JumpInterceptor.getInstance().interceptPlain(context, (String) TextUtils.concat(JumpInterceptor.getInstance().getSchemePrefix(), "homePage"));
                return true;
            }
            return super.interceptBefore(context, s, b);
        }
    }

    @Override
    public boolean interceptFallback(Context context, String s, boolean b) {
        // The URL is opened first, and the superclass result is still what gets returned.
        openUrl(context, s);
        return super.interceptFallback(context, s, b);
    }

    private boolean isProductUrl(Context context, String url, boolean b) {
        if (url.contains("/product/getProduct")) {
            return false;
        }
        return false;
    }

    private void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // URLs on the app's own server, or URLs containing the scheme prefix, stay inside the
        // app's web route with the URL as an extra. All others open in BrowseActivity.
        if (url.startsWith(ApiUrls.serverUrl)
                || url.contains(JumpInterceptor.getInstance().getSchemePrefix())) {
            Intent browserIntent = new Intent();
            browserIntent.putExtra("url", url);
            JumpInterceptor.getInstance().interceptWithIntent(context,
                    JumpInterceptor.getInstance().getSchemePrefix() + "webPage", browserIntent);
        } else {
            Intent browserIntent = new Intent(context, BrowseActivity.class);
            browserIntent.putExtra("url", url);
            context.startActivity(browserIntent);
        }
    }
}
