/*
 * Picks a platform handler from the share type and forwards every call to it, so a subclass
 * inherits the whole share flow. Calls must run in order: init stores the type and app id, then
 * share or shareWithCallback selects the handler and passes init and the activity on. After that,
 * shareContent and sendData go to that selected handler. The handler field is the state these
 * calls share, so content calls made before any share call reach a null handler.
 */
package cn.lanlarex.www.sdk.share;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.lanlarex.www.sdk.share.platform.PlatformCallback;

import java.util.HashMap;

/**
 * @ 类型的封装
 */
public abstract class ShareBase implements ShareHandler {

    /**
     * Set by share or shareWithCallback and kept between calls, so shareContent and sendData use
     * the handler chosen by the latest share call.
     */
    protected ShareHandler handler;

    public ShareType type;

    private String appId;

    public PlatformShareFactory factory;

    @Override
    public void init(ShareType type, String appId) {
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void share(Activity activity) {
        factory = PlatformShareFactory.getInstance();
        // QQ, Qzone and Tencent weibo share one handler, and the three WeChat types share another.
        // Any other type matches no case and leaves handler as an earlier call set it, or null on
        // a first call.
        switch (type) {
            case qq:
                handler = factory.getTencentHandler();
                break;
            case qzone:
                handler = factory.getTencentHandler();
                break;
            case sinaweibo:
                handler = factory.getSinaHandler();
                break;
            case tencentweibo:
                handler = factory.getTencentHandler();
                break;
            case wechat:
                handler = factory.getWeChatHandler();
                break;
            case wechatfavorite:
                handler = factory.getWeChatHandler();
                break;
            case wechatmoments:
                handler = factory.getWeChatHandler();
                break;
            default:
                break;
        }

        // The handler gets the same type and app id because its share methods read them from its
        // own fields.
        handler.init(type, appId);
        handler.share(activity);
    }


    @Override
    public void shareWithCallback(Activity activity, PlatformCallback callback) {
        factory = PlatformShareFactory.getInstance();
        switch (type) {
            case qq:
                handler = factory.getTencentHandler();
                break;
            case qzone:
                handler = factory.getTencentHandler();
                break;
            case sinaweibo:
                handler = factory.getSinaHandler();
                break;
            case tencentweibo:
                handler = factory.getTencentHandler();
                break;
            case wechat:
                handler = factory.getWeChatHandler();
                break;
            case wechatfavorite:
                handler = factory.getWeChatHandler();
                break;
            case wechatmoments:
                handler = factory.getWeChatHandler();
                break;
            default:
                break;
        }

        handler.init(type, appId);

        handler.shareWithCallback(activity, callback);
    }

    @Override
    public void shareContent(String title, String text, String href, Bitmap bitmap, boolean isImageUrl) {
        handler.shareContent(title, text, href, bitmap, isImageUrl);
    }

    @Override
    public void sendData(HashMap<String, Object> data) {
        handler.sendData(data);
    }
}
