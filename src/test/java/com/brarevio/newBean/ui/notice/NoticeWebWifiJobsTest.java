/*
 * Exercises the app's notice list, Wi-Fi portal sign-in, a page's JS bridge, orders hub, news,
 * member centre, sharing and link routing under Robolectric. Every test starts from a main screen
 * built after signIn has written the session and user into preferences. Data is arranged in the
 * backend store or by requests made as other users through as. Results are then checked on screen
 * rows, on the next started intent, or back in the store. Many checks stop at the intent a tap
 * started and do not run the target screen.
 */
package com.brarevio.newBean.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.coupon.CouponListActivity;
import com.brarevio.loginpersonal.ui.personal.PersonalClickHandler;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.OrderListActivity;
import com.brarevio.newBean.R;
import com.brarevio.newBean.manager.jsinterface.AndroidJsInterface;
import com.brarevio.newBean.ui.WebActivity;
import com.brarevio.newBean.ui.home.MainActivity;
import com.brarevio.newBean.ui.home.MediaShareActivity;
import com.brarevio.newBean.ui.home.MemberCenterActivity;
import com.brarevio.newBean.ui.home.NewsActivity;
import com.brarevio.newBean.ui.wifi.WifiAuthActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.backend.Store;

/** Notices, Wi-Fi sign-in, a page's JS bridge, the orders hub and routes, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoticeWebWifiJobsTest {
    /**
     * Main screen that the routes start from; its shadow records the intents it starts.
     */
    private MainActivity main;
    /**
     * Controller kept so the After step can close the main screen.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> home;

    /** The test ends once the home screen's requests have answered, and closes it: no late reply reaches the next test. */
    @After
    public void closeHome() throws Exception {
        AppStart.close(home);
    }

    @Before
    public void signedInAtMain() throws Exception {
        // The returned application is not kept here; signIn takes it from RuntimeEnvironment.
        AppStart.start();
        // API singletons keep the server of the test class that made them first
        com.brarevio.orderbase.OrderTestSupport.freshApis(cn.lanlarex.company.CompanyApi.class, NoticeApi.class,
                com.brarevio.newBean.manager.NewsManager.class);
        // Must come before MainActivity is built, which starts with whatever session is stored.
        signIn("13800000000", "demo1234");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
    }

    @Test
    public void noticeListAnswersACompanyInvitation() throws Exception {
        // Direct access to the backend's collections. add stores a JSON object and returns it with
        // its id.
        Store st = AppStart.backend().store();
        // The company starts with a single member whose userId is 2.
        JsonObject company = st.add("companies", json("{\"name\":\"邀请你的创意公司\",\"logo\":\"\",\"authenticateStatus\":3,"
                + "\"members\":[{\"userId\":2,\"role\":0,\"status\":1,\"accountAuth\":0}]}"));
        // its manager invites the demo user from their phone: an invitation, not yet a member
        as("13800000001", "member01", "company/addCompanyUserList?userIds=1&companyId=" + company.get("id").getAsString());
        // Still one member, because the invitation does not add the demo user to members.
        assertEquals(1, company.getAsJsonArray("members").size());

        // interceptPlain opens the route without extras.
        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "noticeList");
        NoticeListActivity notices = AppStart.next(main, NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv);
        // Rows are matched by their visible text.
        AppStart.await(() -> AppStart.row(list, "李同事邀请你加入邀请你的创意公司") != null);
        // the screen loads its list on create and again on resume: the second answer replaces the rows
        AppStart.settle();
        // Taps the accept action inside that notice's row.
        AppStart.tap(AppStart.row(list, "李同事邀请你加入邀请你的创意公司"), "接受");
        // The row's text changes only after the backend has taken the answer.
        AppStart.await(() -> AppStart.row(list, "已接受") != null);
        // the platform has the user as a member now, and the notice keeps the answer
        JsonObject member = company.getAsJsonArray("members").get(1).getAsJsonObject();
        assertEquals(1, member.get("userId").getAsInt());
        assertEquals(1, member.get("status").getAsInt());
    }

    @Test
    public void noticeListAnswersAJoinRequest() throws Exception {
        // 王新人 asks to join the demo user's company: the request reaches its manager's notices
        as("13800000002", "newbie01", "company/applyJoinCompanyByUser?companyId=1");
        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "noticeList");
        NoticeListActivity notices = AppStart.next(main, NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv);
        AppStart.await(() -> AppStart.row(list, "王新人申请加入示例科技有限公司") != null);
        AppStart.settle();
        AppStart.tap(AppStart.row(list, "王新人申请加入示例科技有限公司"), "同意");
        AppStart.await(() -> AppStart.row(list, "已同意") != null);
        // Company 1 is read from the store, and the newest member is the last entry.
        com.google.gson.JsonArray members = AppStart.backend().store().byId("companies", 1).getAsJsonArray("members");
        JsonObject member = members.get(members.size() - 1).getAsJsonObject();
        // The applicant's userId and status 1, the same state as the accepted invitation above.
        assertEquals(3, member.get("userId").getAsInt());
        assertEquals(1, member.get("status").getAsInt());
    }

    @Test
    public void wifiSignInThroughThePortal() throws Exception {
        // Reached from the application context, so the app's screen sees the same shadow Wi-Fi
        // state.
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in quotes, the form Android returns for named networks.
        shadowOf(info).setSSID("\"WX_Lanlarex_3F\"");
        shadowOf(wifi).setConnectionInfo(info);

        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "wifi");
        WifiAuthActivity auth = AppStart.next(main, WifiAuthActivity.class);
        // the network's check is sent to its portal: not signed in yet, the button signs in
        AppStart.await(() -> !com.brarevio.newBean.ui.wifi.api.WifiApi.authUrl.isEmpty());
        TextView button = auth.findViewById(R.id.button_wifi_auth_link);
        assertEquals(auth.getString(R.string.wifi_auth_go_auth), button.getText().toString());
        button.performClick();
        // The screen finishes after signing in; the store's wifi record then has signedIn.
        AppStart.await(auth::isFinishing);
        assertTrue(AppStart.backend().store().single("wifi").has("signedIn"));
    }

    @Test
    public void pageCallsTheAppsBridge() throws Exception {
        // Built directly with the backend's regAgreement page instead of through a route.
        Intent intent = new Intent(main, WebActivity.class).putExtra("url", AppStart.backend().url() + "regAgreement");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.getWebFragment().getWebView();
        // The object the web view registered under the name AndroidJsInterface.
        AndroidJsInterface bridge = (AndroidJsInterface) shadowOf(view).getJavascriptInterface("AndroidJsInterface");
        assertNotNull(bridge);
        // The callbackId 7 in the JSON comes back in the page call DANativeApi.callback(7, which
        // shows up as the web view's last loaded URL.
        bridge.showMessage("{\"message\":\"页面的提示\",\"callbackId\":\"7\",\"completion\":\"1\"}");
        AppStart.await(() -> "页面的提示".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("DANativeApi.callback(7"));
        // sharing the page opens the share screen with what the page handed over
        bridge.share("{\"title\":\"活动\",\"desc\":\"一起来\",\"url\":\"http://example.com/a\",\"imgUrl\":\"\"}");
        AppStart.await(() -> shadowOf(web).peekNextStartedActivity() != null);
        // The share screen is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent share = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("活动", share.getStringExtra("title"));
        // a page asking for an app screen goes there
        bridge.navigateTo("{\"url\":\"lanlarex://orderList\"}");
        AppStart.await(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(OrderListActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // a call with arguments that are not JSON is refused by the bridge's parser
        try {
            bridge.showMessage("not json");
            throw new AssertionError("accepted");
        } catch (com.google.gson.JsonSyntaxException expected) {
        }
    }

    @Test
    public void ordersHubShowsEachModulesOrders() throws Exception {
        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "orderList");
        OrderListActivity orders = AppStart.next(main, OrderListActivity.class);
        TextView title = orders.findViewById(R.id.head_title);
        // Meeting rooms are the category shown first.
        assertEquals(orders.getString(R.string.order_list_cate_meeting), title.getText().toString());
        // the title opens the categories; the shop's orders replace the meeting rooms'
        title.performClick();
        orders.findViewById(R.id.order_list_cate_shop_rb).performClick();
        // contentEquals compares the string with the title's CharSequence.
        AppStart.await(() -> orders.getString(R.string.order_list_cate_shop).contentEquals(title.getText()));
    }

    @Test
    public void newsOpensItsArticlesAndTheMemberCentreItsPage() throws Exception {
        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "newsList");
        NewsActivity news = AppStart.next(main, NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.news_rv);
        AppStart.await(() -> AppStart.row(list, "会员日：会议室八折") != null);
        AppStart.row(list, "会员日：会议室八折").performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // The article is opened in WebActivity at the backend's news/3 page.
        assertEquals(AppStart.backend().url() + "news/3", article.getStringExtra("url"));

        // the member centre is the server's vip page; a failed payment there keeps the user on it
        String vip = ApiUrls.toServerUrl(ApiUrls.vipPath);
        MemberCenterActivity centre = Robolectric.buildActivity(MemberCenterActivity.class,
                new Intent(main, MemberCenterActivity.class).putExtra("url", vip)).setup().get();
        assertEquals(vip, shadowOf(centre.getWebFragment().getWebView()).getLastLoadedUrl());
        // Called directly, as if the page had reported a failed payment.
        centre.payFailure();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void sharingToAnAppThatIsNotThereShowsWhy() throws Exception {
        // The expected messages: one for missing WeChat, one for missing Weibo, and for QQ the
        // copy-failed text.
        assertEquals(main.getString(R.string.errcode_isWXAppInstalled), share(main.getString(R.string.wechat)));
        assertEquals(main.getString(R.string.errcode_isweibo), share(main.getString(R.string.sinaweibo)));
        assertEquals(main.getString(R.string.copy_share_failed), share(main.getString(R.string.qq)));
    }

    /** Opens the share screen for a page, taps the channel and returns the message shown as it closes. */
    private String share(String channel) throws Exception {
        // A new share screen per call, carrying the same title, description and link as a page
        // would hand over.
        Intent intent = new Intent(main, MediaShareActivity.class).putExtra("title", "活动").putExtra("desc", "一起来")
                .putExtra("url", "http://example.com/a");
        ActivityController<MediaShareActivity> screen = Robolectric.buildActivity(MediaShareActivity.class, intent).setup();
        // Cleared so the toast read below comes from this tap alone.
        ShadowToast.reset();
        AppStart.tap(AppStart.row((RecyclerView) screen.get().findViewById(R.id.recycleView), channel), channel);
        // The screen finishes after the tap, and only then is the toast read.
        AppStart.await(screen.get()::isFinishing);
        String shown = ShadowToast.getTextOfLatestToast();
        // Drives the controller to destroy so the screen does not outlive the call. share runs
        // once per channel.
        screen.pause().stop().destroy();
        return shown;
    }

    @Test
    public void linksGoThroughTheAppsUrlInterceptor() throws Exception {
        // an outside page opens in the browser screen, a page of the server in the app's web screen
        JumpInterceptor.getInstance().interceptActivity(main, "http://example.com/page");
        // An outside URL starts the browser screen.
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), outside.getComponent().getClassName());
        // A server page under ApiUrls.serverUrl starts the app's web screen instead.
        JumpInterceptor.getInstance().interceptActivity(main, ApiUrls.serverUrl + "regAgreement");
        assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Built from the very intent that the interceptor started.
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, outside).setup().get();
        WebView view = browse.getWebFragment().getWebView();
        assertEquals("http://example.com/page", shadowOf(view).getLastLoadedUrl());
        // in the browser an outside link stays there, the server's web home is the app's home screen
        while (shadowOf(browse).getNextStartedActivity() != null) ; // the screen's own permission request
        // false means the interceptor did not take the link; the next line checks that it started
        // nothing.
        assertFalse(JumpInterceptor.getInstance().interceptActivity(browse, "http://example.com/next"));
        assertEquals(null, shadowOf(browse).getNextStartedActivity());
        // true means the interceptor handled the link by starting the main screen.
        assertTrue(JumpInterceptor.getInstance().interceptActivity(browse, ApiUrls.serverUrl + "views/index.jsp"));
        assertEquals(MainActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
        // and a link to an app route opens its screen
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, JumpInterceptor.getInstance().getSchemePrefix() + "couponList"));
        assertEquals(CouponListActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brarevioRequestsReachTheirScreens() throws Exception {
        // the profile page's orders entry asks WMRouter for brarevio://orderList
        new PersonalClickHandler(main).onOrderListClick(null);
        assertEquals(OrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        new PersonalClickHandler(main).onDeskBookingClick(null);
        // Checked by class name only; the desk screen is not loaded here.
        assertEquals("com.brarevio.desk.DeskBookingListActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a member list's request carries its extras to the screen
        new com.sankuai.waimai.router.b.a_2(main, "brarevio://profile").a("uid", 2).h();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("uid", 0));
    }

    @Test
    public void everyRouteReachesADeclaredScreen() throws Exception {
        // A relative path, resolved from the working directory, so the test runs from the module
        // root. Each JumpTo file there names one route.
        File dir = new File("src/main/java/com/brarevio/newBean/jumpBeans");
        int routes = 0;
        for (String file : dir.list()) {
            // payment answers the pay screen that asked (its host's pay callback), not a screen
            if (!file.startsWith("JumpTo") || file.equals("JumpTopayment.java")) continue;
            // The prefix and extension are stripped: a file JumpToorderList.java gives the route
            // orderList.
            String name = file.substring("JumpTo".length(), file.length() - ".java".length());
            JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + name);
            Intent started = shadowOf(main).getNextStartedActivity();
            // Routes that start nothing, or start an intent with no component, are skipped and not
            // counted.
            if (started != null && started.getComponent() != null) {
                routes++;
                // resolveActivity returns null when no declared activity matches the intent. The
                // message names the route and the component.
                assertNotNull("lanlarex://" + name + " -> " + started.getComponent(),
                        main.getPackageManager().resolveActivity(started, 0));
            }
        }
        // More than 40 routes must reach a screen, so an empty or wrong directory fails here.
        assertTrue(routes > 40);
        // a route no screen answers starts nothing
        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "noSuchScreen");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Parses a JSON text that must be an object; other JSON throws.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** What another user does from their own phone: signs in and makes one request, which succeeds. */
    private static void as(String mobile, String password, String pathAndQuery) throws Exception {
        // The login reply carries the token under data, because get returns the whole reply.
        String token = get("passport/formlogin?mobile=" + mobile + "&password=" + password + "&nationalCode=86", null)
                .getAsJsonObject("data").get("token").getAsString();
        JsonObject reply = get(pathAndQuery, token);
        // Only the second request's retCode is checked; the login reply is trusted to hold a
        // token.
        assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
    }

    /**
     * GET with the wuid cookie when a token is given. It does no retCode check; callers do that.
     */
    private static JsonObject get(String pathAndQuery, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.backend().url() + pathAndQuery).openConnection();
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Signs in on the backend as the login screen does and keeps the session and the user. */
    private static void signIn(String mobile, String password) throws Exception {
        // The application Robolectric made for this test, the same one the main screen will use.
        Application app = RuntimeEnvironment.getApplication();
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.backend().url() + "passport/formlogin?mobile=" + mobile
                + "&password=" + password + "&nationalCode=86").openConnection();
        JsonObject data;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // Only the data object is kept. retCode is not read, so a failed login surfaces as an
            // error on data or its token.
            data = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
        // The token is stored under the app's cookie key, so the app's own requests carry this
        // session.
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, data.get("token").getAsString());
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        UserVo user = new UserVo();
        user.setMobile(mobile);
        // The user is saved through UserVo.save and also as JSON under USER_INFO, both holding
        // only the mobile.
        UserVo.save(app, user);
        SpUtils.put(app, "USER_INFO", "USER_INFO", new com.google.gson.Gson().toJson(user));
        SpUtils.put(app, "USER_INFO", "USER_INFO_MOBILE", mobile);
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
    }
}
