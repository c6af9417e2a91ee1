/*
 * Debug-gated logging helpers: while debug is true, info and error write ex, then <:>, then
 * contents under the given tag.
 */
package cn.lanlarex.www.sdk.util;

import android.util.Log;

public class Logger {

    public static boolean debug = true;

    public static void info(String tag, String ex, String contents) {
        if (debug) {
            Log.i(tag, ex + " <:> " + contents);
        }
    }


    public static void error(String tag, String ex, String contents) {
        if (debug) {
            Log.e(tag, ex + " <:> " + contents);
        }
    }

}
