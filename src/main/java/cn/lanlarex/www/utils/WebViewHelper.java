/*
 * Keeps one shared instance that holds an optional WebViewClient class and applies a fixed set of
 * WebSettings to a given WebView. initSettings turns on JavaScript and DOM storage, lays pages out
 * at their viewport width zoomed out to fit, and ties remote content debugging to the debug flag.
 */
package cn.lanlarex.www.utils;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shared WebView set-up: the settings the app's web pages need, and an optional client class
 * (none unless one is set) that WebBaseFragment instantiates instead of its default.
 */
public class WebViewHelper {

    private static final WebViewHelper instance = new WebViewHelper();
    private Class<?> webViewClientClass;

    public static WebViewHelper getInstance() {
        return instance;
    }

    public Class<?> getWebViewClientClass() {
        return webViewClientClass;
    }

    /** JavaScript, DOM storage and wide viewport; remote debugging only when debug is on. */
    public void initSettings(WebView webView, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static and applies to the whole process, so the
            // last call's flag holds for every WebView. The API 19 guard is there because the
            // method was added in that level.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
    }
}
