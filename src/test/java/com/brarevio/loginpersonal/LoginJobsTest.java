/*
 * Drives the login screen under Robolectric against a fresh Backend for each test, covering both
 * account-and-password and phone-and-code login. setUp starts the backend and the bridge, then
 * builds LoginActivity and lays it out so the pager's pages exist before any test looks up their
 * buttons. Each test types into the fields and clicks a login button. It then polls with
 * LoginTestSupport.await until the "USER_INFO" login flag is set or the expected toast text
 * appears. tearDown closes the screen before removing the bridge and stopping the backend.
 */
package com.brarevio.loginpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.newBean.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Logging in with account and password and with phone and code, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Backend backend;
    private ActivityController<LoginActivity> screen;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // The screen is built only after startBackend has pointed the environment and the account
        // APIs at this backend, so the activity's requests go to this test's server.
        backend = LoginTestSupport.startBackend();
        LoginTestSupport.installAppBridge();
        // buildActivity(...).setup() runs the activity through create, start and resume, and the
        // controller is kept so tearDown can close the screen.
        screen = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        activity = screen.get();
        // Without this layout pass the pager's pages have no views yet, and page(1) would find
        // nothing to click.
        LoginTestSupport.layout(activity);
    }

    /**
     * The test ends once the login screen's requests have answered (a login goes on to fetch the
     * user and the door permissions), and closes it (its code countdown stops): no late reply
     * reaches the next test.
     */
    @After
    public void tearDown() throws Exception {
        AppStart.close(screen);
        LoginTestSupport.removeAppBridge();
        backend.stop();
    }

    /**
     * The default false makes an empty preference file read as signed out. The cast to boolean
     * relies on the stored value being a Boolean.
     */
    private boolean loggedIn() {
        return (boolean) SpUtils.get(activity, "USER_INFO", "USER_INFO_ISLOGIN", false);
    }

    /** The pager's page: 0 quick phone login, 1 account login (both hold a tv_login_account). */
    private View page(int index) {
        // The lookup goes through a page's own view because both pages hold a tv_login_account,
        // and activity.findViewById would stop at the first one it meets.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * The id must name an EditText, or the cast throws ClassCastException.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so it can serve as an
        // assertion message.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        type(R.id.et_phone_number_account, "13800000000");
        type(R.id.et_pwd_account, "demo1234");
        page(1).findViewById(R.id.tv_login_account).performClick();
        // The latest toast is the failure message, so a refused login shows the server's reason
        // instead of a bare false.
        assertTrue(toast(), LoginTestSupport.await(this::loggedIn));
        // SpUtils.get returns an Object, so it is cast to Number to accept whichever boxed integer
        // type was stored. The id 1 is the record that PersonalJobsTest reads as this account.
        assertEquals(1, ((Number) SpUtils.get(activity, "USER_INFO", "USER_INFO_UID", 0)).intValue());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        type(R.id.et_phone_number_account, "13800000000");
        type(R.id.et_pwd_account, "wrong-one");
        page(1).findViewById(R.id.tv_login_account).performClick();
        // Only an exact match with the server's message counts, so an earlier or unrelated toast
        // doesn't end the wait.
        assertTrue(toast(), LoginTestSupport.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loggedIn());
    }

    @Test
    public void phoneAndCodeLogIn() throws Exception {
        type(R.id.et_phone_number_quick, "13800000000");
        activity.findViewById(R.id.tv_verification_code).performClick();
        // The code is generated on the backend side, so the test waits until the backend has
        // recorded one for this phone before reading it.
        assertTrue(LoginTestSupport.await(() -> backend.smsCode("13800000000") != null));
        type(R.id.et_pwd_quick, backend.smsCode("13800000000"));
        activity.findViewById(R.id.tv_login_quick).performClick();
        assertTrue(toast(), LoginTestSupport.await(this::loggedIn));
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // The phone is checked on the screen before any request is sent, so the toast is asserted
        // at once with no await.
        type(R.id.et_phone_number_quick, "");
        type(R.id.et_pwd_quick, "123456");
        activity.findViewById(R.id.tv_login_quick).performClick();
        assertEquals(activity.getString(R.string.login_name_desc), ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
    }

    @Test
    public void aBadCodeShowsTheServersMessage() throws Exception {
        type(R.id.et_phone_number_quick, "13800000000");
        activity.findViewById(R.id.tv_verification_code).performClick();
        // the app has heard that the code was sent, so that reply's toast comes before the login's
        assertTrue(LoginTestSupport.await(() -> activity.getString(R.string.send_message_success).equals(ShadowToast.getTextOfLatestToast())));
        // The code typed is always different from the one sent. If the backend sent "000000",
        // "111111" is typed; otherwise "000000" is typed.
        type(R.id.et_pwd_quick, "000000".equals(backend.smsCode("13800000000")) ? "111111" : "000000");
        activity.findViewById(R.id.tv_login_quick).performClick();
        assertTrue(toast(), LoginTestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loggedIn());
    }
}
