/*
 * Reads and writes single values in private SharedPreferences files, with the file chosen by name
 * on each call. put chooses the typed editor method from the value's runtime class and commits at
 * once. get chooses the typed getter from the default's runtime class, so a caller has to pass a
 * default of the type that was stored, or SharedPreferences throws ClassCastException. The many
 * alias methods all lead to these two, or to remove and clear.
 */
package cn.lanlarex.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in named SharedPreferences files. put stores by the value's type; get reads by the
 * default's type and returns the default when nothing is stored.
 */
public class SpUtils {

    /**
     * MODE_PRIVATE keeps the file readable by this app only; every helper here reopens it by name
     * and does not cache it.
     */
    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double or a custom object, is stored as its toString text.
            // A null value stores a null string, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes to disk on the calling thread before it returns, so a call from the main
        // thread blocks until the write ends.
        editor.commit();
    }

    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String, or any default that is not one of the four boxed types, ends up here, and a
        // null default returns null when the key is absent. Example: get(ctx, "f", "k", 3.5) reads
        // a string and returns "3.5" if nothing is stored.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** A stored boolean, false when absent. */
    public static boolean get(Context context, String fileName, String key) {
        return prefs(context, fileName).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String fileName, String key) {
        // This resolves to the three-argument boolean get, not the Object overload, so an absent
        // key gives false.
        return get(context, fileName, key);
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return prefs(context, fileName).getString(key, defaultValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        put(context, fileName, key, value);
    }

    public static Object getValue(Context context, String fileName, String key, Object defaultValue) {
        return get(context, fileName, key, defaultValue);
    }

    public static Object getStringValue(Context context, String fileName, String key, Object defaultValue) {
        return get(context, fileName, key, defaultValue);
    }

    public static Object getParam(Context context, String fileName, String key, Object defaultValue) {
        return get(context, fileName, key, defaultValue);
    }

    public static void putValue(Context context, String fileName, String key, Object value) {
        put(context, fileName, key, value);
    }

    public static void putParam(Context context, String fileName, String key, Object value) {
        put(context, fileName, key, value);
    }

    public static void remove(Context context, String fileName, String key) {
        // remove and clear also commit synchronously, so the change is on disk when the call
        // returns.
        prefs(context, fileName).edit().remove(key).commit();
    }

    public static void clear(Context context, String fileName) {
        prefs(context, fileName).edit().clear().commit();
    }

    public static void clearAll(Context context, String fileName) {
        // This behaves the same as clear: only the named file is emptied, and other preference
        // files are untouched.
        clear(context, fileName);
    }
}
