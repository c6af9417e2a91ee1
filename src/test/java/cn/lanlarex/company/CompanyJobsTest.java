/*
 * Runs the company screens under Robolectric against a backend started by LoginTestSupport, and
 * reads that backend's store directly to check what each screen wrote. setUp clears the CompanyApi
 * singleton and the image upload clients, then signs in as 13800000000, so each test starts signed
 * in with clients bound to this backend; tearDown clears them again for the next test class.
 * signIn logs in over HTTP and copies the token and user into the app's preferences, where the
 * screens look for them, and tests switch users by calling it again. Screens are opened through
 * open(), and asynchronous results are polled with LoginTestSupport.waitFor or await before any
 * assertion.
 */
package cn.lanlarex.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.activity.AliServiceActivity;
import cn.lanlarex.company.activity.CompanyAddActivity;
import cn.lanlarex.company.activity.CompanyAddMemberActivity;
import cn.lanlarex.company.activity.CompanyAuthActivity;
import cn.lanlarex.company.activity.CompanyAuthInfoActivity;
import cn.lanlarex.company.activity.CompanyAuthMoreActivity;
import cn.lanlarex.company.activity.CompanyClaimActivity;
import cn.lanlarex.company.activity.CompanyClaimJobActivity;
import cn.lanlarex.company.activity.CompanyClaimRealActivity;
import cn.lanlarex.company.activity.CompanyContactInfoActivity;
import cn.lanlarex.company.activity.CompanyCreateActivity;
import cn.lanlarex.company.activity.CompanyDescActivity;
import cn.lanlarex.company.activity.CompanyInfoActivity;
import cn.lanlarex.company.activity.CompanyListActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.company.activity.CompanyMemberListActivity;
import cn.lanlarex.company.activity.CompanyNameActivity;
import cn.lanlarex.company.activity.CompanyPermissionActivity;
import cn.lanlarex.company.activity.CompanySetManagerActivity;
import cn.lanlarex.company.activity.CompanySingleMemberListActivity;
import cn.lanlarex.company.activity.CompanyTypeActivity;
import cn.lanlarex.company.fragment.CompanyCheckMemberFragment;
import cn.lanlarex.company.fragment.CompanyListFragment;
import cn.lanlarex.company.fragment.CompanyMemberListFragment;
import cn.lanlarex.company.fragment.CompanyPermissionListFragment;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.LoginTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Companies and their members, against the backend stand-in, signed in as the seed's manager. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {
    /**
     * Started anew for each test in setUp; its store is what the assertions read, and some tests
     * edit it to shape the server's answers.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = LoginTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // the API singleton keeps the client (and the cookie store of the application) it was made with
        java.lang.reflect.Field api = CompanyApi.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
        // The image upload clients are reset through the same shared helper, so uploads in this
        // test also reach this backend.
        com.brarevio.orderbase.OrderTestSupport.freshApis(cn.lanlarex.businessbase.remote.ImageUploader.class);
        // Every test begins as this user, who the assertions below find to be an admin of company
        // 1.
        signIn("13800000000", "demo1234");
    }

    @After
    public void tearDown() throws Exception {
        // this backend stops with the next start: the next test class builds its own clients
        com.brarevio.orderbase.OrderTestSupport.freshApis(cn.lanlarex.businessbase.remote.ImageUploader.class, CompanyApi.class);
    }

    /**
     * Logs in through passport/formlogin and stores the returned token under the cookie key used
     * by WebCookieManager, sets the login flag and saves the user, so screens opened afterwards
     * act as this user. The mobile and password go into the query unencoded, which works for the
     * digits and letters used here.
     */
    private void signIn(String mobile, String password) throws Exception {
        JsonObject user = call(null, "passport/formlogin?nationalCode=86&mobile=" + mobile + "&password=" + password);
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, user.get("token").getAsString());
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        UserVo.save(app, GsonUtils.getGson().fromJson(user, UserVo.class));
    }

    /**
     * Sends a GET to the backend, adding the token as the wuid cookie when one is given, and fails
     * the test unless retCode is 0, with the whole reply as the failure message.
     */
    private JsonObject call(String token, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole stream as one token.
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
            // Returns the data object when data is an object, otherwise the whole reply; callers
            // reading fields such as token rely on data being an object.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }

    private JsonObject company(int id) {
        return backend.store().byId("companies", id);
    }

    /**
     * Linear search of the company's members array by userId; null when the user is not a member,
     * which tests use to show nobody was added.
     */
    private JsonObject member(int companyId, int userId) {
        for (JsonElement m : company(companyId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").getAsInt() == userId) return m.getAsJsonObject();
        }
        return null;
    }

    /**
     * Compares with the newest toast only, so an older toast with the same text does not count;
     * with no toast shown the result is false.
     */
    private boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * setClass sets the intent's component, so an intent captured from a started activity can be
     * opened as the given class with its extras kept.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
    }

    /** The company main page as the list opens it; its info button hands on the UserCompanyVo. */
    private UserCompanyVo userCompany(int id) throws Exception {
        CompanyMainActivity main = open(CompanyMainActivity.class, new Intent().putExtra("id", id));
        TextView title = main.findViewById(R.id.company_head_title);
        // A filled head title shows the company was loaded before info is pressed; the failure
        // message carries the latest toast to show why loading failed.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), LoginTestSupport.waitFor(() -> title.getText().length() > 0));
        main.openCompanyInfo();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("UserCompanyVo");
    }

    @Test
    public void listAndSearchCompanies() throws Exception {
        CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.company_list_vp);
        // The seed user belongs to one company, so the pager ends with one page once the list has
        // loaded.
        assertTrue(LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        list.findViewById(R.id.company_list_join).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // The search screen is opened from the very intent the join button started.
        CompanyAddActivity search = open(CompanyAddActivity.class, add);
        ((EditText) search.findViewById(R.id.et_search_name)).setText("设计");
        RecyclerView results = search.findViewById(R.id.company_recycler_view);
        // Typing 设计 starts the search; the test waits for at least one match and for the result
        // list to be shown.
        assertTrue(LoginTestSupport.waitFor(() -> results.getAdapter().getItemCount() >= 1
                && results.getVisibility() == View.VISIBLE));
    }

    @Test
    public void createCompanyNameLeftEmpty() {
        CompanyCreateActivity create = open(CompanyCreateActivity.class, new Intent());
        create.findViewById(R.id.tv_create).performClick();
        // Pressing create with no name only toasts; the store must still hold exactly one company
        // with members, so no company was created.
        assertTrue(toast("请输入企业名称"));
        assertEquals(1, backend.store().list("companies").stream().filter(c -> c.has("members")
                && c.getAsJsonArray("members").size() > 0).count());
    }

    @Test
    public void nameTypeAndContactOfANewCompany() throws Exception {
        CompanyCreateActivity create = open(CompanyCreateActivity.class, new Intent());
        create.findViewById(R.id.company_name_layout).performClick();
        CompanyNameActivity name = open(CompanyNameActivity.class, shadowOf(create).getNextStartedActivity());
        ((EditText) name.findViewById(R.id.company_name_et)).setText("新建测试公司");
        name.findViewById(R.id.head_right_layout).performClick();
        // For a company not yet created, the name screen hands the text back in its result under
        // companyName.
        assertEquals("新建测试公司", shadowOf(name).getResultIntent().getStringExtra("companyName"));

        create.findViewById(R.id.company_type_layout).performClick();
        CompanyTypeActivity type = open(CompanyTypeActivity.class, shadowOf(create).getNextStartedActivity());
        android.widget.LinearLayout content = type.findViewById(R.id.content);
        // Two child rows show the type list has loaded; saving with nothing selected must toast
        // 请选择企业类型.
        assertTrue(LoginTestSupport.waitFor(() -> content.getChildCount() == 2));
        type.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast("请选择企业类型"));

        create.findViewById(R.id.company_contact_layout).performClick();
        CompanyContactInfoActivity contact = open(CompanyContactInfoActivity.class, shadowOf(create).getNextStartedActivity());
        ((EditText) contact.findViewById(R.id.company_contact_name)).setText("张三");
        ((EditText) contact.findViewById(R.id.company_contact_tel)).setText("13900000009");
        ((EditText) contact.findViewById(R.id.company_contact_email)).setText("zs@example.com");
        contact.findViewById(R.id.head_right_layout).performClick();
        // The contact screen returns its fields in the result intent, read here through
        // contactName.
        assertEquals("张三", shadowOf(contact).getResultIntent().getStringExtra("contactName"));
    }

    @Test
    public void createdCompanyIsListed() throws Exception {
        // The company is created straight through the API with the signed-in token, so only the
        // list screen is tested; its pager must then show two pages.
        call(tokenOf(), "company/companyCreate?name=" + java.net.URLEncoder.encode("新建测试公司", "UTF-8") + "&type=x&typeIds=11");
        CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.company_list_vp);
        assertTrue(LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void indicatorDotsStayCentredWhenACreatedCompanyIsAdded() throws Exception {
        CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.company_list_vp);
        assertTrue(LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        // the list, already shown, asks for a new company; the create screen answers with the one it made
        list.findViewById(R.id.company_list_create).performClick();
        // The create screen itself is never run; its result is played back against the captured
        // intent, carrying a company made through the API.
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        JsonObject made = call(tokenOf(), "company/companyCreate?name=" + java.net.URLEncoder.encode("新建测试公司", "UTF-8") + "&type=x&typeIds=11");
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("company", GsonUtils.getGson().fromJson(made, CompanyVo.class)));
        // once the second page is there and the screen is laid out again, the two dots are drawn in the
        // middle of the indicator: as much room on their left as on their right
        View indicator = list.findViewById(R.id.company_list_indicator);
        // Waits until the adapter has two pages and the decor view has no layout pending, so the
        // indicator is measured with both dots before it is drawn.
        assertTrue(LoginTestSupport.await(() -> pager.getAdapter().getCount() == 2 && !list.getWindow().getDecorView().isLayoutRequested()));
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        indicator.draw(new android.graphics.Canvas(drawn));
        // Columns are scanned left to right: left is the first column holding any non-zero pixel
        // and right the last. For a 100-pixel bitmap with dots over columns 40 to 59, the room is
        // 40 on the left and 100 - 1 - 59 = 40 on the right, so the check passes; a difference of
        // one pixel is allowed.
        int left = -1, right = -1;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) != 0) {
                    if (left < 0) left = x;
                    right = x;
                }
            }
        }
        // left > 0 also fails when nothing was drawn, since left then stays -1.
        assertTrue("dots at " + left + ".." + right + " of " + drawn.getWidth(), left > 0
                && Math.abs(left - (drawn.getWidth() - 1 - right)) <= 1);
    }

    private String tokenOf() {
        // Reads back the token signIn stored; empty when none was stored.
        return (String) SpUtils.get(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, "");
    }

    @Test
    public void companyMainPageAndApplyToJoin() throws Exception {
        UserCompanyVo mine = userCompany(1);
        // Seed data as seen by user 1: admin of company 1, which has two members.
        assertEquals(1, mine.getIsAdmin());
        assertEquals("示例科技有限公司", mine.getCompany().getName());
        assertEquals(2, mine.getCompany().getUserCnt());
        // its details name their rows: the members' count beside 成员, the managers' beside 管理员, and the leave button
        CompanyInfoActivity info = open(CompanyInfoActivity.class, new Intent().putExtra("UserCompanyVo", mine));
        assertTrue(com.brarevio.newBean.AppStart.hasText(info.findViewById(R.id.company_member_layout), "成员"));
        assertTrue(com.brarevio.newBean.AppStart.hasText(info.findViewById(R.id.company_admin_layout), "管理员"));
        assertTrue(com.brarevio.newBean.AppStart.hasText(info.findViewById(R.id.company_exit), "退出企业"));

        // User 3, not a member of company 1, applies to join; the backend must then hold a member
        // row for user 3 with status 0.
        signIn("13800000002", "newbie01");
        CompanyMainActivity main = open(CompanyMainActivity.class, new Intent().putExtra("id", 1));
        TextView title = main.findViewById(R.id.company_head_title);
        assertTrue(LoginTestSupport.waitFor(() -> title.getText().length() > 0));
        // onApply is called directly, with a throwaway view standing for the clicked one.
        main.onApply(new TextView(main));
        assertTrue(LoginTestSupport.waitFor(() -> member(1, 3) != null));
        assertEquals(0, member(1, 3).get("status").getAsInt());
    }

    @Test
    public void membersListAddCheckAndSingleList() throws Exception {
        UserCompanyVo vo = userCompany(1);
        CompanyMemberListActivity members = open(CompanyMemberListActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        ViewPager pager = members.findViewById(R.id.group_view_pager);
        // Two pages: the member list at index 0 and the review list at index 1, which the review
        // step below reads by index.
        assertEquals(2, pager.getAdapter().getCount());
        CompanyMemberListFragment list = (CompanyMemberListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The signed-in manager and user 2 make the two members of the seed.
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getDataCount() == 2));

        // add: search people outside the company and send the invitation
        members.findViewById(R.id.head_right_layout).performClick();
        CompanyAddMemberActivity add = open(CompanyAddMemberActivity.class, shadowOf(members).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_search_name)).setText("王");
        RecyclerView rv = add.findViewById(R.id.rv);
        // The search for 王 must find at least one person outside the company.
        assertTrue(LoginTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1));

        // check: an applicant appears under review and is taken in
        signIn("13800000002", "newbie01");
        // The applicant's token is read before signing back in, since signIn overwrites the stored
        // token.
        String newbie = tokenOf();
        call(newbie, "company/applyJoinCompanyByUser?companyId=1");
        signIn("13800000000", "demo1234");
        // selected 1 opens the member screen on its review page, where the new application is the
        // only entry.
        CompanyMemberListActivity again = open(CompanyMemberListActivity.class, new Intent().putExtra("UserCompanyVo", vo).putExtra("selected", 1));
        ViewPager pager2 = again.findViewById(R.id.group_view_pager);
        CompanyCheckMemberFragment check = (CompanyCheckMemberFragment) ((android.support.v4.app.FragmentPagerAdapter) pager2.getAdapter()).getItem(1);
        assertTrue(LoginTestSupport.waitFor(() -> check.getAdapter() != null && check.getAdapter().getDataCount() == 1));
        // Accepts the first entry with decision 1; the stored row for user 3 must reach status 1,
        // which is why the single list below counts three members.
        check.reviewMember(0, 1);
        assertTrue(LoginTestSupport.waitFor(() -> member(1, 3).get("status").getAsInt() == 1));

        // the added member shows among the members, also in the single list a member sees
        CompanySingleMemberListActivity single = open(CompanySingleMemberListActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        CompanyMemberListFragment singleList = (CompanyMemberListFragment) single.getSupportFragmentManager().findFragmentById(R.id.fragment_context);
        assertTrue(LoginTestSupport.waitFor(() -> singleList.getAdapter() != null && singleList.getAdapter().getDataCount() == 3));
    }

    @Test
    public void setManagerReadsBack() throws Exception {
        UserCompanyVo vo = userCompany(1);
        CompanySetManagerActivity set = open(CompanySetManagerActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        RecyclerView rv = set.findViewById(R.id.company_recycler_view);
        assertTrue(LoginTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2));
        UserVo li = new UserVo();
        li.setId(2);
        // Making user 2 a manager must toast success, store role 0 for that member, and raise the
        // company's manager count to 2 as read back through the main page.
        set.updateIdentity(li, 1);
        assertTrue(LoginTestSupport.waitFor(() -> toast("已设为管理员")));
        assertEquals(0, member(1, 2).get("role").getAsInt());
        assertEquals(2, userCompany(1).getCompanyManagerCnt());

        // a user who is not in the company: the server refuses, the screen stays and only redraws its rows
        UserVo stranger = new UserVo();
        stranger.setId(3);
        stranger.setCompanyIdentity(1);
        // User 3 is not in company 1, so the backend refuses: the screen must not finish, no
        // member is added, the passed user keeps identity 1, and the latest toast is still the
        // earlier success.
        set.updateIdentity(stranger, 1);
        assertFalse(LoginTestSupport.waitFor(set::isFinishing));
        assertNull(member(1, 3));
        assertEquals(1, stranger.getCompanyIdentity());
        assertTrue(toast("已设为管理员"));
    }

    @Test
    public void managerSearchShowsOnlyTheLastKeywordsMembers() throws Exception {
        UserCompanyVo vo = userCompany(1);
        CompanySetManagerActivity set = open(CompanySetManagerActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        RecyclerView rv = set.findViewById(R.id.company_recycler_view);
        assertTrue(LoginTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2));
        com.brarevio.newBean.AppStart.answered(set);
        // two keywords typed quickly: both searches are answered, the list holds the last one's member once
        EditText search = set.findViewById(R.id.et_search_name);
        // Two setText calls in a row start two searches; the rows must show only the second
        // keyword's member 李同事, once, and not 演示用户.
        search.setText("李");
        search.setText("李同");
        com.brarevio.newBean.AppStart.answered(set);
        com.brarevio.newBean.AppStart.layout(set);
        List<String> shown = new ArrayList<>();
        // Only child views currently laid out in the list are counted, so the check sees the rows
        // as drawn.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (com.brarevio.newBean.AppStart.hasText(row, "李同事")) shown.add("李同事");
            if (com.brarevio.newBean.AppStart.hasText(row, "演示用户")) shown.add("演示用户");
        }
        assertEquals(java.util.Arrays.asList("李同事"), shown);
    }

    /** The user scrolls a short list back a little, then to its end, and the screen takes the replies. */
    private static void scrollToEnd(Activity screen, RecyclerView rv) throws Exception {
        // A fixed 1080 by 400 size gives the list a viewport, so the scrolls below move it;
        // scrolling up 200 and then down far past the content reaches the last row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        com.brarevio.newBean.AppStart.answered(screen);
    }

    @Test
    public void managerListLoadsEveryPageAfterAFailedOne() throws Exception {
        UserCompanyVo vo = userCompany(1);
        // 21 members: three pages of ten
        JsonObject c = company(1);
        // Adds 19 copies of user 2, each with its own mobile, as members with role 1 and status 1;
        // with the seed's two members this gives 21, which at ten per page means pages of 10, 10
        // and 1.
        for (int i = 0; i < 19; i++) {
            JsonObject u = backend.store().byId("users", 2).deepCopy();
            u.addProperty("mobile", "139000000" + (10 + i));
            JsonObject m = new JsonObject();
            m.addProperty("userId", backend.store().add("users", u).get("id").getAsInt());
            m.addProperty("role", 1);
            m.addProperty("status", 1);
            c.getAsJsonArray("members").add(m);
        }
        CompanySetManagerActivity set = open(CompanySetManagerActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        RecyclerView rv = set.findViewById(R.id.company_recycler_view);
        com.brarevio.newBean.AppStart.answered(set);
        // The first page gives 10 rows, and the adapter counts one item beyond the rows, hence 11.
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        // the second page fails once (the company can't be found for that request), then each scroll to the end loads one more page
        backend.store().list("companies").remove(c);
        scrollToEnd(set, rv);
        backend.store().list("companies").add(c);
        scrollToEnd(set, rv);
        scrollToEnd(set, rv);
        // 10 + 10 + 1 rows plus the one extra item gives 22.
        assertEquals(21 + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void permissions() throws Exception {
        UserCompanyVo vo = userCompany(1);
        CompanyPermissionActivity perm = open(CompanyPermissionActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        CompanyPermissionListFragment list = (CompanyPermissionListFragment) perm.getSupportFragmentManager()
                .findFragmentById(R.id.company_permission_list_fragment);
        // The list holds the two members; item 1 is user 2, seeded with accountAuth 1.
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getDataCount() == 2));
        UserVo li = (UserVo) list.getAdapter().getItem(1);
        assertEquals(1, li.getAccountAuth());
        // updatePermission with 4 must leave both the stored member and this same UserVo object at
        // accountAuth 0.
        list.updatePermission(li, 4);
        assertTrue(LoginTestSupport.waitFor(() -> member(1, 2).get("accountAuth").getAsInt() == 0));
        assertTrue(LoginTestSupport.waitFor(() -> li.getAccountAuth() == 0));
    }

    @Test
    public void editNameDescriptionTypeAndContact() throws Exception {
        UserCompanyVo vo = userCompany(1);
        CompanyVo c = vo.getCompany();

        // Given an existing CompanyVo, each editor saves to the backend, so the store is polled
        // for the new value, unlike the create flow where values come back in result intents.
        CompanyNameActivity name = open(CompanyNameActivity.class, new Intent().putExtra("CompanyVo", c));
        ((EditText) name.findViewById(R.id.company_name_et)).setText("示例科技集团");
        name.findViewById(R.id.head_right_layout).performClick();
        assertTrue(LoginTestSupport.waitFor(() -> "示例科技集团".equals(company(1).get("name").getAsString())));

        CompanyDescActivity desc = open(CompanyDescActivity.class, new Intent().putExtra("UserCompanyVo", vo));
        ((EditText) desc.findViewById(R.id.company_desc)).setText("新的简介");
        desc.findViewById(R.id.head_right_layout).performClick();
        assertTrue(LoginTestSupport.waitFor(() -> "新的简介".equals(company(1).get("summary").getAsString())));

        ArrayList<ChildCompayCategoryBean> picked = new ArrayList<>();
        ChildCompayCategoryBean design = new ChildCompayCategoryBean();
        design.setId(22);
        design.setCategoryName("设计");
        picked.add(design);
        // tempSelected pre-fills the chosen types, so saving at once must store typeIds ending in
        // 22, the id given here.
        CompanyTypeActivity type = open(CompanyTypeActivity.class, new Intent().putExtra("CompanyVo", c).putParcelableArrayListExtra("tempSelected", picked));
        type.findViewById(R.id.head_right_layout).performClick();
        assertTrue(LoginTestSupport.waitFor(() -> company(1).get("typeIds").getAsString().endsWith("22")));

        CompanyContactInfoActivity contact = open(CompanyContactInfoActivity.class, new Intent().putExtra("CompanyVo", c));
        ((EditText) contact.findViewById(R.id.company_contact_name)).setText("赵联系");
        ((EditText) contact.findViewById(R.id.company_contact_tel)).setText("13900000008");
        ((EditText) contact.findViewById(R.id.company_contact_email)).setText("zhao@example.com");
        contact.findViewById(R.id.head_right_layout).performClick();
        assertTrue(LoginTestSupport.waitFor(() -> "zhao@example.com".equals(company(1).get("email").getAsString())));
    }

    @Test
    public void aliService() {
        AliServiceActivity ali = open(AliServiceActivity.class, new Intent().putExtra("flag", 0));
        ((android.widget.CheckBox) ali.findViewById(R.id.ali_account_yes_cb)).setChecked(true);
        // Ticking yes with the account left empty must toast 请输入阿里云账号; once filled, saving returns
        // the account under aliAccount.
        ali.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast("请输入阿里云账号"));
        ((EditText) ali.findViewById(R.id.ali_account_yes_et)).setText("corp@aliyun");
        ali.findViewById(R.id.head_right_layout).performClick();
        assertEquals("corp@aliyun", shadowOf(ali).getResultIntent().getStringExtra("aliAccount"));
    }

    @Test
    public void claimACompanyWithoutManager() throws Exception {
        // Company 2 can be claimed in the seed: canClaim is 1 before the claim and must be 2 after
        // it.
        UserCompanyVo unclaimed = userCompany(2);
        assertEquals(1, unclaimed.getCanClaim());
        CompanyMainActivity main = open(CompanyMainActivity.class, new Intent().putExtra("id", 2));
        View page = main.getWindow().getDecorView();
        assertTrue(LoginTestSupport.waitFor(() -> com.brarevio.newBean.AppStart.hasText(page, "申请认领")));
        // The claim entry is found and pressed by its text in the page's view tree.
        com.brarevio.newBean.AppStart.tap(page, "申请认领");
        Intent claimIntent = shadowOf(main).getNextStartedActivity();
        CompanyClaimActivity claim = open(CompanyClaimActivity.class, claimIntent);
        claim.findViewById(R.id.company_claim_real_info).performClick();
        Intent realIntent = shadowOf(claim).getNextStartedActivity();
        assertEquals(CompanyClaimRealActivity.class.getName(), realIntent.getComponent().getClassName());
        CompanyClaimRealActivity real = open(CompanyClaimRealActivity.class, realIntent);
        // Saving the identity step with no photo must toast 请上传身份证照片.
        real.findViewById(R.id.head_right_layout).performClick();
        assertTrue(toast("请上传身份证照片"));

        claim.findViewById(R.id.company_claim_job_info).performClick();
        Intent jobIntent = shadowOf(claim).getNextStartedActivity();
        assertEquals(CompanyClaimJobActivity.class.getName(), jobIntent.getComponent().getClassName());

        // both steps hand back what was filled in (the images as their uploaded names), then the claim goes
        shadowOf(claim).receiveResult(realIntent, Activity.RESULT_OK, new Intent().putExtra("userName", "演示用户")
                .putExtra("identityCode", "110101199001011234").putExtra("mobile", "13800000000").putExtra("identityImage", "id.jpg"));
        shadowOf(claim).receiveResult(jobIntent, Activity.RESULT_OK, new Intent().putExtra("companyName", "待认领设计工作室")
                .putExtra("department", "设计部").putExtra("position", "主理人").putExtra("cardImage", "card.jpg"));
        claim.findViewById(R.id.company_claim_start_input).performClick();
        // The claim screen finishes once the claim is stored, and the backend must then hold
        // exactly one claim.
        assertTrue(LoginTestSupport.waitFor(claim::isFinishing));
        assertEquals(1, backend.store().list("claims").size());
        // the company page reads 认领中, and its empty member heads stay hidden (no measuring word)
        shadowOf(main).receiveResult(claimIntent, Activity.RESULT_OK, null);
        com.brarevio.newBean.AppStart.layout(main);
        assertTrue(com.brarevio.newBean.AppStart.hasText(page, "认领中"));
        assertFalse(com.brarevio.newBean.AppStart.hasText(page, "ahahaha"));
        assertEquals(2, userCompany(2).getCanClaim());
    }

    @Test
    public void authenticate() throws Exception {
        UserCompanyVo vo = userCompany(1);
        CompanyAuthActivity auth = open(CompanyAuthActivity.class, new Intent().putExtra("CompanyVo", vo.getCompany()));
        // Only checks that the authentication screen opens for company 1 with its start button.
        assertNotNull(auth.findViewById(R.id.company_auth_start));
    }

    @Test
    public void authenticatedCompanyShowsItsAuthInfo() throws Exception {
        // the details of an authenticated company open the authentication info, titled and filled in
        CompanyInfoActivity info = open(CompanyInfoActivity.class, new Intent().putExtra("UserCompanyVo", userCompany(1)));
        // In the seed company 1 is authenticated, so its auth row starts CompanyAuthInfoActivity,
        // whose location must read 北京 北京.
        info.findViewById(R.id.company_auth_layout).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CompanyAuthInfoActivity.class.getName(), next.getComponent().getClassName());
        CompanyAuthInfoActivity authInfo = open(CompanyAuthInfoActivity.class, next);
        assertEquals(authInfo.getString(R.string.company_auth_info), ((TextView) authInfo.findViewById(R.id.head_title)).getText().toString());
        assertEquals("北京 北京", ((TextView) authInfo.findViewById(R.id.company_auth_location)).getText().toString());
    }

    @Test
    public void createACompanyWithAnUploadedLogo() throws Exception {
        CompanyCreateActivity create = open(CompanyCreateActivity.class, new Intent());
        // name, type and contact as their screens answer (see nameTypeAndContactOfANewCompany)
        create.findViewById(R.id.company_name_layout).performClick();
        // Each sub-screen is started only to capture its intent, which is answered at once with
        // the values a user would have saved.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("companyName", "带标志的公司"));
        ChildCompayCategoryBean design = new ChildCompayCategoryBean();
        design.setId(22);
        design.setCategoryName("设计");
        ArrayList<ChildCompayCategoryBean> types = new ArrayList<>();
        types.add(design);
        create.findViewById(R.id.company_type_layout).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected", types));
        create.findViewById(R.id.company_contact_layout).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("contactName", "张三").putExtra("contactTel", "13900000009").putExtra("contactEmail", "zs@example.com"));
        // the logo: picked from the album and cropped
        create.findViewById(R.id.company_logo_layout).performClick();
        // The logo bytes are kept so their length can be compared with the file the backend serves
        // after creation.
        byte[] logo = LoginTestSupport.jpeg(0x8f2a4d);
        LoginTestSupport.pickPhoto(create, logo);
        assertTrue(LoginTestSupport.waitFor(() -> create.findViewById(R.id.company_logo_iv).getVisibility() == View.VISIBLE));

        create.findViewById(R.id.tv_create).performClick();
        // The screen finishes on success; otherwise the failure message shows the latest toast.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), LoginTestSupport.waitFor(create::isFinishing));
        CompanyVo made = shadowOf(create).getResultIntent().getParcelableExtra("company");
        // The created company's id comes from the result intent; its stored logo key, appended to
        // the image url, must serve a file as long as the picked bytes.
        JsonObject stored = company(made.getId());
        assertEquals("带标志的公司", stored.get("name").getAsString());
        try (InputStream in = new URL(backend.imageUrl() + stored.get("logo").getAsString()).openStream()) {
            assertEquals(logo.length, in.readAllBytes().length);
        }
    }

    @Test
    public void licenceImageIsUploaded() throws Exception {
        CompanyVo c = userCompany(1).getCompany();
        c.setProvinceName("北京市");
        c.setCityName("北京市");
        CompanyAuthMoreActivity more = open(CompanyAuthMoreActivity.class, new Intent().putExtra("company", c));
        ((EditText) more.findViewById(R.id.company_auth_more_code)).setText("91110000ABC");
        ((EditText) more.findViewById(R.id.company_auth_more_legal_person)).setText("王法人");
        ((EditText) more.findViewById(R.id.company_auth_legal_number)).setText("110101199001011234");
        ((EditText) more.findViewById(R.id.company_auth_more_address)).setText("望京街10号");
        more.findViewById(R.id.head_right_layout).performClick();
        // With the text fields filled but no licence image chosen, saving must toast
        // company_auth_more_tip.
        assertTrue(toast(more.getString(R.string.company_auth_more_tip)));

        // the licence photo from the album (no crop), then saved: uploaded first
        more.findViewById(R.id.company_auth_more_upload_tv).performClick();
        // Storage permission is granted before an item of the choice dialog is clicked; item 1
        // starts the album pick for a result.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        LoginTestSupport.find(choice.getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 1, 1);
        Intent album = shadowOf(more).getNextStartedActivityForResult().intent;
        // The picked image is a real file in the cache directory, returned as a file Uri; the
        // screen must record exactly that path as its local image.
        java.io.File licence = new java.io.File(app.getCacheDir(), "licence.jpg");
        byte[] bytes = LoginTestSupport.jpeg(0x224466);
        java.nio.file.Files.write(licence.toPath(), bytes);
        shadowOf(more).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(licence)));
        assertTrue(LoginTestSupport.waitFor(() -> licence.getPath().equals(more.getLocalImagePath())));
        more.findViewById(R.id.head_right_layout).performClick();
        // Saving now uploads the image first; the returned company's licence key must fetch a file
        // as long as the bytes written.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), LoginTestSupport.waitFor(more::isFinishing));
        String key = ((CompanyVo) shadowOf(more).getResultIntent().getParcelableExtra("company")).getLicenseImage();
        try (InputStream in = new URL(backend.imageUrl() + key).openStream()) {
            assertEquals(bytes.length, in.readAllBytes().length);
        }
    }
}
