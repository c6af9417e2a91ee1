/*
 * A static wrapper over android.util.Log that uses the tag "LanlaRex" by default. Logging is on
 * until setEnabled(false), and all output is suppressed while it is off.
 */
package cn.lanlarex.www.utils;

import android.util.Log;

/**
 * App log: android.util.Log behind a switch (BaseConfig.applyDebug sets it).
 */
public class Logger {

    private static final String TAG = "LanlaRex";
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null", because Log rejects a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, Throwable e) {
        if (enabled) {
            // Passing e as well logs its stack trace.
            Log.e(tag, String.valueOf(e), e);
        }
    }

    /** Marks a start-up step with the time it was reached. */
    public static void logStep(String step) {
        // Logged under the tag "Step" as the step name, " @" and the current millis.
        debug("Step", step + " @" + System.currentTimeMillis());
    }
}
