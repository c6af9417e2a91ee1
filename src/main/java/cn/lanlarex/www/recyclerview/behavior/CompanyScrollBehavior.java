/*
 * Stretches a header inside the first laid-out item of a RecyclerView downward by raising its top
 * margin while the list is pulled at its start, then springs the margin back when the gesture
 * stops. onStartNestedScroll captures the header and its resting margin. onNestedPreScroll moves
 * the margin within a 100dp band using half the scroll distance, and onStopNestedScroll animates
 * it back over 300ms. The three calls share the header fields, which are refreshed only at start.
 */
package cn.lanlarex.www.recyclerview.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.RecyclerResources;
import cn.lanlarex.www.utils.DensityUtils;

import com.nineoldandroids.animation.ValueAnimator;

public class CompanyScrollBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Drives the release animation; while it runs, new nested scrolls are refused and stop is
     * ignored.
     */
    private ValueAnimator animator = new ValueAnimator();
    private ValueAnimator resetAnimator = new ValueAnimator();

    private View headerView;
    private RelativeLayout.LayoutParams headerParams;
    private int originMargin;
    /**
     * originMargin plus 100dp in pixels, the largest margin a pull can set.
     */
    private int maxMargin;

    public CompanyScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        RecyclerView recyclerView = (RecyclerView) child;
        ABaseLinearLayoutManager layoutManager = (ABaseLinearLayoutManager) recyclerView.getLayoutManager();

        // The header is looked up in child 0 on every start, so it is found only while the item
        // holding it is laid out.
        headerView = recyclerView.getChildAt(0).findViewById(RecyclerResources.RecyclerIds.company_main_header_ll);
        // The resting margin and bound are captured only at the list start, so a pull begins from
        // the untouched margin.
        if(headerView != null && layoutManager.isAtStart(recyclerView)) {
            headerParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
            originMargin = headerParams.topMargin;
            maxMargin = originMargin + DensityUtils.dpToPx(headerView.getContext(), 100);
        }

        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 //vertical scroll
                 &&!animator.isRunning() //is not animating
                        && layoutManager.isAtStart(recyclerView); //is at start
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if(headerView != null && headerParams != null){
            // Pulling down gives a negative dy, and half of it is added to the margin; e.g. margin
            // 20 and dy -30 give 35.
            int marginY = Math.max(headerParams.topMargin - dy/2, originMargin);
            // The margin is written only while it stays strictly above originMargin and at most
            // maxMargin.
            if(marginY > maxMargin || marginY <= originMargin) return;

            headerParams.topMargin = marginY;
            headerView.setLayoutParams(headerParams);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, final View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if(headerView == null || headerParams.topMargin == originMargin || animator.isRunning()) return;
        final BaseHeaderFootRecyclerAdapter adapter = (BaseHeaderFootRecyclerAdapter) ((RecyclerView)child).getAdapter();

        // Animates from the current margin back to originMargin, and each frame writes the value
        // into the header's layout params.
        animator.setObjectValues(new Object[]{headerParams.topMargin, originMargin});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                headerParams.topMargin = (int) animation.getAnimatedValue();
                headerView.setLayoutParams(headerParams);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return false;
    }

}
