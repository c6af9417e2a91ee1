/*
 * Sina Weibo handler that builds the Weibo API object on each share call and checks availability
 * before sending content. init stores the share type and app key. share or shareWithCallback
 * creates the API object with that key and passes the activity's intent to it when the activity is
 * an e_2.a_2, then prepares SinaShareHelper. shareContent uses the stored API object, and a failed
 * availability check shows a toast and broadcasts not-found through SessionManager.
 */
package cn.lanlarex.www.sdk.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.lanlarex.www.sdk.StringIds;
import cn.lanlarex.www.sdk.share.ShareHandler;
import cn.lanlarex.www.sdk.share.ShareType;
import cn.lanlarex.www.sdk.sina.SinaShareHelper;
import cn.lanlarex.www.sdk.util.SessionManager;

import com.sina.weibo.sdk.api.share.e_2;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.m;

import java.util.HashMap;

public class SinaShare implements ShareHandler {

    private static SinaShare instance;

    private Activity activity;

    private ShareType type;

    private String tag = "SinaRequest";

    private f weiboApi;//sina

    private String appKey;

    private SinaShare() {
    }

    public static SinaShare getInstance() {
        if (instance == null) {
            instance = new SinaShare();
        }
        return instance;
    }

    @Override
    public void init(ShareType type, String appKey) {
        this.type = type;
        this.appKey = appKey;
    }

    @Override
    public void share(Activity activity) {
        this.activity = activity;
        weiboApi = m.a(activity, appKey);
        weiboApi.c();

        // The intent is handed over only while the activity is not finishing.
        if (!activity.isFinishing() && activity instanceof e_2.a_2) {
            weiboApi.a(activity.getIntent(), (e_2.a_2) activity);
        }

        SinaShareHelper.getInstance().init(activity, type, appKey);
    }

    @Override
    public void shareWithCallback(Activity activity, PlatformCallback callback) {
        this.activity = activity;
        weiboApi = m.a(activity, appKey);
        weiboApi.c();

        if (!activity.isFinishing() && activity instanceof e_2.a_2) {
            weiboApi.a(activity.getIntent(), (e_2.a_2) activity);
        }

        SinaShareHelper.getInstance().init(activity, type, appKey);

        // The callback runs after the helper is set up, so it gets the same API object that
        // shareContent later uses.
        callback.onWeiboReady(weiboApi);
    }

    /**
     * Returns true only when weiboApi.a() and weiboApi.b() both return true. Each failure shows
     * its own toast and broadcasts not-found with an empty intent, which reaches the session
     * listener's onNotFound.
     */
    private boolean checkWeiboAvailable() {
        boolean check = false;
        if (weiboApi.a()) {
            if (weiboApi.b()) {
                check = true;
            } else {
                Toast.makeText(activity, StringIds.string.errcode_isweiboshare, Toast.LENGTH_SHORT).show();
                SessionManager.getInstance().notifyNotFound(null, activity);
            }
        } else {
            Toast.makeText(activity, StringIds.string.errcode_isweibo, Toast.LENGTH_SHORT).show();
            SessionManager.getInstance().notifyNotFound(null, activity);
        }
        return check;
    }

    @Override
    public void shareContent(String title, String text, String imageUrl, Bitmap thumbBmp, boolean isImage) {
        if (checkWeiboAvailable()) {
            // The last argument is 1 when isImage is true and 3 otherwise.
            SinaShareHelper.getInstance().shareWebpage(weiboApi, title, text, imageUrl, thumbBmp, isImage ? 1 : 3);
        }
    }

    @Override
    public void sendData(HashMap<String, Object> data) {
        //do nothing
    }


}
