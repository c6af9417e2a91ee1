/*
 * Runs runtime permission requests through one shared instance and reports each result to a
 * callback. `requestPermissions` answers the callback at once when every permission is already
 * granted or the device is below API 23. Otherwise it stores the callback under its request code
 * and opens the system dialog. The host must pass the dialog's answer to
 * `onRequestPermissionsResult`, which removes the stored callback and calls it.
 */
package cn.lanlarex;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionManager {
    private static PermissionManager instance;
    /**
     * Replaced on each request by a zero-filled array as long as the permissions array; zero
     * equals PERMISSION_GRANTED.
     */
    public static int[] grantResults = new int[] {0};
    private Map<Integer,PermissionCallback> callbacks = new HashMap<Integer,PermissionCallback>();

    public static PermissionManager getInstance() {
        if(null == instance) {
            synchronized(PermissionManager.class) {
                if(null == instance) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // Runtime permissions exist only from API 23, so older devices skip the checks.
        if(Build.VERSION.SDK_INT >= 23) {
            int count = 0;
            for(int i = 0; i < permissions.length; i++) {
                // `checkSelfPermission` returns 0 (PERMISSION_GRANTED) for a held permission, so
                // `count` tallies those already granted.
                if(checkPermission(permissions, activity, i) == 0) {
                    count++;
                }
            }
            grantResults = new int[permissions.length];
            if(count == permissions.length) {
                // All granted, for example 2 of 2, so the all-zero array reports every permission
                // granted without showing a dialog.
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                // Kept until the dialog answers; a second request with the same code replaces it.
                instance.callbacks.put(requestCode, callback);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        } else {
            grantResults = new int[permissions.length];
            // Below API 23, permissions are granted at install, so every entry is reported as
            // granted.
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hands the system dialog's answer to the callback stored for its request code, once. A request
     * broken off (no results) reaches no callback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.remove(requestCode);
        if (callback != null && grantResults.length > 0) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static int checkPermission(String[] permissions, Activity activity, int i) {
        return ContextCompat.checkSelfPermission(activity, permissions[i]);
    }

    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
