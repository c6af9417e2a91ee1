// Stand-in for the header/footer base class of the WPullToRefresh library (com.xxwei.wpulltorefresh),
// because that library is not served by any registry. Written from what the app's layouts call.
package com.xxwei.wpulltorefresh;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A header or footer of WPullToRefresh: told how far it is pulled (0..1 of its base height) and
 * when the refresh or load starts.
 */
public abstract class BaseRefreshLayout extends RelativeLayout {

    public BaseRefreshLayout(Context context) {
        super(context);
    }

    /** Height in pixels the view must be pulled to trigger. */
    public abstract int getBaseHeight();

    public abstract void onPull(float progress);

    public abstract void onStartRefresh();

    protected int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** value bounded to 0..max */
    protected float clamp(float max, float value) {
        return Math.max(0f, Math.min(max, value));
    }
}
