/*
 * Asks for runtime permissions and reports to a callback, using one lazily created shared
 * instance. On Android 6.0 and later it checks each permission: if all are already granted the
 * callback runs at once, otherwise the system request is started and its outcome arrives through
 * the activity's own onRequestPermissionsResult. Below 6.0 the callback runs at once with the
 * shared grantResults array.
 */
package com.brarevio.loginpersonal.ui.login.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    private static PermissionHelper instance;
    /**
     * Passed to callbacks on older systems; each call on 6.0 or later replaces it with a new
     * array, so its length then follows the last request.
     */
    public static int[] grantResults = {PackageManager.PERMISSION_GRANTED};

    public static PermissionHelper getInstance() {
        // Created on first use; the second check inside the class lock stops two threads that both
        // passed the first check from each creating one.
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    private Map<Integer, PermissionCallback> callbacks = new HashMap<>();

    public void requestPermissions(Activity context, int requestCode, String[] permissions, PermissionCallback callback) {
        // Writes into the shared instance's map, so getInstance must have been called first; a
        // later request with the same code replaces the stored callback.
        instance.callbacks.put(requestCode, callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果是6.0以上系统
            int permissionNum = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (checkPermission(permissions, context, i) == PackageManager.PERMISSION_GRANTED) {
                    permissionNum++;
                }
            }
            // The new array's entries hold the int default, which equals PERMISSION_GRANTED,
            // matching the all-granted case it is sent with; an empty permissions array also lands
            // in that case.
            grantResults = new int[permissions.length];
            if (permissionNum == permissions.length) {//如果权限一个没少都有话
                callback.onPermissionResult(requestCode, permissions, grantResults);
            } else {
                //没权限通知用户提权
                ActivityCompat.requestPermissions(context, permissions, requestCode);
            }
        } else {
            //6.0以下系统不延迟直接回回调
            callback.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * @return 第i个权限的检查结果
     */
    private static int checkPermission(String[] permissions, Activity context, int i) {
        return ContextCompat.checkSelfPermission(context, permissions[i]);
    }

    public interface PermissionCallback {
        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
