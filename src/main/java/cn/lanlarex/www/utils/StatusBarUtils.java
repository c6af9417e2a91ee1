/*
 * Changes the window's status bar through decor-view system UI flags and window flags.
 * getStatusBarHeight looks up the platform dimension. From Lollipop on, setTransparent makes the
 * bar transparent and lets the layout extend beneath it. From Marshmallow on, setDarkMode toggles
 * the light-status-bar flag. The remaining methods are aliases with no logic of their own.
 */
package cn.lanlarex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height, a transparent status bar with content under it, and dark or light
 * status bar text (API 23+).
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it was
        // not found, and the method then returns a height of 0 instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays content under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, so it is cleared, and the
        // window is told to draw the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing flags are ORed in so other system UI settings survive. LAYOUT_FULLSCREEN
        // puts content under the bar, and LAYOUT_STABLE keeps the insets steady when the bars
        // change.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /** dark: dark icons and text for a light background. */
    public static void setDarkMode(Activity activity, boolean dark) {
        // The light-status-bar flag does not exist below API 23, so on older devices the call does
        // nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes: it is set for dark icons and cleared with the
        // inverted mask otherwise, and all other flags stay as they were.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    public static void setStatusBarTextMode(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    /**
     * This alias and the next two always pass true; only setDarkMode(activity, false) and its
     * two-argument aliases switch back to light icons.
     */
    public static void setStatusBarDark(Activity activity) {
        setDarkMode(activity, true);
    }

    public static void applyDarkStatusBar(Activity activity) {
        setDarkMode(activity, true);
    }

    public static void setDarkStatusBarText(Activity activity) {
        setDarkMode(activity, true);
    }
}
