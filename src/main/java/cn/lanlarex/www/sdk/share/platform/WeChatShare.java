/*
 * WeChat handler that creates and registers the WeChat API on each share call and gates content
 * and data sends behind an installation check and an API-level check. init keeps only the app id,
 * so all three WeChat share types behave the same here. shareContent and sendData use the API
 * object from the latest share call. Both pass through checkWXAvailable, which shows a toast and
 * broadcasts not-found when a check fails.
 */
package cn.lanlarex.www.sdk.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.lanlarex.www.sdk.StringIds;
import cn.lanlarex.www.sdk.share.ShareHandler;
import cn.lanlarex.www.sdk.share.ShareType;
import cn.lanlarex.www.sdk.util.SessionManager;
import cn.lanlarex.www.sdk.wechat.WeChatShareHelper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WeChatShare implements ShareHandler {

    private static WeChatShare instance;

    private String appId;

    private IWXAPI api;//wechat

    private Activity activity;

    private WeChatShare() {
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    @Override
    public void init(ShareType type, String appId) {
        this.appId = appId;
    }

    @Override
    public void share(Activity activity) {
        this.activity = activity;

        api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);

        // The activity's intent is passed on only when the activity implements IWXAPIEventHandler,
        // so the results carried in that intent are delivered to it.
        if (activity instanceof IWXAPIEventHandler) {
            api.handleIntent(activity.getIntent(), (IWXAPIEventHandler) activity);
        }
    }

    @Override
    public void shareWithCallback(Activity activity, PlatformCallback callback) {
        this.activity = activity;

        api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);

        if (activity instanceof IWXAPIEventHandler) {
            api.handleIntent(activity.getIntent(), (IWXAPIEventHandler) activity);
        }

        callback.onWeChatReady(api);
    }

    /**
     * When WeChat is not installed, returns early before the API-level check. Otherwise returns
     * false when getWXAppSupportAPI reports less than 0x21020001, and true if not. For example, a
     * reported level of 0x21020000 fails and 0x21020001 passes.
     */
    private boolean checkWXAvailable() {
        boolean pass = false;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, activity.getString(StringIds.string.errcode_isWXAppInstalled), Toast.LENGTH_LONG).show();
            SessionManager.getInstance().notifyNotFound(null, activity);
            return api.isWXAppInstalled();
        } else {
            pass = true;
        }

        int supportApi = api.getWXAppSupportAPI();
        if (supportApi < 0x21020001) {
            Toast.makeText(activity, activity.getString(StringIds.string.errcode_isWXAPPshare), Toast.LENGTH_LONG).show();
            SessionManager.getInstance().notifyNotFound(null, activity);
            return supportApi < 0x21020001 ? false : true;
        }

        return pass;
    }

    @Override
    public void shareContent(String title, String text, String imageUrl, Bitmap thumbBmp, boolean isImage) {
        if (checkWXAvailable()) {
            // The last argument is 1 when isImage is true and 3 otherwise.
            WeChatShareHelper.getInstance().sendWebpage(api, title, text, imageUrl, thumbBmp, isImage ? 1 : 3);
        }
    }

    @Override
    public void sendData(HashMap<String, Object> data) {
        if (checkWXAvailable()) {
            WeChatShareHelper.getInstance().sendParams(api, data);
        }
    }

}
