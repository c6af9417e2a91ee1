/*
 * Routing rules for in-app jumps: a home-page URL on the API server is redirected to the scheme's
 * homePage route. Any URL left to the fallback opens either through the scheme's webPage route or
 * in BrowseActivity. DebugPresenter installs this class as the JumpInterceptor fallback.
 */
package cn.lanlarex.company.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.UriInterceptor;

public class DebugUrlInterceptor extends UriInterceptor {
    @Override
    public boolean interceptBefore(Context context, String url, boolean regex) {
        if (interceptProduct(context, url, regex)) {
            return true;
        }

        // Returning true after the homePage jump marks the URL as handled, so
        // super.interceptBefore is not consulted for it.
        if (url.startsWith(ApiUrls.serverUrl + "views/index.jsp")) {
            JumpInterceptor.getInstance().interceptPlain(context,
                    (String) TextUtils.concat(JumpInterceptor.getInstance().getSchemePrefix(), "homePage"));
            return true;
        }

        return super.interceptBefore(context, url, regex);
    }

    @Override
    public boolean interceptFallback(Context context, String url, boolean regex) {
        // The page is opened first, and then the superclass result is returned as this method's
        // answer.
        openUrl(context, url);

        return super.interceptFallback(context, url, regex);
    }

    private boolean interceptProduct(Context context, String url, boolean regex) {
        url.contains("/product/getProduct");
        return false;
    }

    /**
     * 打开页面
     */
    private void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        // Server URLs and scheme-prefixed URLs go through the webPage route with the URL as an
        // extra; everything else opens in BrowseActivity.
        if (url.startsWith(ApiUrls.serverUrl) || url.contains(JumpInterceptor.getInstance().getSchemePrefix())) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            JumpInterceptor.getInstance().interceptWithIntent(context,
                    JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
        } else {
            Intent intent = new Intent(context, BrowseActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
