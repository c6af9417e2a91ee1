/*
 * Tencent handler for the QQ, Qzone and Tencent weibo types. share or shareWithCallback creates a
 * Tencent client from the app id stored by init, keeps it in a static field, and hands the stored
 * share type and the activity to TencentShareHelper. sendData later passes that same client and
 * the data map to the helper, so a share call must come first or the helper receives a null
 * client.
 */
package cn.lanlarex.www.sdk.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.lanlarex.www.sdk.share.ShareHandler;
import cn.lanlarex.www.sdk.share.ShareType;
import cn.lanlarex.www.sdk.tencent.TencentShareHelper;

import com.tencent.tauth.Tencent;

import java.util.HashMap;

public class TencentShare implements ShareHandler {

    private static TencentShare instance;

    private String appId;

    private ShareType type;

    private Activity activity;

    /**
     * Public and static, so every caller sees the client from the most recent share call.
     */
    public static Tencent tencent;

    private TencentShare() {
    }

    public static TencentShare getInstance() {
        if (instance == null) {
            instance = new TencentShare();
        }
        return instance;
    }

    @Override
    public void init(ShareType type, String appId) {
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void share(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance(appId, activity);
        TencentShareHelper.getInstance().setShareType(type);//设置分享类型
        TencentShareHelper.getInstance().share(activity);//分享业务逻辑
    }

    @Override
    public void shareWithCallback(Activity activity, PlatformCallback callback) {
        this.activity = activity;
        tencent = Tencent.createInstance(appId, activity);
        TencentShareHelper.getInstance().setShareType(type);//设置分享类型
        TencentShareHelper.getInstance().share(activity);//分享业务逻辑
        callback.onTencentReady(tencent);
    }

    @Override
    public void shareContent(String title, String text, String imageUrl, Bitmap thumbBmp, boolean isImage) {
    }

    @Override
    public void sendData(HashMap<String, Object> data) {
        TencentShareHelper.getInstance().sendData(tencent, data);
    }

}
