/*
 * A lazily created singleton whose getListener returns the QqShareListener instance captured at
 * construction. The class has no setter, so the listener it returns never changes after
 * construction.
 */
package cn.lanlarex.www.sdk.qq.handle.help;

import com.tencent.tauth.IUiListener;

/**
 * Holds the listener that Tencent results for this request are handed to.
 */
public class TencentListenerHolder {
    private static TencentListenerHolder instance;

    private IUiListener listener = QqShareListener.getInstance();

    private TencentListenerHolder() {
    }

    public static TencentListenerHolder getInstance() {
        if (instance == null) {
            instance = new TencentListenerHolder();
        }
        return instance;
    }

    public IUiListener getListener() {
        return listener;
    }
}
