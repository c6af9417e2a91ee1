package cn.lanlarex.www.sdk.share;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.lanlarex.www.sdk.share.platform.PlatformCallback;

import java.util.HashMap;

/**
 * 第三方分享的类
 */
public interface ShareHandler {

    /**
     * Implementations need init before share, and share or shareWithCallback before shareContent
     * or sendData.
     */
    void share(Activity activity);

    void shareWithCallback(Activity activity, PlatformCallback callback);

    void init(ShareType type, String appId);

    /**
     * @param title    标题
     * @param text     描述
     * @param imageUrl 图标的 URL
     * @param thumbBmp 显示的图片
     * @param isImage  URL是否分享图片
     */
    void shareContent(String title, String text, String imageUrl, Bitmap thumbBmp, boolean isImage);

    /**
     * @param data 发送数据
     */
    void sendData(HashMap<String, Object> data);
}
