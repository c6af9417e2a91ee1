/*
 * Requests runtime permissions for an Activity and reports through one stored callback. On API 23
 * and later it counts the permissions already granted. If all are granted, or on older API levels,
 * the callback runs at once with request code 0 and the shared grantResults array; otherwise the
 * system request starts with request code 0. Being a singleton, each new request replaces the
 * previous callback.
 */
package com.lanlarex.jbInterceptor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    private static PermissionHelper instance;

    private PermissionCallback callback;

    public PermissionCallback getCallback() {
        return callback;
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only ever holds zeros here, and PERMISSION_GRANTED is 0, so immediate callbacks report every
     * permission as granted.
     */
    public static int[] grantResults = {0};

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // This writes to the static instance, so getInstance must have run first.
        instance.callback = callback;
        if (Build.VERSION.SDK_INT >= 23) {
            int i;
            int grantedCount = 0;
            //遍历总共需要申请的权限
            for (i = 0; i < permissions.length; i++) {
                if (checkPermission(permissions, activity, i) == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
            }
            grantResults = new int[permissions.length];
            if (grantedCount != permissions.length) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            } else {
                //已经获取权限
                callback.onPermissionResult(0, permissions, grantResults);
            }
        } else {
            callback.onPermissionResult(0, permissions, grantResults);
        }
    }

    private static int checkPermission(String[] permissions, Activity activity, int i) {
        return ContextCompat.checkSelfPermission(activity, permissions[i]);
    }

    public interface PermissionCallback {
        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
