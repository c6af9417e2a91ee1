/*
 * A lazily created singleton whose public listener field starts as QqShareListener's instance and
 * can be reassigned. TencentShareHelper passes this field to shareToQzone.
 */
package cn.lanlarex.www.sdk.qq.handle.help;

import com.tencent.tauth.IUiListener;

/**
 * Holds the listener that Tencent results for Qzone shares are handed to.
 */
public class QzoneListenerHolder {
    private static QzoneListenerHolder instance;

    public IUiListener listener = QqShareListener.getInstance();

    private QzoneListenerHolder() {
    }

    public static QzoneListenerHolder getInstance() {
        if (instance == null) {
            instance = new QzoneListenerHolder();
        }
        return instance;
    }
}
