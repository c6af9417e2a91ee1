/*
 * Reads pixel sizes for layout code: the screen, the navigation bar, and the part of a window the
 * keyboard covers. The screen sizes come from Resources.getSystem(), so they need no context. The
 * other two work through the activity or view that is passed in.
 */
package cn.lanlarex.businessbase.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

/**
 * Screen sizes in pixels, read from the system display metrics.
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the navigation bar, or 0 when the system has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // The dimension is looked up by name in the framework's own resources, and getIdentifier
        // gives 0 when nothing matches.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height covered by the soft keyboard below the visible part of the view's window.
     */
    public static int getKeyboardHeight(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // For example, a root view 2000 px tall whose visible frame ends at 1200 gives 800. If the
        // frame reaches past the root's bottom, the difference is negative and becomes 0.
        int height = rootView.getRootView().getHeight() - visible.bottom;
        return Math.max(height, 0);
    }
}
