/*
 * Sends a share to QQ or Qzone through a Tencent instance. Calls must run setShareType, then
 * share, then sendData. share needs the type for QqShareListener.init and stores the activity that
 * sendData later hands to Tencent. sendData turns the map into a Bundle, and the share type picks
 * both the Tencent method and the listener holder.
 */
package cn.lanlarex.www.sdk.tencent;

import android.app.Activity;
import android.os.Bundle;

import cn.lanlarex.www.sdk.qq.handle.help.QqShareListener;
import cn.lanlarex.www.sdk.qq.handle.help.QzoneListenerHolder;
import cn.lanlarex.www.sdk.qq.handle.help.ShareListenerHolder;
import cn.lanlarex.www.sdk.share.ShareType;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares to QQ or Qzone. share must run before sendData, because sendData uses the activity it
 * stores; the result reaches QqShareListener, which reports it to SessionManager.
 */
public class TencentShareHelper {
    private static TencentShareHelper instance;

    /**
     * Read by share, through its ordinal, and by sendData. It stays null until setShareType runs,
     * and share throws while it is null.
     */
    private ShareType shareType;

    private Activity activity;

    private TencentShareHelper() {
    }

    public static TencentShareHelper getInstance() {
        if (instance == null) {
            instance = new TencentShareHelper();
        }
        return instance;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void share(Activity activity) {
        this.activity = activity;
        // The listener receives the type as its ordinal, so reordering the ShareType constants
        // changes the number it gets.
        QqShareListener.getInstance().init(activity, shareType.ordinal());
    }

    /**
     * Each entry goes into the share bundle under its own key: strings, ints and string lists (the
     * Qzone image URLs). Qzone shares go through shareToQzone, every other type through shareToQQ.
     */
    @SuppressWarnings("unchecked")
    public void sendData(Tencent tencent, HashMap<String, Object> data) {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                params.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof ArrayList) {
                // Any ArrayList is stored as a string list without its elements being checked.
                params.putStringArrayList(entry.getKey(), (ArrayList<String>) value);
            } else if (value != null) {
                // Null values are skipped. Every other type is stored as its toString, so a
                // Boolean true or a Long goes in as a string.
                params.putString(entry.getKey(), value.toString());
            }
        }

        if (shareType == ShareType.qzone) {
            // The Qzone path reads QzoneListenerHolder's public field, which may have been
            // reassigned. The QQ path uses ShareListenerHolder's fixed listener.
            tencent.shareToQzone(activity, params, QzoneListenerHolder.getInstance().listener);
        } else {
            tencent.shareToQQ(activity, params, ShareListenerHolder.getInstance().getListener());
        }
    }
}
