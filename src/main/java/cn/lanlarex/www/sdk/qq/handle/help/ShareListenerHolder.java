/*
 * A lazily created singleton that exposes, read-only, the listener taken from
 * QqShareListener.getInstance() when the holder is first built. TencentShareHelper passes it to
 * shareToQQ.
 */
package cn.lanlarex.www.sdk.qq.handle.help;

import com.tencent.tauth.IUiListener;

/**
 * Holds the listener that Tencent results for this request are handed to.
 */
public class ShareListenerHolder {
    private static ShareListenerHolder instance;

    private IUiListener listener = QqShareListener.getInstance();

    private ShareListenerHolder() {
    }

    public static ShareListenerHolder getInstance() {
        if (instance == null) {
            instance = new ShareListenerHolder();
        }
        return instance;
    }

    public IUiListener getListener() {
        return listener;
    }
}
