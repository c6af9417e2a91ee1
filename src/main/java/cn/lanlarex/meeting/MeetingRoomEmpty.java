/*
 * Layout behavior that keeps a view directly below an AppBarLayout in the same CoordinatorLayout
 * and sizes it to fill the rest. Whenever the bar moves or resizes, the child's top goes to the
 * bar's bottom edge and its height to the space left below.
 */
package cn.lanlarex.meeting;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class MeetingRoomEmpty extends CoordinatorLayout.Behavior {
    public MeetingRoomEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        // Example: a bar at y = -50 with height 200 puts the child at 150; in a coordinator 1000
        // pixels high it gets height 850.
        float y = dependency.getY() + dependency.getHeight();
        child.setY(y);

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        lp.height = (int) (coordinatorLayout.getHeight() - y);
        child.setLayoutParams(lp);
        child.postInvalidate();
        // Returning true tells the coordinator that the child's position or size changed.
        return true;
    }

}
