/*
 * Drives BrowseActivity under Robolectric through one scenario. It starts the screen with url and
 * title extras, checks that the web view loaded that url, and feeds a page title through the
 * chrome client. It then registers a bridge plugin and calls it as page script would, and starts a
 * share whose script evaluation it answers by hand. The main looper is idled after each step, so
 * the queued main-thread work has run before the views are read.
 */
package cn.lanlarex.businessbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.businessbase.webview.WebActivityCallback;
import cn.lanlarex.businessbase.webview.WebPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BrowseActivity opens a local page, and a call through its JS bridge reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {

    /** What a page's bridge object does: asks the hosting screen to hide its header. */
    public static class HeaderPlugin extends WebPlugin {
        /**
         * The screen the plugin reports to; the test passes the BrowseActivity itself.
         */
        private final WebActivityCallback host;

        HeaderPlugin(WebActivityCallback host) {
            this.host = host;
        }

        @JavascriptInterface
        public void showNavigationBar(boolean show) {
            // Forwards the page's flag unchanged, so false must hide the header, which the test
            // reads as head_layout being GONE.
            host.setHeadVisible(show);
        }
    }

    @Test
    public void opensALocalPageAndAnswersItsBridge() {
        // The config singleton is given the test application before the activity is built and set
        // up in the same test.
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        String page = "file:///android_asset/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseActivity.class);
        intent.putExtra("url", page);
        intent.putExtra("title", "帮助");
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();

        WebView webView = browse.getWebFragment().getWebView();
        // The shadow records the last url handed to the web view, which must be exactly the url
        // extra.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browse.findViewById(R.id.head_view_close).getVisibility());

        // the page's title arrives through the chrome client and becomes the screen title
        webView.getWebChromeClient().onReceivedTitle(webView, "帮助中心");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("帮助中心", ((android.widget.TextView) browse.findViewById(R.id.head_title)).getText().toString());

        browse.getWebFragment().addPlugin(new HeaderPlugin(browse), "AndroidNative");
        // The shadow hands back the object registered under the name given to addPlugin, which
        // shows the plugin reached the web view as a JavaScript interface.
        HeaderPlugin bridge = (HeaderPlugin) shadowOf(webView).getJavascriptInterface("AndroidNative");
        bridge.showNavigationBar(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, browse.findViewById(R.id.head_layout).getVisibility());

        // sharing the page: its title comes back from the script as a JSON string
        browse.share(new String[0], "说明");
        shadowOf(Looper.getMainLooper()).idle();
        // The script result is answered JSON-encoded, with outer quotes and escaped inner quotes;
        // the screen must decode it to 帮助 "中心" before it becomes the title extra of the activity
        // started for a result.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"帮助 \\\"中心\\\"\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("帮助 \"中心\"", shadowOf(browse).getNextStartedActivityForResult().intent.getStringExtra("title"));
    }
}
