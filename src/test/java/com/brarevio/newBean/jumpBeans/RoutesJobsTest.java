/*
 * Exercises home's links, named routes, the orders hub and the company screens for a user signed
 * in against the backend. Before each test, AppStart starts the app and the listed API singletons
 * are rebuilt. A real login request then supplies a token, stored as the user-id cookie together
 * with the login flag and a user. A space is saved as the chosen one, and MainActivity is built,
 * with its controller kept so @After can close it. The tests drive views, JumpInterceptor routes
 * and PersonalClickHandler, and follow the activities each step starts; data() calls the backend
 * directly with the token.
 */
package com.brarevio.newBean.jumpBeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.webview.BrowseActivity;
import cn.lanlarex.lease.DeskLongOrderListActivity;
import cn.lanlarex.meeting.MeetRoomRemindActivity;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.ui.personal.PersonalClickHandler;
import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.OrderListActivity;
import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.WebActivity;
import com.brarevio.newBean.ui.activitys.ActivitesOrderPayNowActivity;
import com.brarevio.newBean.ui.company.JBCompanyListActivity;
import com.brarevio.newBean.ui.company.JBCompanyMainActivity;
import com.brarevio.newBean.ui.home.MainActivity;
import com.brarevio.newBean.ui.home.MediaShareActivity;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;
import com.brarevio.newBean.ui.lease.NBDeskOrderDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.InputStream;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/** Home's web pages, routes, company and the orders hub, for a user signed in at main. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoutesJobsTest {
    private MainActivity main;
    /**
     * Holds the controller that signedInAtMain built, so closeHome closes that same activity.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> home;
    /**
     * Stays null during the login request; data() appends the token to every request made after
     * login.
     */
    private String token;

    /** The test ends once the home screen's requests have answered, and closes it: no late reply reaches the next test. */
    @After
    public void closeHome() throws Exception {
        AppStart.close(home);
    }

    @Before
    public void signedInAtMain() throws Exception {
        Application app = AppStart.start();
        // API singletons keep the server of the test class that made them first
        com.brarevio.orderbase.OrderTestSupport.freshApis(com.brarevio.newBean.ui.home.SpaceApiManager.class,
                com.brarevio.shop.ShopApi.class, cn.lanlarex.desk.order.DeskOrderApi.class, cn.lanlarex.company.CompanyApi.class);
        token = data("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").get("token").getAsString();
        // Saves the token under WebCookieManager's user-id key in the CookieFile preferences.
        // Together with the login flag and the saved user, this makes the app start as signed in.
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, token);
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        UserVo user = new UserVo();
        user.setMobile("13800000000");
        UserVo.save(app, user);
        // the space the user chose before: home shows its events
        SpaceVo space = new SpaceVo();
        space.setId("1");
        space.setStageName("望京空间");
        SearchHistoryManager.getInstance().saveSelectedSpace(app, space);
        // setup() drives MainActivity up to resumed before the test body runs.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
    }

    @Test
    public void homeFeedbackAndEventOpenTheirPagesWhoseLinksTheAppHandles() throws Exception {
        RecyclerView home = main.findViewById(R.id.recyclerView);
        AppStart.await(() -> AppStart.row(home, "反馈") != null);
        AppStart.tap(AppStart.row(home, "反馈"), "反馈");
        WebActivity page = AppStart.next(main, WebActivity.class);
        assertEquals(ApiUrls.toServerUrl(ApiUrls.feedbackCreatePath), page.getIntent().getStringExtra("url"));
        // a link to another site on the page reaches the app's UrlInterceptor: the browser screen
        while (shadowOf(page).getNextStartedActivity() != null) ;
        WebView view = page.getWebFragment().getWebView();
        // A true result means the WebViewClient handled the URL itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/help"));
        assertEquals(BrowseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        AppStart.await(() -> AppStart.row(home, "创业者早餐会") != null);
        AppStart.row(home, "创业者早餐会").performClick();
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), event.getComponent().getClassName());
        // Passes the URL as the assertion message, so a failure shows the whole link. The event
        // page is expected to end with its id, 1.
        assertTrue(event.getStringExtra("url"), event.getStringExtra("url").endsWith("activityInfoPage?id=1"));
    }

    @Test
    public void namedRoutesOpenTheirScreensWithTheirExtras() {
        // BrowseActivity's share, the event orders' pay and the room booking's reminder
        String[] routes = {"mediaShare", "ActivitesOrderPayNow", "MeetRoomRemind"};
        Class<?>[] screens = {MediaShareActivity.class, ActivitesOrderPayNowActivity.class, MeetRoomRemindActivity.class};
        for (int i = 0; i < routes.length; i++) {
            // Starts each route for result with request code 3 and an orderId extra of "7". The
            // checks below require both to arrive unchanged on the started screen.
            assertTrue(JumpInterceptor.getInstance().interceptWithSchemeForResult(main, routes[i], new Intent().putExtra("orderId", "7"), 3));
            // Reading the next started-for-result intent also removes it, so each loop turn sees
            // the activity of its own route.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals("7", started.intent.getStringExtra("orderId"));
            assertEquals(3, started.requestCode);
        }
    }

    @Test
    public void ordersHubListsShopOrdersAndOpensADeskOrder() throws Exception {
        // Formats tomorrow's date (now plus 86400000 ms, one day) as yyyy-MM-dd, the day the desk
        // is rented for.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        // Creates a desk rent order on the backend directly; its id is the text the rent tab must
        // show later.
        String id = data("rentPay/pay?stationId=1&count=1&date=" + day).get("orderId").getAsString();
        // Builds the orderList route from the interceptor's scheme prefix and the route name, and
        // sends it as a plain jump, not one started for result.
        JumpInterceptor.getInstance().interceptPlain(main, JumpInterceptor.getInstance().getSchemePrefix() + "orderList");
        OrderListActivity orders = AppStart.next(main, OrderListActivity.class);
        View content = orders.findViewById(R.id.order_list_content);
        orders.findViewById(R.id.order_list_cate_shop_rb).performClick();
        // Lays out the screen on every check, so the rows that arrive after the shop tab's request
        // can be found by their text.
        AppStart.await(() -> { AppStart.layout(orders); return AppStart.hasText(content, "空间定制马克杯"); });

        orders.findViewById(R.id.order_list_cate_rent_rb).performClick();
        AppStart.await(() -> { AppStart.layout(orders); return AppStart.hasText(content, id); });
        // Tapping the row that shows the order id opens that desk order's detail.
        AppStart.tap(content, id);
        assertEquals(NBDeskOrderDetailActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyRouteOpensTheAppsCompanyScreens() throws Exception {
        // Reaches the personal page's company entry through its click handler, called with a null
        // view.
        new PersonalClickHandler(main).onCompanyClick(null);
        JBCompanyListActivity list = AppStart.next(main, JBCompanyListActivity.class);
        View screen = list.getWindow().getDecorView();
        AppStart.await(() -> { AppStart.layout(list); return list.findViewById(R.id.company_list_item_name) != null; });
        String name = ((TextView) list.findViewById(R.id.company_list_item_name)).getText().toString();
        // startsWith allows text after the company name in the row's name view.
        assertTrue(name, name.startsWith("示例科技有限公司"));
        AppStart.tap(screen, name);
        JBCompanyMainActivity company = AppStart.next(list, JBCompanyMainActivity.class);
        // once the company has loaded (the header's buttons show before it), its manager opens the company's long-rent desk orders
        View deskOrders = company.findViewById(R.id.company_main_handler_desk_order);
        View page = company.getWindow().getDecorView();
        // isShown is true only when the button and all of its ancestors are visible.
        AppStart.await(() -> { AppStart.layout(company); return AppStart.hasText(page, "示例科技有限公司") && deskOrders.isShown(); });
        deskOrders.performClick();
        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(DeskLongOrderListActivity.class.getName(), next.getComponent().getClassName());
        // 0 is the default returned when the int extra is missing, so reading 1 proves the company
        // id was set.
        assertEquals(1, next.getIntExtra("companyId", 0));
    }

    /** The "data" of the backend's reply to a request of the signed-in user. */
    private JsonObject data(String pathAndQuery) throws Exception {
        // The token is joined with "&", so pathAndQuery must already contain a "?"; every caller
        // passes a query.
        URL url = new URL(AppStart.backend().url() + pathAndQuery + (token == null ? "" : "&token=" + token));
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes next() return the whole reply as one token. The payload is
            // then read from the top-level object's "data" member.
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
