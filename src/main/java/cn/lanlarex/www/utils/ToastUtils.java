/*
 * Shows LENGTH_SHORT toasts. A null context or empty text shows nothing, and the resource overload
 * resolves the string first, then goes through the same check.
 */
package cn.lanlarex.www.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from text or a string resource. Empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // The application context is used, so the toast does not hold on to the caller, for
            // example an activity that finishes right after calling this.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }
}
