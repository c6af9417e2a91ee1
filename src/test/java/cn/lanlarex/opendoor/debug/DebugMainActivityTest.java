/*
 * Builds DebugMainActivity, clicks R.id.btn and checks from the shadow that the next started
 * intent targets ScanActivity.
 */
package cn.lanlarex.opendoor.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.lanlarex.opendoor.R;
import cn.lanlarex.opendoor.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The door module's debug launcher opens the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

    @Test
    public void opensScanScreen() {
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        activity.findViewById(R.id.btn).performClick();
        // getNextStartedActivity gives null if nothing was started, and the next line then fails
        // with NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
    }
}
