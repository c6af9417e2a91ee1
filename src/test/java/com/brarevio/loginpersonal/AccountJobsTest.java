/*
 * Runs the account screens against a backend started for each test, with an app bridge installed
 * before each test and removed after it. Verification codes are read back from the backend's
 * smsCode record, so each step requests a code, waits for it, types it and submits. Every wait on
 * an asynchronous step passes the latest toast text as its message, so a failure reports what the
 * screen said.
 */
package com.brarevio.loginpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdActivity;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdNextActivity;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdSuccessActivity;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Registering, recovering a password in its three steps and choosing a country code. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Kept so tearDown can stop it and tests can read codes and its URL.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = LoginTestSupport.startBackend();
        LoginTestSupport.installAppBridge();
    }

    @After
    public void tearDown() {
        LoginTestSupport.removeAppBridge();
        backend.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null" rather than an exception.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenCompleteTheProfile() throws Exception {
        RegisterActivity a = LoginTestSupport.open(RegisterActivity.class);
        type(a, R.id.register_username, "13900000009");
        a.findViewById(R.id.register_get_verify).performClick();
        assertTrue(toast(), LoginTestSupport.await(() -> backend.smsCode("13900000009") != null));
        type(a, R.id.register_verify_code, backend.smsCode("13900000009"));
        type(a, R.id.register_password, "secret99");
        a.findViewById(R.id.register).performClick();
        // Success finishes the activity. PerfectInfoActivity must then be the next start, and the
        // login flag must be stored.
        assertTrue(toast(), LoginTestSupport.await(a::isFinishing));
        assertEquals(PerfectInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue((boolean) SpUtils.get(a, "USER_INFO", "USER_INFO_ISLOGIN", false));
    }

    @Test
    public void recoverAPasswordInThreeSteps() throws Exception {
        GetBackPwdActivity first = LoginTestSupport.open(GetBackPwdActivity.class);
        type(first, R.id.et_tel_num, "13800000001");
        first.findViewById(R.id.tv_get_msg_num).performClick();
        assertTrue(toast(), LoginTestSupport.await(() -> backend.smsCode("13800000001") != null));
        type(first, R.id.et_msg_num, backend.smsCode("13800000001"));
        first.findViewById(R.id.tv_next).performClick();
        assertTrue(toast(), LoginTestSupport.await(first::isFinishing));
        Intent next = shadowOf(first).getNextStartedActivity();
        // The second step receives the phone number as the mobile extra, and this same intent
        // opens it.
        assertEquals("13800000001", next.getStringExtra("mobile"));

        GetBackPwdNextActivity second = LoginTestSupport.open(GetBackPwdNextActivity.class, next);
        type(second, R.id.et_new_pwd, "changed01");
        second.findViewById(R.id.tv_sure).performClick();
        assertTrue(toast(), LoginTestSupport.await(second::isFinishing));
        assertEquals(GetBackPwdSuccessActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // the new password now logs in
        java.net.URL login = new java.net.URL(backend.url() + "passport/formlogin?mobile=13800000001&password=changed01");
        try (java.util.Scanner in = new java.util.Scanner(login.openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole response body, and a retCode of 0 in
            // it marks a successful login.
            assertTrue(in.useDelimiter("\\A").next().contains("\"retCode\":0"));
        }
    }

    @Test
    public void chooseACountryCode() throws Exception {
        ChooseCountryActivity a = LoginTestSupport.open(ChooseCountryActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycleView);
        assertTrue(toast(), LoginTestSupport.await(() -> rv.getAdapter().getItemCount() > 1));
        // Layout creates the child rows that getChildAt reads.
        LoginTestSupport.layout(a);
        // row 0 is the first letter's header, row 1 its first code
        rv.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The phone code is read with a default of 86, so any other value shows that the click
        // stored a code.
        assertTrue(!"86".equals(SpUtils.get(a, "USER_INFO", "USER_INFO_PHONE_CODE", "86")));
    }
}
