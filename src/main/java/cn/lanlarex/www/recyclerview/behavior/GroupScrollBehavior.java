/*
 * Enlarges a background view inside the list's first item while the RecyclerView is pulled down at
 * its start, and can trigger a refresh on release. onStartNestedScroll records the background's
 * resting width and height and derives a maximum height (5/3) and a refresh trigger height (4/3).
 * onNestedPreScroll grows the height by half the pull distance, widens it up to screen width while
 * keeping it centered, and resizes an optional cover view to match. onStopNestedScroll animates
 * height, width and left margin back, and calls the adapter's refresh listener once the height is
 * back at rest if the release height reached the trigger.
 */
package cn.lanlarex.www.recyclerview.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.RecyclerResources;
import cn.lanlarex.www.utils.DensityUtils;

import com.nineoldandroids.animation.ValueAnimator;

public class GroupScrollBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Restores height and width on release; while it runs, new nested scrolls are refused and stop
     * is ignored.
     */
    private ValueAnimator heightAnimator = new ValueAnimator();
    /**
     * Slides leftMargin back to 0 alongside heightAnimator.
     */
    private ValueAnimator marginAnimator = new ValueAnimator();

    private View backgroundView;
    private View coverView;
    private RelativeLayout.LayoutParams backgroundParams;
    private int originWidth;
    private int originHeight;

    private int maxHeight;
    /**
     * A release height at or above this arms a refresh.
     */
    private int triggerHeight;

    /**
     * Set at release and cleared by the first animation frame that reaches originHeight, so
     * onRefresh fires at most once per release.
     */
    boolean shouldRefresh;

    public GroupScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        RecyclerView recyclerView = (RecyclerView) child;
        ABaseLinearLayoutManager layoutManager = (ABaseLinearLayoutManager) recyclerView.getLayoutManager();

        backgroundView = recyclerView.getChildAt(0).findViewById(RecyclerResources.RecyclerIds.group_main_header_background);
        coverView = recyclerView.getChildAt(0).findViewById(RecyclerResources.RecyclerIds.group_main_header_cover);
        // The resting size is captured only when the first item sits exactly at the top, so a
        // stretch already in progress is not recorded as the origin.
        if(backgroundView != null && layoutManager.isAtStart(recyclerView) && recyclerView.getChildAt(0).getTop() == 0) {
            backgroundParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
            // A MATCH_PARENT width (-1) is replaced by the screen width in pixels so the later
            // arithmetic works on a real size.
            backgroundParams.width = backgroundParams.width == -1 ? getScreenWidth(child.getContext()) : backgroundParams.width;
            originWidth = backgroundParams.width;
            originHeight = backgroundParams.height;

            // E.g. originHeight 300 gives maxHeight 500 and triggerHeight 400.
            maxHeight = originHeight * 5 / 3;
            triggerHeight = originHeight * 4 / 3;
        }

        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 //vertical scroll
                && !heightAnimator.isRunning() //is not animating
                && layoutManager.isAtStart(recyclerView); //is at start
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if(backgroundView != null && backgroundParams != null){
            // E.g. height 300 and dy -40 give 320; pushing up with a positive dy is floored at
            // originHeight.
            int newHeight = Math.max(backgroundParams.height - dy/2, originHeight);
            // Only heights strictly above originHeight and at most maxHeight are applied.
            if(newHeight > maxHeight || newHeight <= originHeight) return;

            backgroundParams.height = newHeight;
            // Width grows by the pull distance, capped at screen width and never below
            // originWidth.
            backgroundParams.width = Math.max(originWidth, Math.min( backgroundParams.width - dy, getScreenWidth(child.getContext())));
            // The margin is zero or negative, shifting the wider background left by half its extra
            // width so it stays centered.
            backgroundParams.leftMargin = (originWidth - backgroundParams.width) / 2;

            backgroundView.setLayoutParams(backgroundParams);
            if(coverView != null){
                RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams)coverView.getLayoutParams();
                // The cover is 103dp at rest and scales by the same ratio as the background
                // height; e.g. a height 1.5 times the origin gives 1.5 times 103dp.
                coverParams.height = DensityUtils.dpToPx(coverView.getContext(), 103) * backgroundParams.height / originHeight;
                coverParams.width = backgroundParams.width;
                coverParams.leftMargin = backgroundParams.leftMargin;
                coverView.setLayoutParams(coverParams);
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, final View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // Final so the update listeners below can capture it; null when there is no cover view.
        final RelativeLayout.LayoutParams coverParams = coverView == null ? null : (RelativeLayout.LayoutParams)coverView.getLayoutParams();

        if(backgroundView == null || backgroundParams == null || backgroundParams.height == originHeight || heightAnimator.isRunning()) return;
        final BaseHeaderFootRecyclerAdapter adapter = (BaseHeaderFootRecyclerAdapter) ((RecyclerView)child).getAdapter();

        // A refresh is armed only if the release height reached triggerHeight and the adapter is
        // not already loading.
        shouldRefresh = backgroundParams.height >= triggerHeight && !adapter.loading;

        heightAnimator.setObjectValues(new Object[]{backgroundParams.height, originHeight});
        // Listeners from earlier releases are removed so each frame runs only the current one.
        heightAnimator.removeAllUpdateListeners();
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(backgroundView != null){
                    backgroundParams.height = (int) animation.getAnimatedValue();
                    backgroundParams.width = (int) (originWidth + (backgroundParams.width - originWidth) * animation.getAnimatedFraction());
                    backgroundView.setLayoutParams(backgroundParams);
                }

                if(coverView != null){
                    coverParams.height = DensityUtils.dpToPx(coverView.getContext(), 103) * backgroundParams.height / originHeight;
                    coverParams.width = backgroundParams.width;
                    coverView.setLayoutParams(coverParams);
                }

                if(shouldRefresh && backgroundParams.height == originHeight) {
                    shouldRefresh = false;
                    // loading is set before onRefresh, so a release while loading does not arm
                    // another refresh.
                    adapter.loading = true;
                    adapter.refreshListener.onRefresh();
                }
            }
        });
        heightAnimator.setDuration(300);
        heightAnimator.start();

        // The margin returns to 0, its value when the width equals originWidth.
        marginAnimator.setObjectValues(new Object[]{backgroundParams.leftMargin, 0});
        marginAnimator.removeAllUpdateListeners();
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundParams.leftMargin = (int) (animation.getAnimatedValue());
                if(backgroundView != null){
                    backgroundView.setLayoutParams(backgroundParams);
                }
                if(coverView != null){
                    coverParams.leftMargin = backgroundParams.leftMargin;
                    coverView.setLayoutParams(coverParams);
                }
            }
        });
        marginAnimator.setDuration(300);
        marginAnimator.start();
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Reads the default display's width in pixels through the WindowManager.
     */
    int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
