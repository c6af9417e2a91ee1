/*
 * Receives the QQ SDK's share callbacks through one shared instance and turns each outcome into a
 * SessionManager notification: an error becomes notifyException, a completion notifyComplete and a
 * cancel notifyCancel, each logged first. Call init before starting the share, since every
 * callback passes the activity stored by the latest init call.
 */
package cn.lanlarex.www.sdk.qq.handle.help;

import android.app.Activity;

import cn.lanlarex.www.sdk.util.Logger;
import cn.lanlarex.www.sdk.util.SessionManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 该类用于分享行为的回调处理。
 */
public class QqShareListener implements IUiListener {
    private Activity activity;
    private static QqShareListener instance;

    private int shareType;

    private QqShareListener() {

    }

    /**
     * Creates the instance on the first call only, so a later init overwrites the activity and
     * shareType seen by all callbacks.
     */
    public static QqShareListener getInstance() {
        if (instance == null) {
            instance = new QqShareListener();
        }
        return instance;
    }

    //此方法用来传递过来的值。
    public void init(Activity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onError(UiError error) {
        Logger.error("qq.handle.help.qqShareListener", "onError()",error.errorDetail);
        //显示分享失败.
        SessionManager.getInstance().notifyException(null,activity);
    }

    @Override
    public void onComplete(Object response) {
        // The response must be non-null, because toString is called on it before SessionManager is
        // notified.
        Logger.info("qq.handle.help.qqShareListener", "onComplete()", response.toString());
        //显示分享成功
        SessionManager.getInstance().notifyComplete(null,activity);
    }

    @Override
    public void onCancel() {
        int type = this.shareType;
        Logger.info("qq.handle.help.qqShareListener", "onCancel()", "enter");
        //显示分享取消.
        SessionManager.getInstance().notifyCancel(null,activity);
    }
}
