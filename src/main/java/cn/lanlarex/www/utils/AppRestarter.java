/*
 * Two static helpers over PackageManager: one reads this package's version name, the other
 * relaunches the app from its launch intent.
 */
package cn.lanlarex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The app's version name, and a restart that opens the launcher screen in a fresh task.
 */
public class AppRestarter {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName, like a failed lookup below, yields "" rather than null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void restart(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK works only together with NEW_TASK; it removes the existing activities so
            // the launcher screen starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The calling activity finishes even when no launch intent exists.
        activity.finish();
    }
}
