// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), because that SDK is not served by any
// registry and the QQ app cannot exist on this machine. It behaves as a phone without QQ: a share
// to QQ or Qzone is answered at once with onError, so the app reports the share as failed. Activity
// results (which only QQ would send) are handed to the listener: RESULT_OK as onComplete with the
// result's extras, anything else as onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * requestCode is ignored, so any result reaches the listener; the SDK only handles its own
     * request codes and returns false for others.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data == null ? null : data.getExtras();
            listener.onComplete(extras == null ? new Bundle() : extras);
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QQ is not installed (app " + appId + ")"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("QQ is not installed (app " + appId + ")"));
    }
}
