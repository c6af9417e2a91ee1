/*
 * Measures and clears the app's two cache folders for the settings screen. Both methods walk the
 * folder trees recursively, and both treat a null or missing folder as empty.
 */
package com.brarevio.loginpersonal.ui.personal;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (its internal and external cache folders) for the settings screen: its size as
 * text in megabytes, and clearing it.
 */
public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * The size of both cache folders in megabytes, e.g. "0M" or "2.35M".
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is not available; sizeOf
        // counts null as 0.
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (bytes == 0) {
            return "0M";
        }
        // Megabytes are 1024*1024 bytes; e.g. 2464154 bytes gives "2.35M". Locale.US keeps the
        // decimal point a dot. A non-zero size under about 5 KB prints as "0.00M".
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Adds up file lengths depth-first; listFiles returns null on an I/O error, and that folder
     * then counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before they are deleted, because File.delete fails on a non-empty
     * folder; failed deletes are ignored and the files stay.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
