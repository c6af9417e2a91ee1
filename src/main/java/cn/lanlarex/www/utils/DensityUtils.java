/*
 * Converts density-independent pixels to whole pixels, with three aliases, and clamps a float.
 */
package cn.lanlarex.www.utils;

import android.content.Context;

/**
 * dp to px through the screen density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, which gives 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Clamps value into [0, max]. */
    public static float limitValue(float max, float value) {
        // With max 100, a value of 150 gives 100 and -3 gives 0; a negative max always gives 0.
        return Math.max(0f, Math.min(max, value));
    }
}
