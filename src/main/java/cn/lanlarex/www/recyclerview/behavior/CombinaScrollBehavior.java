/*
 * Merges several CoordinatorLayout behaviors into one by forwarding each nested-scroll callback to
 * a list of behaviors in insertion order. The constructor preloads a GroupScrollBehavior followed
 * by a CompanyScrollBehavior, so the group header is consulted before the company header. A nested
 * scroll is accepted only when every behavior accepts it, while pre-scroll and stop reach all
 * behaviors.
 */
package cn.lanlarex.www.recyclerview.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class CombinaScrollBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * The order of this list is the order of every forwarded call; addBehavior appends to the end.
     */
    private ArrayList<CoordinatorLayout.Behavior<View>> behaviors = new ArrayList<>();

    public CombinaScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBehavior(new GroupScrollBehavior(context, attrs));
        addBehavior(new CompanyScrollBehavior(context, attrs));
    }

    public void addBehavior(CoordinatorLayout.Behavior<View> behavior) {
        behaviors.add(behavior);
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // stops asking the remaining behaviors once one of them declines
        boolean flag = true;
        for (CoordinatorLayout.Behavior<View> b : behaviors){
            // An empty list leaves flag true, so the scroll is accepted.
            flag &= b.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
            if(!flag) {
                break;
            }
        }
        return flag;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        for (CoordinatorLayout.Behavior<View> b : behaviors){
            // All behaviors receive the same dx and dy and write into one shared consumed array.
            b.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        for (CoordinatorLayout.Behavior<View> b : behaviors){
            // Stop is forwarded to every behavior, including ones that declined or were never
            // asked at start.
            b.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the target view.
        return false;
    }
}
