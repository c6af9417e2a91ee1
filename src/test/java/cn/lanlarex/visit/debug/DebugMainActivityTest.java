/*
 * Clicking the debug launcher's button must start MyOrderActivity. Robolectric records the started
 * intent instead of launching it, and getNextStartedActivity reads that intent back, or null if
 * nothing was started.
 */
package cn.lanlarex.visit.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.lanlarex.visit.AppResourceIds;
import cn.lanlarex.visit.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The visit module's debug launcher opens the visitor bookings. */
@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

    @Test
    public void opensVisitBookings() {
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        // The button's id comes from AppResourceIds.ViewIds, not from the module's R class.
        activity.findViewById(AppResourceIds.ViewIds.btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
    }
}
