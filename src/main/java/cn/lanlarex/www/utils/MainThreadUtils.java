/*
 * Creates the main-looper Handler once, on first request; the method is synchronized so concurrent
 * first calls still share one instance.
 */
package cn.lanlarex.www.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread.
 */
public class MainThreadUtils {

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
