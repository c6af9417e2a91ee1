/*
 * Drives a web view's navigation and load feedback for the host. Link loads pass through
 * shouldOverrideUrlLoading. Page start hides the no-network view, page finish sends the title and
 * the end signal, and a main-frame error shows the no-network view. The object can be built empty
 * and set up later with init; until then activity is null and every link loads in the web view
 * itself.
 */
package cn.lanlarex.businessbase.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;

/**
 * Hands links to JumpInterceptor when redirecting is on, shows the no-network view on a failed
 * main page, and reports title (message 1) and load end (message 2) to the handler. Pages
 * replaced through "navigationType=replace" are kept in historyUrls so going back skips them.
 */
public class WebViewClientImpl extends WebViewClient {
    private boolean redirectEnabled;
    private Activity activity;
    private Handler handler;
    private View noNetworkLayout;
    private boolean isHome;
    /**
     * Holds URLs without their query; for example, a page "/list?id=1" is stored as "/list".
     * Entries are added here but never removed.
     */
    private ArrayList<String> historyUrls = new ArrayList<>();

    public WebViewClientImpl() {
    }

    public WebViewClientImpl(boolean redirectEnabled, Activity activity, Handler handler, View noNetworkLayout, boolean isHome) {
        init(redirectEnabled, activity, handler, noNetworkLayout, isHome);
    }

    /**
     * Replaces all settings at once and keeps historyUrls as it is.
     */
    public void init(boolean redirectEnabled, Activity activity, Handler handler, View noNetworkLayout, boolean isHome) {
        this.redirectEnabled = redirectEnabled;
        this.activity = activity;
        this.handler = handler;
        this.noNetworkLayout = noNetworkLayout;
        this.isHome = isHome;
    }

    /**
     * Returns the live list, so changes the caller makes are seen by later additions here.
     */
    public ArrayList<String> getHistoryUrls() {
        return historyUrls;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || activity == null) {
            // Returning false lets the web view load the URL itself.
            return false;
        }
        if (url.contains("navigationType=replace") && view.getUrl() != null) {
            // Records the page being left, not the new one. For example, leaving "/a?x=1" through
            // a link containing navigationType=replace stores "/a". This runs before the redirect
            // test, so it happens even when redirecting is off.
            historyUrls.add(view.getUrl().split("\\?")[0]);
        }
        if (!redirectEnabled || url.startsWith("javascript:")) {
            // javascript: URLs always stay in the web view, as every URL does when redirecting is
            // off.
            return false;
        }
        // The interceptor decides: true means it handled the link and the web view does not load
        // it.
        return JumpInterceptor.getInstance().interceptActivity(activity, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (noNetworkLayout != null) {
            // Hiding the view as a load starts means a retry clears the error view before any new
            // error can arrive.
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (handler != null) {
            // Message 1 goes before message 2, so the host has the title before it sees the end of
            // loading.
            handler.sendMessage(Message.obtain(handler, 1, view.getTitle()));
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors in images, scripts and other subresources leave the view alone; only the main
        // document shows it.
        if (request.isForMainFrame() && noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        if (handler != null) {
            // Message 2 is sent for any failed resource, so the host also ends its loading state
            // after an error.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Passes the lifecycle call on to the web view; a null web view is ignored.
     */
    public void onResume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }
}
