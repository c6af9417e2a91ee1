/*
 * Robolectric tests drive the personal screens end to end against a stub backend that each test
 * starts for itself. Each test signs in through LoginTestSupport, opens a screen, taps its views,
 * and checks both what the screen shows and the user record the backend stores. Editors are opened
 * from the intent their host started for a result, and their result is handed back with
 * receiveResult, so the host refreshes as it would when the editor finishes. Helpers drain the
 * shadow's queue of started activities, so each check sees only the screen the latest tap opened.
 * Tests end by closing, or waiting on, the screens whose requests are still in flight.
 */
package com.brarevio.loginpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdActivity;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.activity.Loginuwprotocolctivity;
import com.brarevio.loginpersonal.ui.personal.activity.AboutActivity;
import com.brarevio.loginpersonal.ui.personal.activity.LanguageListActivity;
import com.brarevio.loginpersonal.ui.personal.activity.PreviewUploadPhotoActivity;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.loginpersonal.ui.personal.activity.PushEditActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SchoolEditActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SchoolListActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.brarevio.loginpersonal.ui.personal.activity.UserInfoActivity;
import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.ui.home.MainActivity;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The personal tab and its entries, the profile and avatar, the user's info and its editors, schools, settings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /**
     * Stub server for a single test: assigned in setUp, stopped in tearDown, and read through
     * user() to check what the screens saved.
     */
    private Backend backend;

    /**
     * Runs before each test, so every test gets a new backend and bridge instead of the previous
     * test's store.
     */
    @Before
    public void setUp() {
        backend = LoginTestSupport.startBackend();
        LoginTestSupport.installAppBridge();
    }

    /**
     * Undoes setUp in the reverse order: the bridge is removed before the backend it points at is
     * stopped.
     */
    @After
    public void tearDown() throws Exception {
        LoginTestSupport.removeAppBridge();
        backend.stop();
        // the main screen's APIs were built with this backend: later tests build their own
        com.brarevio.orderbase.OrderTestSupport.freshApis(com.brarevio.newBean.manager.CommonManager.class,
                com.brarevio.newBean.ui.home.SpaceApiManager.class, com.brarevio.newBean.manager.NewsManager.class,
                cn.lanlarex.opendoor.OpenDoorManager.class);
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so equals checks and assertion
     * messages never meet a null.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the user with id 1 from the backend's "users" table on every call, so checks see what
     * the server holds after a save, not what a screen still shows.
     */
    private JsonObject user() {
        return backend.store().byId("users", 1);
    }

    /** Forgets the screens started so far, before a tap. */
    private static void clear(Activity a) {
        // The loop body is empty on purpose: each getNextStartedActivity call removes one intent
        // from the shadow's queue, so the loop ends only when the queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    /**
     * Reads the whole queue and keeps the last intent, so a tap that starts A and then B gives B's
     * class name; it returns null when nothing was started.
     */
    private static String started(Activity a) {
        // the last screen started (the one the tap opened)
        Intent last = null;
        // Reading every intent also empties the queue, so the next started() call sees only
        // screens opened after this one.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) last = next;
        return last == null ? null : last.getComponent().getClassName();
    }

    /**
     * Taps the row that holds the label with the given text, after emptying the queue so started()
     * reports only what this tap opens.
     */
    private static void tapRow(View root, String text) throws InterruptedException {
        // The row's activity comes from the view's context, the same activity whose queue
        // started() reads afterwards.
        clear((Activity) root.getContext());
        // the tab's listeners are bound on the next frame
        View row = (View) LoginTestSupport.withText(root, text).getParent();
        // The click goes to the label's parent, the view checked here; await polls until it has a
        // listener, and the test fails if it never gets one.
        assertTrue(LoginTestSupport.await(row::hasOnClickListeners));
        ((View) LoginTestSupport.withText(root, text).getParent()).performClick();
    }

    /** Opens the screen an editor's intent names, for the result its host asked. */
    private static <T extends Activity> T openStarted(Activity host, Class<T> type) {
        // peek leaves the intent in the queue, so giveBack can take the same request later;
        // passing it on gives the editor the extras its host put in.
        Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
        // Fails at once when the tap opened some other screen, before the editor is built from the
        // wrong intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return LoginTestSupport.open(type, intent);
    }

    /** Hands an editor's result back to the screen that opened it. */
    private static void giveBack(Activity host, Activity editor) {
        // Takes the host's pending for-result intent and delivers the editor's result code and
        // data to the host. It must follow the openStarted of the same request; if another
        // for-result start on the host comes in between, it hands back the wrong request.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void thePersonalTabShowsTheUserAndOpensItsEntries() throws Exception {
        // setup() takes the home screen through create, start and resume; this first one runs with
        // no user signed in.
        ActivityController<MainActivity> signedOutHome = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = signedOutHome.get();
        LoginTestSupport.layout(main);
        // Tapping the "me" tab adds the fragment tagged "PersonalFragment2"; await polls until the
        // fragment manager finds it.
        main.findViewById(com.brarevio.newBean.R.id.tv_home_me).performClick();
        assertTrue(LoginTestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("PersonalFragment2") != null));
        // Laid out again now that the tab's views are attached, so the taps below reach views that
        // have sizes.
        LoginTestSupport.layout(main);
        View tab = main.getSupportFragmentManager().findFragmentByTag("PersonalFragment2").getView();
        // signed out: the name asks to log in and opens the login
        TextView name = tab.findViewById(R.id.personal_name);
        // With no user, the name field shows the login/register text instead of a name.
        assertEquals(main.getString(R.string.personal_login_register), name.getText().toString());
        // Empties the queue so started() sees only what the name tap opens.
        clear(main);
        name.performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        tapRow(tab, main.getString(R.string.personal_about_text));
        assertEquals(AboutActivity.class.getName(), started(main));
        tapRow(tab, main.getString(R.string.personal_privacy_text));
        assertEquals(Loginuwprotocolctivity.class.getName(), started(main));
        // The settings entry is not found by its label, so the queue is emptied here instead of by
        // tapRow.
        clear(main);
        ((View) tab.findViewById(R.id.setting_image).getParent()).performClick();
        assertEquals(SettingActivity.class.getName(), started(main));
        // entries that need a user ask for the login first
        tapRow(tab, main.getString(R.string.personal_bind_text));
        assertEquals(LoginActivity.class.getName(), started(main));

        // signed in: the tab shows the user
        LoginTestSupport.signIn(backend, "13800000000", "demo1234");
        // A second home is built after signing in, and its tab is checked; the signed-out home
        // stays open until the close call below.
        ActivityController<MainActivity> signedInHome = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = signedInHome.get();
        LoginTestSupport.layout(again);
        again.findViewById(com.brarevio.newBean.R.id.tv_home_me).performClick();
        assertTrue(LoginTestSupport.await(() -> again.getSupportFragmentManager().findFragmentByTag("PersonalFragment2") != null));
        LoginTestSupport.layout(again);
        View signedIn = again.getSupportFragmentManager().findFragmentByTag("PersonalFragment2").getView();
        assertEquals("演示用户", ((TextView) signedIn.findViewById(R.id.personal_name)).getText().toString());
        // Checks the signed-in tab's entries against this second home's queue.
        personalEntries(again, signedIn);
        // the test ends once the home screens' requests have answered; closed, they no longer answer
        // later tests' login and location with requests
        AppStart.close(signedOutHome, signedInHome);
    }

    /**
     * Checks the entries that need a user, from a tab whose name shows the signed-in user.
     */
    private static void personalEntries(MainActivity main, View tab) throws InterruptedException {
        clear(main);
        // The header view opens the profile, while the name field opened the login when no user
        // was signed in.
        tab.findViewById(R.id.uw_header_view).performClick();
        assertEquals(ProfileActivity.class.getName(), started(main));
        tapRow(tab, main.getString(R.string.personal_bind_text));
        assertEquals(UserInfoActivity.class.getName(), started(main));
        tapRow(tab, main.getString(R.string.personal_security_text));
        // peek keeps the intent so its extras can be read; the security entry passes the signed-in
        // account's phone number as "phone".
        Intent security = shadowOf(main).peekNextStartedActivity();
        assertEquals(GetBackPwdActivity.class.getName(), security.getComponent().getClassName());
        assertEquals("13800000000", security.getStringExtra("phone"));
    }

    @Test
    public void theProfileShowsTheUserAndANewAvatarIsUploaded() throws Exception {
        LoginTestSupport.signIn(backend, "13800000000", "demo1234");
        // The profile is opened after signing in, so it loads the signed-in user's data.
        ProfileActivity profile = LoginTestSupport.open(ProfileActivity.class);
        RecyclerView list = profile.findViewById(R.id.profile_recyclerView);
        // Lays the list out on every poll, because its rows appear only once the profile's request
        // has answered.
        assertTrue(LoginTestSupport.await(() -> {
            LoginTestSupport.layout(profile);
            return list.getChildCount() > 0 && LoginTestSupport.withText(list, "演示用户") != null;
        }));
        // The header sits in the list's first row; tapping it opens the photo preview.
        list.getChildAt(0).findViewById(R.id.proflie_header_view).performClick();
        Intent preview = shadowOf(profile).getNextStartedActivity();
        // The preview is opened with canUpload set, which is what makes the upload button visible
        // on the photo screen.
        assertTrue(preview.getBooleanExtra("canUpload", false));

        PreviewUploadPhotoActivity photo = LoginTestSupport.open(PreviewUploadPhotoActivity.class, preview);
        View upload = photo.findViewById(R.id.tv_upload_photo);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // A generated JPEG; its byte count is checked again after it has been fetched back from
        // the server.
        byte[] picture = LoginTestSupport.jpeg(0x2a4d8f);
        LoginTestSupport.pickPhoto(photo, picture);
        // If the wait times out, the message shows the latest toast, which is often the upload's
        // error.
        assertTrue(toast(), LoginTestSupport.await(photo::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String head = user().get("headImage").getAsString();
        // The stored head image no longer names the default file, so the upload replaced it on the
        // server.
        assertFalse("avatar-demo.png".equals(head));
        // The avatar is fetched from the backend's image URL plus the stored name; a matching
        // length shows the whole picture arrived.
        try (InputStream in = new URL(backend.imageUrl() + head).openStream()) {
            assertEquals(picture.length, in.readAllBytes().length);
        }
        // the photo screen fetches the user again on its way out
        AppStart.answered(profile, photo);
    }

    @Test
    public void theUsersInfoIsEditedOnItsScreens() throws Exception {
        LoginTestSupport.signIn(backend, "13800000000", "demo1234");
        // Each editor below follows the same order: tap the row, open the started editor, change
        // the value, save with the header button, wait for the editor to finish, hand its result
        // back, and wait for the info screen to show the new value.
        UserInfoActivity info = LoginTestSupport.open(UserInfoActivity.class);
        assertEquals("演示用户", ((TextView) info.findViewById(R.id.user_name)).getText().toString());
        assertEquals("男", ((TextView) info.findViewById(R.id.user_sex_text)).getText().toString());

        // name
        info.findViewById(R.id.user_name_layout).performClick();
        // The name editor is the screen the info screen started for a result, so its result can be
        // given back later.
        Activity edit = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.user_info_edit)).setText("演示改名");
        edit.findViewById(R.id.head_right_layout).performClick();
        // The save button is the header's right layout; the editor finishes only after the save
        // has answered.
        assertTrue(toast(), LoginTestSupport.await(edit::isFinishing));
        giveBack(info, edit);
        // The message carries the server's realname and the editor's result code, so a failure
        // shows whether the save or the refresh went wrong.
        assertTrue(user().get("realname") + " " + shadowOf(edit).getResultCode(), LoginTestSupport.await(() -> "演示改名".equals(((TextView) info.findViewById(R.id.user_name)).getText().toString())));

        // sex
        info.findViewById(R.id.user_sex_layout).performClick();
        Activity sex = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoSexActivity.class);
        sex.findViewById(R.id.user_female_layout).performClick();
        sex.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(sex::isFinishing));
        giveBack(info, sex);
        // The sex editor's female option sets the value; the header button saves it.
        assertTrue(LoginTestSupport.await(() -> "女".equals(((TextView) info.findViewById(R.id.user_sex_text)).getText().toString())));

        // constellation: the third sign
        info.findViewById(R.id.user_constellation_layout).performClick();
        Activity sign = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoConstellationActivity.class);
        RecyclerView signs = sign.findViewById(R.id.uw_flow_layout);
        // Child index 2 is the third sign in the list; the expected text is checked after the info
        // screen refreshes.
        signs.getChildAt(2).performClick();
        sign.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(sign::isFinishing));
        giveBack(info, sign);
        assertTrue(LoginTestSupport.await(() -> "双子座".equals(((TextView) info.findViewById(R.id.user_constellation_text)).getText().toString())));

        // email: a bad one is refused on the screen, a good one saved
        info.findViewById(R.id.user_email_layout).performClick();
        Activity email = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoEditEmailActivity.class);
        EditText address = email.findViewById(R.id.user_info_edit);
        // A value with no valid email form is refused on the screen: the error toast is shown, the
        // editor stays open, and the server keeps the old address.
        address.setText("not-an-email");
        email.findViewById(R.id.head_right_layout).performClick();
        assertEquals(email.getString(R.string.email_err), toast());
        assertFalse(email.isFinishing());
        // The server's email is read directly, so this shows that nothing was sent for the bad
        // value.
        assertEquals("demo@example.com", user().get("email").getAsString());
        address.setText("new@example.com");
        email.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(email::isFinishing));
        giveBack(info, email);
        assertTrue(LoginTestSupport.await(() -> "new@example.com".equals(((TextView) info.findViewById(R.id.user_email)).getText().toString())));

        // interests: one more from the list
        info.findViewById(R.id.user_interest_layout).performClick();
        Activity interests = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoInterestActivity.class);
        ViewGroup interestTags = interests.findViewById(R.id.uw_flow_layout);
        // The interest tags load after the screen opens, so the test waits for the tag it taps.
        assertTrue(LoginTestSupport.await(() -> LoginTestSupport.withText(interestTags, "摄影") != null));
        LoginTestSupport.tapTag(interestTags, "摄影");
        interests.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(interests::isFinishing));
        giveBack(info, interests);
        // Both the newly picked interest and the user's earlier one must be present, so the pick
        // was added, not replacing the list.
        assertTrue(user().toString(), user().get("interestTags").toString().contains("摄影")
                && user().get("interestTags").toString().contains("阅读"));

        // skills: one of the user's own, written in the tag editor
        info.findViewById(R.id.user_skill_layout).performClick();
        Activity skills = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoSkillActivity.class);
        ViewGroup skillTags = skills.findViewById(R.id.uw_flow_layout);
        assertTrue(LoginTestSupport.await(() -> LoginTestSupport.withText(skillTags, "编程") != null));
        // The last child of the skill flow is the entry that opens the custom tag editor.
        skillTags.getChildAt(skillTags.getChildCount() - 1).performClick();
        // The custom editor was started for a result by the skills screen, not by the info screen,
        // so it is opened and answered through the skills screen.
        Activity custom = openStarted(skills, com.brarevio.loginpersonal.ui.login.activity.UserTagCustomActivity.class);
        ((EditText) custom.findViewById(R.id.user_tag_custom_edit)).setText("木工");
        custom.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(custom::isFinishing));
        giveBack(skills, custom);
        // The new tag shows in the skills screen before anything is saved on the server.
        assertTrue(LoginTestSupport.await(() -> LoginTestSupport.withText(skillTags, "木工") != null));
        skills.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(skills::isFinishing));
        // The server gets the custom skill only once the skills screen itself is saved.
        assertTrue(user().toString(), user().get("selfSkillTags").toString().contains("木工"));
        // the info screen fetches the user again after each editor
        AppStart.answered(info, edit, sex, sign, email, interests, skills, custom);
    }

    // on a phone 1080 pixels wide that measures real text, so the tags fill more than one line
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSkillTagThatTakesALongerNameAfterADeleteIsWideEnoughForIt() throws Exception {
        // This test seeds the user's skills directly in the backend's store after signing in,
        // before the screens read them.
        LoginTestSupport.signIn(backend, "13800000000", "demo1234");
        // skills of the user's own, saved earlier: a short one before two long ones
        user().add("selfSkillTags", new com.google.gson.JsonParser().parse("["
                + "{\"id\": 91, \"tagName\": \"木工\", \"type\": 4, \"custom\": 1},"
                + "{\"id\": 92, \"tagName\": \"室内装修与软装设计\", \"type\": 4, \"custom\": 1},"
                + "{\"id\": 93, \"tagName\": \"品牌视觉与包装设计\", \"type\": 4, \"custom\": 1}]"));
        // The info screen opens the skills editor the same way as in the previous test.
        UserInfoActivity info = LoginTestSupport.open(UserInfoActivity.class);
        info.findViewById(R.id.user_skill_layout).performClick();
        Activity skills = openStarted(info, com.brarevio.loginpersonal.ui.personal.activity.UserInfoSkillActivity.class);
        ViewGroup tags = skills.findViewById(R.id.uw_flow_layout);
        // The wait lasts until the seeded tags have loaded into the flow.
        assertTrue(LoginTestSupport.await(() -> LoginTestSupport.withText(tags, "木工") != null));
        // Laid out before the delete, so the first line's tags have their stretched widths.
        LoginTestSupport.layout(skills);
        // the first line is full and its tags are stretched; deleting the short tag moves the next
        // (longer) name into its tag, which must then be wide enough for the whole name
        LoginTestSupport.tapTag(tags, "木工");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Laid out again after the delete, so the widths reflect the name that moved into the tag.
        LoginTestSupport.layout(skills);
        // The short tag is gone, so the dialog's positive button deleted it.
        assertNull(LoginTestSupport.withText(tags, "木工"));
        TextView name = (TextView) LoginTestSupport.withText(tags, "室内装修与软装设计");
        View tag = (View) name.getParent();
        // Native graphics mode makes measureText return a real width: a name that measures, say,
        // 300 px needs a tag at least 300 px wide.
        float needed = name.getPaint().measureText(name.getText().toString());
        // The message gives both widths, so a failure shows how much too narrow the tag was.
        assertTrue("tag " + tag.getWidth() + " px for a name of " + needed + " px", tag.getWidth() >= needed);
        // The info and skills screens still have requests to answer before the test ends.
        AppStart.answered(info, skills);
    }

    @Test
    public void aSchoolIsAddedFromTheLocalTablesAndDeleted() throws Exception {
        LoginTestSupport.signIn(backend, "13800000000", "demo1234");
        SchoolListActivity schools = LoginTestSupport.open(SchoolListActivity.class);
        // With no schools, the list shows its empty view.
        assertEquals(View.VISIBLE, schools.findViewById(R.id.school_empty).getVisibility());
        schools.findViewById(R.id.school_add).performClick();
        SchoolEditActivity edit = openStarted(schools, SchoolEditActivity.class);
        // a school before its country is refused
        edit.findViewById(R.id.school_name_layout).performClick();
        // Picking a school before its country shows this toast and opens nothing.
        assertEquals(edit.getString(R.string.school_country_first), toast());
        // the first use fills the tables from the app's asset, then the region picker opens on 中国, 北京
        edit.findViewById(R.id.school_in_city_layout).performClick();
        // The wait covers the first use, which fills the local tables before the region picker
        // shows.
        assertTrue(toast(), LoginTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Accepting the picker's starting choice sets the region shown in the school_in_city
        // field.
        confirmLatestDialog();
        assertTrue(((TextView) edit.findViewById(R.id.school_in_city)).getText().toString().contains("北京"));
        edit.findViewById(R.id.school_name_layout).performClick();
        // The school picker then offers schools for that region; accepting its first choice gives
        // the name checked below.
        confirmLatestDialog();
        assertEquals("北京大学", ((TextView) edit.findViewById(R.id.school_name)).getText().toString());
        edit.findViewById(R.id.school_degree_layout).performClick();
        confirmLatestDialog();
        // Saving needs all three values set above: region, school and degree.
        edit.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast(), LoginTestSupport.await(edit::isFinishing));
        // The server's user holds the new school before its result is given back to the list.
        assertTrue(user().toString(), user().get("userUniversities").toString().contains("北京大学"));
        giveBack(schools, edit);
        RecyclerView rows = schools.findViewById(R.id.school_rv);
        LoginTestSupport.layout(schools);
        // After the result is given back and laid out, the list holds exactly the one new school.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(LoginTestSupport.withText(rows, "北京大学"));

        // a long press deletes it
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion answers asynchronously, so the test waits for its success toast; the
        // message shows whichever toast came instead.
        assertTrue(toast(), LoginTestSupport.await(() -> schools.getString(R.string.shop_address_list_delete_ok).equals(toast())));
        assertEquals(0, rows.getAdapter().getItemCount());
        // The server's list is empty again, printed as an empty JSON array.
        assertEquals("[]", user().get("userUniversities").toString());
        schools.finish();
        // Finishing the list reports RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(schools).getResultCode());
    }

    /**
     * Taps the confirm view of the shared picker layout, keeping whatever the picker starts on;
     * the region, school and degree pickers all use it.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.lanlarex.businessbase.R.id.confirm).performClick();
    }

    @Test
    public void settingsLogOutAboutLanguageAndPush() throws Exception {
        LoginTestSupport.signIn(backend, "13800000000", "demo1234");
        AboutActivity about = LoginTestSupport.open(AboutActivity.class);
        // The version name is read from the package manager, so the about text is checked against
        // the installed build.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.about_verson)).getText().toString().contains(version));

        // push: the switches show what was chosen, on by default
        SpUtils.put(about, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", false);
        // The dynamics choice was stored as off before opening; the message choice has no stored
        // value, so its switch shows the default, on.
        PushEditActivity push = LoginTestSupport.open(PushEditActivity.class);
        assertTrue(((CompoundButton) push.findViewById(R.id.push_message_switch)).isChecked());
        assertFalse(((CompoundButton) push.findViewById(R.id.push_dynamics)).isChecked());
        // tapping a switch stores the choice at once, and the screen opened again shows it
        push.findViewById(R.id.push_message_switch).performClick();
        push.findViewById(R.id.push_dynamics).performClick();
        // The default passed to get is the opposite of the expected value, so each check proves
        // that a choice was stored.
        assertFalse((boolean) SpUtils.get(push, "USER_INFO", "USER_INFO_PUSH_MESSAGE", true));
        assertTrue((boolean) SpUtils.get(push, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", false));
        // A new screen reads the stored choices again, so its switches show the taps made on the
        // first one.
        PushEditActivity pushAgain = LoginTestSupport.open(PushEditActivity.class);
        assertFalse(((CompoundButton) pushAgain.findViewById(R.id.push_message_switch)).isChecked());
        assertTrue(((CompoundButton) pushAgain.findViewById(R.id.push_dynamics)).isChecked());

        // language: choosing English is kept and the app starts again
        LanguageListActivity language = LoginTestSupport.open(LanguageListActivity.class);
        RecyclerView languages = language.findViewById(R.id.language_recycle_view);
        LoginTestSupport.layout(language);
        ((View) LoginTestSupport.withText(languages, "English").getParent()).findViewById(R.id.language_layout).performClick();
        language.findViewById(R.id.head_right).performClick();
        // The saved language code is read from the same file name and key the screen writes to.
        assertEquals("en", SpUtils.get(language, "LANGEUAGE_FILE", "LANGEUAGE_FILE", ""));
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        // The restart intent targets the same component as the app's launch intent, so the app
        // starts again from its entry screen.
        assertEquals(language.getPackageManager().getLaunchIntentForPackage(language.getPackageName()).getComponent(), restart.getComponent());

        // settings: about, then logging out ends the session here and on the server
        String token = (String) SpUtils.get(about, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, "");
        // The token is read before logging out, so it can be sent to the server afterwards.
        SettingActivity settings = LoginTestSupport.open(SettingActivity.class);
        assertNotNull(LoginTestSupport.withText(settings.findViewById(R.id.setting_edit_password), settings.getString(R.string.setting_edit_password_text)));
        settings.findViewById(R.id.setting_about_ur).performClick();
        assertEquals(AboutActivity.class.getName(), started(settings));
        // Logging out asks for confirmation first; the dialog's positive button carries it out.
        settings.findViewById(R.id.setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LoginTestSupport.await(settings::isFinishing));
        // The local login flag is cleared once the settings screen finishes.
        assertFalse((boolean) SpUtils.get(settings, "USER_INFO", "USER_INFO_ISLOGIN", false));
        // Polls the user centre with the old token: call returns while the server still accepts
        // it, so the poll goes on until call throws AssertionError once the server rejects the
        // token.
        assertTrue(LoginTestSupport.await(() -> {
            try {
                LoginTestSupport.call(backend, "user/ucenter", token);
                return false;
            } catch (AssertionError ended) {
                return true;
            } catch (Exception e) {
                // Any other failure is rethrown unchecked, so the lambda compiles and the error is
                // not taken for a finished session.
                throw new IllegalStateException(e);
            }
        }));
        // Every screen this test opened may still have requests to answer before the next test
        // starts.
        AppStart.answered(about, push, pushAgain, language, settings);
    }
}
