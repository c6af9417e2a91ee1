/*
 * Static helpers: a linear, null-aware array search with a contains wrapper, and a whole-file
 * asset reader that logs and returns null on failure.
 */
package cn.lanlarex.www.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Array look-ups and reading text files from assets.
 */
public class ArrayUtils {

    /**
     * Compares with equals and returns the first match: indexOf({"a","b","a"}, "a") is 0. A null
     * value matches the first null element, and a null array gives -1.
     */
    public static int indexOf(Object[] array, Object value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(Object[] array, Object value) {
        return indexOf(array, value) >= 0;
    }

    /** Reads an asset file as UTF-8 text; null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4096-byte chunks until the end of the stream, so files of any length are
            // collected.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded only once all are collected, so a multi-byte character split
            // across two chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("ArrayUtils", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns exactly what readAssetFile returns.
     */
    public static String readAsset(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }
}
