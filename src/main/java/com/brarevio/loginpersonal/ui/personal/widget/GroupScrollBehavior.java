/*
 * Stretches a header background inside a RecyclerView when the list, already at its top, is pulled
 * down, then springs the header back on release. onStartNestedScroll finds the header background
 * and cover views in the first child and records their resting size. onNestedPreScroll then grows
 * the background's height, width and centering margin, and scales the cover to match, as the drag
 * continues. onStopNestedScroll animates height and margin back to rest. These steps share the
 * layout params and size fields, so the start call must set them before pre-scroll can act, and a
 * release past a threshold flips the adapter's loading flag once the header is back at rest.
 */
package com.brarevio.loginpersonal.ui.personal.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 下拉时放大头部背景
 */
public class GroupScrollBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Both animators are reused for every release; their update listeners are cleared and replaced
     * each time.
     */
    private ValueAnimator heightAnimator = new ValueAnimator();
    private ValueAnimator marginAnimator = new ValueAnimator();

    private RelativeLayout.LayoutParams headerLayoutParams;
    private View headerBackground;
    private View headerCover;

    private int originalHeight;
    private int originalWidth;
    private int expandedHeight;
    private int expandThreshold;
    /**
     * Decided at release: whether the current spring-back should set the adapter's loading flag
     * when the header reaches rest.
     */
    boolean expandOnRelease;

    public GroupScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The child must be a RecyclerView whose layout manager is an ABaseLinearLayoutManager, or
        // these casts fail.
        RecyclerView recyclerView = (RecyclerView) child;
        ABaseLinearLayoutManager layoutManager = (ABaseLinearLayoutManager) recyclerView.getLayoutManager();

        headerBackground = recyclerView.getChildAt(0)
                .findViewById(ResourceIds.IdResources.group_main_header_background);
        headerCover = recyclerView.getChildAt(0)
                .findViewById(ResourceIds.IdResources.group_main_header_cover);
        // Sizes are recorded only when the header is present and fully shown at the top; otherwise
        // the values from an earlier gesture stay in place.
        if (headerBackground != null && layoutManager.isAtStart(recyclerView)
                && recyclerView.getChildAt(0).getTop() == 0) {
            headerLayoutParams =
                    (RelativeLayout.LayoutParams) headerBackground.getLayoutParams();
            // A MATCH_PARENT width is replaced with the screen width so that the width arithmetic
            // below works on real pixels.
            headerLayoutParams.width = headerLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ?
                    DisplayUtils.getScreenWidth() : headerLayoutParams.width;
            originalWidth = headerLayoutParams.width;
            originalHeight = headerLayoutParams.height;
            // Example: a resting height of 300 px gives a maximum of 500 px and a release
            // threshold of 400 px.
            expandedHeight = originalHeight * 5 / 3;
            expandThreshold = originalHeight * 4 / 3;
        }
        // Vertical scrolls are claimed only at the list start and while no spring-back is running,
        // so a new drag cannot fight the animation.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0 && !heightAnimator.isRunning()
                && layoutManager.isAtStart(recyclerView);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed);
        if (headerBackground != null && headerLayoutParams != null) {
            // Pulling down gives a negative dyConsumed, and the header grows by half the drag:
            // height 300 with dyConsumed -40 becomes 320. The result never falls below the resting
            // height.
            int h = Math.max(headerLayoutParams.height - dyConsumed / 2, originalHeight);
            // Past the maximum, or at rest (for example on an upward scroll), the header is left
            // alone. Nothing is written to consumed here, so the list still receives the whole
            // scroll.
            if (h > expandedHeight || h <= originalHeight)
                return;
            headerLayoutParams.height = h;
            // Width grows by the full drag and is kept between the resting width and the screen
            // width. A negative left margin of half the extra width keeps the background centered.
            headerLayoutParams.width = Math.max(originalWidth,
                    Math.min(headerLayoutParams.width - dyConsumed, DisplayUtils.getScreenWidth()));
            headerLayoutParams.leftMargin = (originalWidth - headerLayoutParams.width) / 2;
            headerBackground.setLayoutParams(headerLayoutParams);
            //同步高度
            if (headerCover != null) {
                RelativeLayout.LayoutParams coverParams =
                        (RelativeLayout.LayoutParams) headerCover.getLayoutParams();
                // The cover's 103 dp height scales by the same ratio as the background;
                // multiplying before dividing keeps integer precision. Example: at 400 of 300 px
                // the cover is 103 dp times 4/3.
                coverParams.height = DensityUtils.dp2px(headerCover.getContext(), 103f)
                        * headerLayoutParams.height / originalHeight;
                coverParams.width = headerLayoutParams.width;
                coverParams.leftMargin = headerLayoutParams.leftMargin;
                headerCover.setLayoutParams(coverParams);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Flings are never consumed by this behavior.
        return false;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, final View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // The cover params are fetched once and then changed by the listeners of both animators.
        final RelativeLayout.LayoutParams coverParams =
                headerCover == null ? null : (RelativeLayout.LayoutParams) headerCover.getLayoutParams();
        // Nothing animates if the header is already at rest or a spring-back is still running.
        if ((headerBackground != null && headerLayoutParams != null && headerLayoutParams.height != originalHeight)
                && !heightAnimator.isRunning()) {
            // The child's adapter must be a BaseHeaderFootRecyclerAdapter, or this cast fails.
            final BaseHeaderFootRecyclerAdapter adapter =
                    (BaseHeaderFootRecyclerAdapter) ((RecyclerView) child).getAdapter();
            // Example: with a threshold of 400 px, a release at 420 px while the adapter is not
            // loading sets the flag; a release at 380 px does not.
            expandOnRelease = (headerLayoutParams.height >= expandThreshold && !adapter.loading);
            // Height animates from its current value back to the resting height over 300 ms.
            heightAnimator.setObjectValues(new Object[]{headerLayoutParams.height, originalHeight});
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (headerBackground != null) {
                        headerLayoutParams.height = (int) animation.getAnimatedValue();
                        headerLayoutParams.width = (int) (originalWidth +
                                ((float) (headerLayoutParams.width - originalWidth)) * animation.getAnimatedFraction());
                        headerBackground.setLayoutParams(headerLayoutParams);
                    }
                    if (headerCover != null) {
                        coverParams.height = DensityUtils.dp2px(headerCover.getContext(), 103f)
                                * headerLayoutParams.height / originalHeight;
                        coverParams.width = headerLayoutParams.width;
                        headerCover.setLayoutParams(coverParams);
                    }
                    // This is checked on every frame, but the flag is cleared on the first frame
                    // at rest, so loading is set at most once per release.
                    if (expandOnRelease && headerLayoutParams.height == originalHeight) {
                        expandOnRelease = false;
                        adapter.loading = true;
                    }
                }
            });
            heightAnimator.setDuration(300L);
            heightAnimator.start();

            // The left margin animates to zero alongside the height, over the same 300 ms.
            marginAnimator.setObjectValues(new Object[]{headerLayoutParams.leftMargin, 0});
            marginAnimator.removeAllUpdateListeners();
            marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    headerLayoutParams.leftMargin = (int) animation.getAnimatedValue();
                    if (headerBackground != null) {
                        headerBackground.setLayoutParams(headerLayoutParams);
                    }
                    if (headerCover != null) {
                        coverParams.leftMargin = headerLayoutParams.leftMargin;
                        headerCover.setLayoutParams(coverParams);
                    }
                }
            });
            marginAnimator.setDuration(300L);
            marginAnimator.start();
        }
    }
}
