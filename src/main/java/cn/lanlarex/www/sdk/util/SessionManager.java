/*
 * Carries share results between components as in-app broadcasts and turns them into listener
 * calls. register puts one static receiver on a context for five actions, and the notify methods
 * send those actions scoped to this app's package. The receiver either forwards Tencent activity
 * results to the listener holders or calls the static SessionListener. setListener must run before
 * results arrive, and unregister must use the context that register used.
 */
package cn.lanlarex.www.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.lanlarex.www.sdk.qq.handle.help.QzoneListenerHolder;
import cn.lanlarex.www.sdk.qq.handle.help.ShareListenerHolder;
import cn.lanlarex.www.sdk.qq.handle.help.TencentListenerHolder;

import com.tencent.tauth.Tencent;

public class SessionManager {

    private static SessionManager instance;

    /**
     * Static, so the listener set last replaces any earlier one for every caller; while it is
     * null, results are dropped.
     */
    private static SessionListener listener;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.sessionListener");
        filter.addAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCompleteListener");
        filter.addAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCancelListener");
        filter.addAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onExceptionListener");
        filter.addAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onNotFoundListener");
        // From Android 13 (API 33) on, the receiver is registered as not exported, so other apps
        // cannot send to it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * A null intent is replaced by an empty one. The intent then gets this app's package and the
     * complete action, and its flags deliver it only to receivers registered at runtime and let it
     * replace a matching broadcast that is still pending.
     */
    public void notifyComplete(Intent data, Context context) {
        if (data == null) {
            data = new Intent();
        }
        data.setPackage(context.getPackageName());
        data.setAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCompleteListener");
        data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        context.sendBroadcast(data);
    }

    /**
     * Same steps as notifyComplete with the not-found action; the platform handlers call it with
     * null when their availability check fails.
     */
    public void notifyNotFound(Intent data, Context context) {
        if (data == null) {
            data = new Intent();
        }
        data.setPackage(context.getPackageName());
        data.setAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onNotFoundListener");
        data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        context.sendBroadcast(data);
    }

    /**
     * Same steps with the exception action, which the receiver turns into onException.
     */
    public void notifyException(Intent data, Context context) {
        if (data == null) {
            data = new Intent();
        }
        data.setPackage(context.getPackageName());
        data.setAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onExceptionListener");
        data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        context.sendBroadcast(data);
    }


    /**
     * Same steps with the cancel action.
     */
    public void notifyCancel(Intent data, Context context) {
        if (data == null) {
            data = new Intent();
        }
        data.setPackage(context.getPackageName());
        data.setAction("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCancelListener");
        data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        context.sendBroadcast(data);
    }


    /**
     * Unregistering a receiver that is not registered on this context throws, and the exception is
     * caught and printed here, so a second call or a call before register does not propagate.
     */
    public void unregister(Context context) {
        try {
            if (receiver != null)
                context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One receiver instance shared by every context registration, since it is static final.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equalsIgnoreCase("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.sessionListener")) {

                // Actions are compared ignoring case. Missing requestCode or resultCode extras
                // default to 0, which matches none of the three request codes, so such a broadcast
                // does nothing.
                int requestCode = intent.getIntExtra("requestCode", 0);
                int resultCode = intent.getIntExtra("resultCode", 0);

                // route the Tencent SDK result to the listener waiting for this request code
                if (requestCode == 10104) {
                    Tencent.onActivityResultData(requestCode, resultCode, intent, TencentListenerHolder.getInstance().getListener());
                } else if (requestCode == 11101) {
                    Tencent.onActivityResultData(requestCode, resultCode, intent, QzoneListenerHolder.getInstance().listener);
                } else if (requestCode == 10103) {
                    Tencent.onActivityResultData(requestCode, resultCode, intent, ShareListenerHolder.getInstance().getListener());
                }
            } else if (action.equalsIgnoreCase("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCompleteListener")) {
                if (listener != null) {
                    listener.onComplete();
                }
            } else if (action.equalsIgnoreCase("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCancelListener")) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (action.equalsIgnoreCase("cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onNotFoundListener")) {
                if (listener != null) {
                    listener.onNotFound();
                }
            } else {
                if (listener != null) {
                    listener.onException();
                }
            }
        }
    };

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    /**
     * 回调
     *
     * @see SessionListener
     */
    public interface SessionListener {
        void onComplete();

        void onCancel();

        void onException();

        void onNotFound();
    }
}
