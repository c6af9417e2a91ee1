/*
 * A browser screen on top of WebBaseActivity that opens the URL from its launch intent. It shows a
 * close button, gives the share button a menu image and turns off pull-to-refresh on each resume.
 * To share, it reads the page title through JavaScript when it can. It then passes the first
 * image, the description, shareUrl and the title to the "mediaShare" scheme with request code
 * 1036.
 */
package cn.lanlarex.businessbase.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.GsonUtils;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class BrowseActivity extends WebBaseActivity {

    @Override
    public void onReady() {
        super.onReady();
        findViewById(R.id.head_view_close).setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.browse_menu);
    }
    @Override
    protected void readLaunchUrl() {
        // Both currentUrl and intentUrl take the same extra. Without a "url" extra, both keep
        // whatever values they already held.
        if(getIntent() != null && getIntent().hasExtra("url")) {
            currentUrl = getIntent().getStringExtra("url");
            intentUrl = getIntent().getStringExtra("url");
        }
    }
    @Override
    public void share(String[] imgs,String desc){

        // evaluateJavascript exists only from API 19, so older devices share at once with whatever
        // pageTitle already holds.
        if(Build.VERSION.SDK_INT>=19) {
            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // The script returns msg_title on mp.weixin.qq.com pages and document.title
                    // elsewhere. The call runs inside runOnUiThread because WebView methods must
                    // be called on the UI thread.
                    webFragment.getWebView().evaluateJavascript("(function getTitle() {\n" +
                            "            if (location.host == 'mp.weixin.qq.com') {\n" +
                            "                return msg_title\n" +
                            "            } else {\n" +
                            "                return document.title\n" +
                            "            }\n" +
                            "         })();", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object o) {
                            receiveTitle((String) o);
                        }

                        public void receiveTitle(String title) {
                            // The script's value arrives as JSON: a quoted, escaped string or null.
                            pageTitle = GsonUtils.getGson().fromJson(title, String.class);
                            // Sharing waits for the title callback, so the intent always carries
                            // the freshly parsed title.
                            shareWeb(imgs,desc);
                        }
                    });
                }
            });
        }else{
           shareWeb(imgs,desc);
        }

    }
        private void shareWeb(String[] url,String desc){
        Intent intent = new Intent();
        intent.putExtra("isSend",true);
        // A null or empty image array keeps the previous thumbnailUrl.
        if(url != null && url.length > 0) {
            thumbnailUrl = url[0];
        }
        intent.putExtra("thumbnailImage",thumbnailUrl);
        shareDesc = desc;
        intent.putExtra("url",shareUrl);
        intent.putExtra("title", pageTitle);
        intent.putExtra("desc",shareDesc);
        JumpInterceptor.getInstance().interceptWithSchemeForResult(this,"mediaShare", intent, 1036);
    }

    protected void onResume() {
        super.onResume();
        MaterialRefreshLayout swipeView = (MaterialRefreshLayout) findViewById(R.id.swipe_layout);
        // The refresh gesture is switched off again on every resume.
        swipeView.setCanFingerRefresh(false);
    }

    @Override
    public String getSecureParam(String param){
        return param;
    }
}
