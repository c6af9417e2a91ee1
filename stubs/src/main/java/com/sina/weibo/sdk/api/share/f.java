// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// The share API object. It behaves as a phone without Weibo: a() (client installed) and b() (share
// supported) are false, registering the app with c() fails, no response ever comes back through
// a(Intent, handler), and a share request is answered at once on its listener's failure method.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public class f {
    private final String appKey;

    f(String appKey) {
        this.appKey = appKey;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }

    public boolean a(Intent intent, e_2.a_2 handler) {
        return false;
    }

    /**
     * In the Weibo SDK, the overload that takes auth info can share through a web page when the
     * client is missing; this stub only calls the listener's failure method and returns false.
     */
    public boolean a(Activity activity, i request, com.sina.weibo.sdk.a.a_2 authInfo, String token, com.sina.weibo.sdk.a.c_2 listener) {
        if (listener != null) {
            listener.a(new com.sina.weibo.sdk.c.b_2("Weibo is not installed (app key " + appKey + ")"));
        }
        return false;
    }
}
