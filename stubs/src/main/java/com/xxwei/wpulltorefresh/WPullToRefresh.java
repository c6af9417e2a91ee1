// Stand-in for the pull-to-refresh container of the WPullToRefresh library (com.xxwei.wpulltorefresh),
// because that library is not served by any registry. Written from what the app's screens call.
package com.xxwei.wpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one content view. Pulling down at its top shows the header and, past the header's base
 * height, starts onRefresh; pulling up at its bottom does the same with the footer and
 * onLoadMore. reset() hides both again once the data is in.
 */
public class WPullToRefresh extends FrameLayout {
    private BaseRefreshLayout headerView;
    private BaseRefreshLayout footerView;
    private RefreshListener listener;
    private boolean allowRefresh = true;
    private boolean allowLoadMore = true;
    private boolean busy;
    private float downY;
    private float offset;

    public WPullToRefresh(Context context) {
        super(context);
    }

    public WPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(BaseRefreshLayout header) {
        headerView = replace(headerView, header, android.view.Gravity.TOP);
    }

    public void setFooterView(BaseRefreshLayout footer) {
        footerView = replace(footerView, footer, android.view.Gravity.BOTTOM);
    }

    private BaseRefreshLayout replace(BaseRefreshLayout old, BaseRefreshLayout view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getBaseHeight(), gravity));
        return view;
    }

    public void setMaterialRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setAllowRefresh(boolean allow) {
        allowRefresh = allow;
    }

    public void setAllowLoadMore(boolean allow) {
        allowLoadMore = allow;
    }

    /** Ends a refresh or load: header and footer hide and the content returns to its place. */
    public void reset() {
        busy = false;
        offset = 0;
        moveContent(0);
        if (headerView != null) headerView.setVisibility(GONE);
        if (footerView != null) footerView.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (busy || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > 0 && canPull(headerView, allowRefresh) && !content.canScrollVertically(-1))
                    || (dy < 0 && canPull(footerView, allowLoadMore) && !content.canScrollVertically(1));
        }
        return false;
    }

    private boolean canPull(BaseRefreshLayout view, boolean allowed) {
        return view != null && allowed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = (ev.getY() - downY) / 2;
                BaseRefreshLayout pulled = offset > 0 ? headerView : footerView;
                if (pulled == null || !(offset > 0 ? allowRefresh : allowLoadMore)) {
                    return false;
                }
                pulled.setVisibility(VISIBLE);
                pulled.onPull(Math.abs(offset) / pulled.getBaseHeight());
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        BaseRefreshLayout pulled = offset > 0 ? headerView : footerView;
        if (pulled == null || Math.abs(offset) < pulled.getBaseHeight()) {
            reset();
            return;
        }
        busy = true;
        moveContent(offset > 0 ? pulled.getBaseHeight() : -pulled.getBaseHeight());
        pulled.onStartRefresh();
        if (listener != null) {
            if (offset > 0) listener.onRefresh();
            else listener.onLoadMore();
        }
    }
}
