/*
 * Drives the module's debug launcher through a real sign-in. The login form is filled and
 * submitted, and the test waits for the form to hide. It then checks the stored login flag and
 * finally reads the intent the launcher button starts.
 */
package com.brarevio.active.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.active.ActiveOrderListActivity;
import com.brarevio.active.R;
import com.brarevio.loginpersonal.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities module's debug launcher signs in against the backend stand-in and opens the activity orders. */
@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

    @Before
    public void setUp() {
        // Only the backend is started here, with no sign-in, so the launcher shows its login form.
        LoginTestSupport.startBackend();
    }

    @Test
    public void signsInAndOpensActivityOrders() throws Exception {
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout_login);
        assertEquals(View.VISIBLE, form.getVisibility());
        ((EditText) activity.findViewById(R.id.username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password)).setText("demo1234");
        activity.findViewById(R.id.login).performClick();
        // The login request is asynchronous, so the test polls for the form turning GONE as the
        // sign that sign-in succeeded.
        assertTrue(LoginTestSupport.waitFor(() -> form.getVisibility() == View.GONE));
        assertTrue(SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN"));

        // The button is pressed only after the login flag is confirmed stored.
        activity.findViewById(R.id.btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActiveOrderListActivity.class.getName(), started.getComponent().getClassName());
    }
}
