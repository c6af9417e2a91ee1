/*
 * Drives the sign-up screens against a stub backend and then checks what that backend has stored.
 * setUp starts a backend before each test and tearDown stops it, so each test gets its own
 * backend. The profile test walks PerfectInfoActivity one page at a time. It presses the shared
 * next button and waits on currentPage, and uses page and fragment to reach each step's views. The
 * latest toast is read after the actions because refusals and upload results appear only as
 * toasts.
 */
package com.brarevio.loginpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.loginpersonal.ui.login.activity.Loginuwprotocolctivity;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.activity.UserTagCustomActivity;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep3Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep4Fragment;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The registration protocol page, and completing a new profile in four steps with a tag of one's own. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupJobsTest {
    /**
     * Started in setUp and stopped in tearDown; the tests read its base URL, its image URL and its
     * stored users.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // the app's own bridge (AppModule, set at the app's start) hands results on to the steps
        backend = LoginTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so it can be compared or used
        // as an assertion message without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProtocolPageShowsTheServersAgreement() throws Exception {
        Loginuwprotocolctivity a = LoginTestSupport.open(Loginuwprotocolctivity.class);
        // The title comes from the app's own string resources, not from the server.
        assertEquals(a.getString(R.string.register_protocol_text2), ((TextView) a.findViewById(R.id.head_title)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.webview_login_protocol)).getLastLoadedUrl();
        // The web view must load the agreement path relative to the backend's base URL. That URL
        // is then fetched directly to confirm the backend serves the expected agreement text.
        assertEquals(backend.url() + "regAgreement", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户注册协议"));
        }
    }

    @Test
    public void aNewUserCompletesTheProfileInFourSteps() throws Exception {
        // a phone without an account logs in by code: the server opens an account still to complete
        LoginTestSupport.call(backend, "passport/sendSmsLoginCode?mobile=13900000077", null);
        LoginTestSupport.signInByCode(backend, "13900000077");
        PerfectInfoActivity a = LoginTestSupport.open(PerfectInfoActivity.class);
        // Passing the latest toast as the message means a timeout reports what the screen last
        // showed.
        assertTrue(toast(), LoginTestSupport.await(() -> a.userVo != null));
        View next = a.findViewById(R.id.perfect_right);

        // step 1: no photo yet, so the step is refused; then photo, sex and name
        next.performClick();
        // Pressing next before any photo is chosen must show the first step's prompt as a toast.
        assertEquals(a.getString(R.string.perfect_step1_prompt1), toast());
        // Step one's view is taken from the first fragment in the manager's list.
        View step1 = a.getSupportFragmentManager().getFragments().get(0).getView();
        step1.findViewById(R.id.head_photo).performClick();
        byte[] picture = LoginTestSupport.jpeg(0x8f4d2a);
        LoginTestSupport.pickPhoto(a, picture);
        assertTrue(toast(), LoginTestSupport.await(() -> a.getString(R.string.upload_image_success).equals(toast())));
        step1.findViewById(R.id.perfect_step1_female).performClick();
        ((EditText) step1.findViewById(R.id.et_name)).setText("赵新人");
        // Photo, sex and name together must leave the next button selected.
        assertTrue(next.isSelected());
        next.performClick();
        assertTrue(LoginTestSupport.await(() -> a.currentPage == 1));

        // step 2: a constellation
        LoginTestSupport.layout(a);
        // A layout pass is needed first so the recycler view creates rows. The third row (index 2)
        // is later expected to be stored as constellation 3.
        RecyclerView constellations = page(a, 1).findViewById(R.id.recycleView);
        constellations.getChildAt(2).performClick();
        next.performClick();
        assertTrue(LoginTestSupport.await(() -> a.currentPage == 2));

        // step 3: one interest from the server's list and one written by the user
        LoginTestSupport.layout(a);
        PerfectStep3Fragment interests = fragment(a, PerfectStep3Fragment.class);
        ViewGroup interestTags = interests.getView().findViewById(R.id.perfect_step3_recycleView);
        // More than one child means the server's tags have arrived alongside the trailing entry
        // that the next lines use for a custom tag.
        assertTrue(LoginTestSupport.await(() -> interestTags.getChildCount() > 1));
        LoginTestSupport.tapTag(interestTags, "跑步");
        // The last child opens the custom-tag editor, which is started for a result and then read
        // from the shadow.
        interestTags.getChildAt(interestTags.getChildCount() - 1).performClick();
        Intent custom = shadowOf(a).getNextStartedActivityForResult().intent;
        UserTagCustomActivity editor = LoginTestSupport.open(UserTagCustomActivity.class, custom);
        // a tag the list already holds is refused
        ((EditText) editor.findViewById(R.id.user_tag_custom_edit)).setText("跑步");
        editor.findViewById(R.id.head_right_layout).performClick();
        assertEquals(a.getString(R.string.user_tag_isrepeat), toast());
        ((EditText) editor.findViewById(R.id.user_tag_custom_edit)).setText("攀岩");
        editor.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(editor::isFinishing));
        // The editor runs as a separately built activity, so its result code and intent are handed
        // to the profile activity by hand.
        shadowOf(a).receiveResult(custom, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(LoginTestSupport.await(() -> LoginTestSupport.withText(interestTags, "攀岩") != null));
        next.performClick();
        assertTrue(LoginTestSupport.await(() -> a.currentPage == 3));

        // step 4: a skill
        LoginTestSupport.layout(a);
        // Step four's list uses the same view id as step three, so the lookup is scoped to the
        // PerfectStep4Fragment view.
        ViewGroup skillTags = fragment(a, PerfectStep4Fragment.class).getView().findViewById(R.id.perfect_step3_recycleView);
        assertTrue(LoginTestSupport.await(() -> LoginTestSupport.withText(skillTags, "编程") != null));
        LoginTestSupport.tapTag(skillTags, "编程");
        next.performClick();
        assertTrue(LoginTestSupport.await(() -> a.currentPage == 4));

        // the end page sends it all
        LoginTestSupport.layout(a);
        // Index 4 is the end page; its start button submits the profile, after which the activity
        // must finish with RESULT_OK.
        page(a, 4).findViewById(R.id.perfect_end_start).performClick();
        assertTrue(toast(), LoginTestSupport.await(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The stored user is found by mobile number; get(0) throws if sign-in created no record
        // for it.
        JsonObject user = backend.store().where("users", u -> "13900000077".equals(u.get("mobile").getAsString())).get(0);
        assertEquals("赵新人", user.get("realname").getAsString());
        // The female choice is expected to be stored as sex 2, and the row tapped at index 2 as
        // constellation 3.
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals(3, user.get("constellation").getAsInt());
        assertEquals(1, user.get("complete").getAsInt());
        assertTrue(user.toString(), user.get("interestTags").toString().contains("跑步"));
        // the tag of one's own is saved once
        assertEquals(user.toString(), 2, user.get("selfInterestTags").toString().split("攀岩").length);
        assertTrue(user.toString(), user.get("skillTags").toString().contains("编程"));
        String head = user.get("headImage").getAsString();
        // The stored head image key is resolved against the image base URL, and the download must
        // have the same byte count as the picked photo.
        try (InputStream in = new URL(backend.imageUrl() + head).openStream()) {
            assertEquals(picture.length, in.readAllBytes().length);
        }
    }

    /**
     * Maps page index 0 to 4 onto a fragment's simple class name and returns that fragment's view.
     * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, and a page that is not
     * attached fails the test.
     */
    private static View page(PerfectInfoActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(new String[]{"PerfectStep1Fragment", "PerfectStep2Fragment",
                    "PerfectStep3Fragment", "PerfectStep4Fragment", "PerfectEndFragment"}[index])) {
                return f.getView();
            }
        }
        throw new AssertionError("page " + index + " not shown");
    }

    /**
     * Returns the first attached fragment of the given type, or fails the test if none is
     * attached.
     */
    private static <F extends Fragment> F fragment(PerfectInfoActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
