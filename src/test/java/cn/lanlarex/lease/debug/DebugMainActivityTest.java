/*
 * Drives the lease module's debug launcher end to end under Robolectric. The login form is filled
 * in and submitted against a backend that is started before each test. Once the form hides and the
 * stored login flag is set, each of the three launcher buttons is clicked, and the intent it fires
 * is checked for its target screen and extras.
 */
package cn.lanlarex.lease.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.lease.DeskLongCancelListActivity;
import cn.lanlarex.lease.DeskLongOrderListActivity;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lease module's debug launcher signs in against the backend stand-in and opens its three screens. */
@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

    @Before
    public void setUp() {
        // The login click below sends its request to this backend, so it is started again before
        // every test.
        LoginTestSupport.startBackend();
    }

    /**
     * Clicks the view and returns the intent the activity started in response.
     * getNextStartedActivity takes that intent off the shadow's queue, so each call sees only its
     * own click, and it returns null when the click started nothing.
     */
    private static Intent click(DebugMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signsInAndOpensLeaseScreens() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live before any click.
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout_login);
        assertEquals(View.VISIBLE, form.getVisibility());
        ((EditText) activity.findViewById(R.id.username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password)).setText("demo1234");
        activity.findViewById(R.id.login).performClick();
        // Login completes asynchronously, so the test polls until the form is gone. The boolean
        // from waitFor is asserted, so a login that never completes fails here rather than at a
        // later check.
        assertTrue(LoginTestSupport.waitFor(() -> form.getVisibility() == View.GONE));
        assertTrue(SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN"));

        // The buttons are checked in turn: the intent's target class, and the workstage id and
        // company id extras the launcher puts on it.
        Intent detail = click(activity, R.id.btn);
        assertEquals(LongRentWorkstageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("90121", detail.getStringExtra("workStageId"));
        Intent orders = click(activity, R.id.btn2);
        assertEquals(DeskLongOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(131, orders.getIntExtra("companyId", 0));
        Intent cancels = click(activity, R.id.btn3);
        assertEquals(DeskLongCancelListActivity.class.getName(), cancels.getComponent().getClassName());
    }
}
