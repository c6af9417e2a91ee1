/*
 * Drives the company module's debug launcher end to end under Robolectric. LoginTestSupport starts
 * the backend first; the test then fills the login form and waits until the form hides. It checks
 * the sign-in flags written to the USER_INFO preferences, and finally checks which buttons start
 * another screen.
 */
package cn.lanlarex.company.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.company.R;
import cn.lanlarex.company.activity.CompanyListActivity;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company module's debug launcher signs in against the backend stand-in and opens the company list. */
@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so that the launcher's login request has a backend to answer it.
        LoginTestSupport.startBackend();
    }

    @Test
    public void signsInAndOpensCompanyList() throws Exception {
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout_login);
        assertEquals(View.VISIBLE, form.getVisibility());
        ((EditText) activity.findViewById(R.id.username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password)).setText("demo1234");
        activity.findViewById(R.id.login).performClick();
        // The login reply arrives asynchronously, so the test polls until the form is hidden
        // instead of checking right after the click; waitFor returning false means the form never
        // hid.
        assertTrue(LoginTestSupport.waitFor(() -> form.getVisibility() == View.GONE));
        assertTrue(SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN"));
        // The mobile number typed into the form is what ends up stored under USER_INFO_MOBILE, so
        // the login step writes the entered value, not one from elsewhere.
        assertEquals("13800000000", SpUtils.getString(activity, "USER_INFO", "USER_INFO_MOBILE", null));

        activity.findViewById(R.id.btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the class name of the started component is compared; the intent's extras are not
        // checked.
        assertEquals(CompanyListActivity.class.getName(), started.getComponent().getClassName());
        // the demand board button does nothing in this version
        activity.findViewById(R.id.demandboard_list).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
