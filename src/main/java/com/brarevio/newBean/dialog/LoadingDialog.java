/*
 * Shows at most one modal loading dialog per activity, tracked in a static map keyed by the
 * activity's hash code. showLoadingWithListener inflates the layout, starts its animation and
 * hands the view to showDialog. showDialog builds the dialog on the root activity, records it and
 * queues a delayed dismiss message. The back key, dismiss and that message all end in
 * removeDialog, which drops the map entry before dismissing the dialog.
 */
package com.brarevio.newBean.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.www.utils.DensityUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.widget.NBGifLayout;

import java.util.HashMap;

public class LoadingDialog {

    private static final String TAG = "b";
    /**
     * A key present here is what isShowing reports, so every removal must go through removeDialog.
     */
    private final static HashMap<String, Dialog> dialogs = new HashMap<>();//显示弹窗
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String key = (String) msg.obj;
            if (key != null) {
                removeDialog(key);
            }
        }
    };

    public static synchronized void showLoading(Activity context) {
        showLoadingWithListener(context, null);
    }

    public static synchronized void showLoadingWithListener(final Activity context, DialogInterface.OnDismissListener dismissListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.load_wait_dialog, null);
        NBGifLayout nbGifLayout = (NBGifLayout) v
                .findViewById(R.id.loading_img);
        nbGifLayout.setGifSize(DensityUtils.dp2px(context, 50.0F));
        nbGifLayout.startGif();
        showDialog(context, v, false, dismissListener);
    }

    public static synchronized boolean isShowing(Activity activity) {
        return dialogs.containsKey(keyOf(activity));
    }

    public static synchronized void showDialog(final Activity context, View v,
                                               boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        // A repeat call for the same activity returns here, dropping the new view and listener.
        if (isShowing(context)) {
            return;
        }
        Activity rootActivity = findRootActivity(context);
        if (rootActivity == null) {
            return;
        }
        // The dialog is built on the root activity but recorded under the passed activity's key,
        // so dismiss needs that same activity.
        Dialog dialog = new Dialog(rootActivity, R.style.dialog2);
        dialog.getWindow().setWindowAnimations(R.style.shareDialogTrans);
        dialog.setContentView(v);
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    // Returning false still leaves the key to the dialog's own handling.
                    dismiss(context);
                    return false;
                }
                return false;// 默认返回 false
            }
        });
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        dialogs.put(keyOf(context), dialog);
        scheduleAutoDismiss(context);
    }

    /**
     * 关闭dialog
     *
     * @param context
     */
    public static synchronized void dismiss(Activity context) {
        removeDialog(keyOf(context));
    }

    private static synchronized void removeDialog(String key) {
        // The entry is removed first, so it goes even if dismiss throws; that exception is caught
        // and ignored.
        Dialog dialog = dialogs.remove(key);
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private static String keyOf(Activity activity) {
        String result = "";
        if (activity != null) {
            result += activity.hashCode();
        }
        return result;
    }

    /**
     * Climbs one level only: returns the direct parent if there is one, else the activity itself.
     */
    public static Activity findRootActivity(Activity activity) {
        if (activity != null && activity.getParent() != null) {
            return activity.getParent();
        }
        return activity;
    }

    private static void scheduleAutoDismiss(Activity activity) {
        Message msg = handler.obtainMessage();
        String key = keyOf(activity);
        msg.obj = key;
        // 2,000,000 ms is 33 minutes 20 seconds; if the key is gone by then, removeDialog does
        // nothing.
        handler.sendMessageDelayed(msg, 2000000);
    }
}
