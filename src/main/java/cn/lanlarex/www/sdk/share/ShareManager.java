/*
 * Process-wide ShareBase singleton that also sets up the session broadcast receiver. register
 * keeps the context, registers the receiver on it and installs the listener. unregister removes
 * the receiver from that same stored context, so register must run first.
 */
package cn.lanlarex.www.sdk.share;

import android.content.Context;
import android.os.Bundle;

import cn.lanlarex.www.sdk.util.SessionManager;

public class ShareManager extends ShareBase {

    private static ShareManager instance;

    private Context context;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void register(Bundle savedInstanceState, Context ctx, SessionManager.SessionListener listener) {
        this.context = ctx;

        SessionManager.getInstance().register(context);

        SessionManager.getInstance().setListener(listener);
    }

    public void unregister() {
        SessionManager.getInstance().unregister(context);
    }
}
