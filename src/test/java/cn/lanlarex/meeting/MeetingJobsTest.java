/*
 * Robolectric tests that drive the app's meeting-room booking, meeting and desk order, refund and
 * short-rent desk screens against a local HTTP Backend, then check what the screens show or what
 * the Backend's store holds. setUp points the app's environment and HTTP configuration at the
 * Backend, logs in through its formlogin endpoint, and saves the returned token as the cookie
 * value and login flag the app reads. Each test either taps its way through real screens with the
 * AppStart helpers or builds one activity from an intent and hands it results with receiveResult.
 * The tests seed and check data with reply, call and backend.store(). The static Backend and its
 * store are never reset between tests, so tests pick rooms, days and half-hour slots that do not
 * collide. Slot numbers are half-hour indices: slot 20 is 10:00 and slot 22 is 11:00.
 */
package cn.lanlarex.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.meeting.adapter.MeetingRoomListAdapter;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.newBean.AppStart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Meeting rooms, their orders and refunds, short-rent desks, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    /** One stand-in for the class: the app's API singletons keep the address they were made with. */
    private static Backend backend;
    private Application app;
    /**
     * Set by setUp from the login reply and sent as a cookie by reply. It is still null while
     * setUp's own login request runs, so that request goes out without a cookie.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Started only on the first setUp. Every later test in the class reuses the same server
        // and the same store, so data written by earlier tests is still there.
        if (backend == null) backend = Backend.start(0);
        app = RuntimeEnvironment.getApplication();
        // Points the application info's native library directory at the existing cache directory.
        // This is done before Fresco.initialize, which runs next.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        // Base configuration is initialised before the environment is applied and before HTTP is
        // configured, which both follow here.
        BaseConfig.getInstance().init(app);
        EnvironmentVo env = new EnvironmentVo();
        env.setName("stand-in");
        // The API, auth and web base URLs all resolve to the same local Backend, so every request
        // the app makes is served by it.
        env.setUwBaseUrl(backend.url());
        env.setUwAuthBaseUrl(backend.url());
        env.setUwWebBaseUrl(backend.url());
        env.setImgUrl(backend.imageUrl());
        // the app started with its own choice; this one is chosen, as on the environment screen
        cn.lanlarex.businessbase.environment.EnvironmentStore.applyEnvironment(app, env);
        // The same environment is passed for both arguments, so either choice the configurator
        // makes lands on the Backend.
        HttpConfigurator.getInstance().setContext(app).setEnvironments(env, env).setDebugMode(false);
        // call checks that retCode is 0 and returns the data object, so a failed login stops setUp
        // at once with the whole reply as the failure message.
        token = call("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").get("token").getAsString();
        // Writes the token into the cookie preferences under the key the app's web cookie manager
        // reads. Screens opened later then send it with their requests.
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, token);
        // Without this flag the app would treat the user as signed out, even though the cookie is
        // present.
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
    }

    @Test
    public void roomFromHomeMenuToConfirm() throws Exception {
        // Granted before the activity is set up, so the home screen finds the location permission
        // already held when it starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.brarevio.newBean.ui.home.MainActivity main = Robolectric.buildActivity(com.brarevio.newBean.ui.home.MainActivity.class).setup().get();
        // The home fragment is added after startup, so the test waits for its tag before looking
        // up the recycler view.
        AppStart.await(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        RecyclerView home = main.findViewById(R.id.recyclerView);
        // AppStart.row returns the row of the list that contains the given text, or null. Waiting
        // for a non-null row means waiting for the home menu data to load.
        AppStart.await(() -> AppStart.row(home, "场地") != null);
        // the home menu's 会议室, then a city: its rooms with their prices
        AppStart.tap(AppStart.row(home, "场地"), "会议室");
        // AppStart.next returns the activity that the previous one started, here the city and room
        // list opened from the menu.
        cn.lanlarex.meet.MeetListActivity meetList = AppStart.next(main, cn.lanlarex.meet.MeetListActivity.class);
        RecyclerView rooms = meetList.findViewById(R.id.recyclerView);
        AppStart.await(() -> AppStart.row(rooms, "北京") != null);
        AppStart.tap(AppStart.row(rooms, "北京"), "北京");
        AppStart.await(() -> AppStart.row(rooms, "望京A101") != null);
        // The room row shows the hourly price as plain text. The detail screen checked below shows
        // the same price in its decimal form.
        assertTrue(AppStart.hasText(AppStart.row(rooms, "望京A101"), "¥100/小时"));
        AppStart.row(rooms, "望京A101").performClick();
        cn.lanlarex.meeting.detail.MeetingRoomDetailActivity detail = AppStart.next(meetList, cn.lanlarex.meeting.detail.MeetingRoomDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        // The layout runs inside the condition, so each poll checks views laid out after the most
        // recent data arrived.
        AppStart.await(() -> { AppStart.layout(detail); return AppStart.hasText(screen, "¥100.00") && AppStart.hasText(screen, "选择日期"); });
        // the details tab lists the room's size and the other rooms of its space
        AppStart.tap(screen, "详情");
        AppStart.await(() -> { AppStart.layout(detail); return AppStart.hasText(screen, "可容纳8人") && AppStart.hasText(screen, "望京B202"); });
        // back on the booking tab the user taps 9:00 on the time line and books
        AppStart.tap(screen, "预订");
        cn.lanlarex.www.ui.utils.UWTimePicker picker = detail.findViewById(R.id.uwTimePicker);
        // Steps are half hours from an 8:00 start, so step 0 is 8:00, step 1 is 8:30 and step 2 is
        // 9:00. Multiplying by 2.5 puts the touch in the middle of step 2, away from its edges.
        float x = picker.getStepWidth() * 2.5f;
        // A down event followed by an up event at the same x and y is read by the picker as a
        // single tap on that step.
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        detail.findViewById(R.id.btn_meeting_room_reserve_next).performClick();
        // The next button starts the confirm page only after its own work completes, so the test
        // waits for an intent to be queued before taking it.
        AppStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        MeetingOrderConfirmActivity confirm = AppStart.next(detail, MeetingOrderConfirmActivity.class);
        View page = confirm.getWindow().getDecorView();
        // The confirm page must show the 9:00 start chosen on the time line and a total of
        // ¥200.00.
        AppStart.await(() -> { AppStart.layout(confirm); return AppStart.hasText(page, "9:00") && AppStart.hasText(page, "¥200.00"); });
        confirm.findViewById(R.id.et_meeting_order_confirm_theme_name).performClick();
        MeetRoomThemeActivity theme = AppStart.next(confirm, MeetRoomThemeActivity.class);
        // Tapping the theme field opens the theme list. The wait ends when the first name of the
        // meeting_room_theme_array resource appears as a row.
        AppStart.await(() -> AppStart.row(theme.findViewById(R.id.meet_room_remind_list), confirm.getResources().getStringArray(R.array.meeting_room_theme_array)[0]) != null);
        AppStart.tap(page, "参会人");
        MeetingPeopleListActivity people = AppStart.next(confirm, MeetingPeopleListActivity.class);
        // No attendees have been chosen yet, so the attendee list shows its empty-state text.
        AppStart.await(() -> { AppStart.layout(people); return AppStart.hasText(people.getWindow().getDecorView(), "暂无参会人"); });
    }

    @Test
    public void roomListAndItsFilters() throws Exception {
        Activity main = Robolectric.buildActivity(com.brarevio.newBean.ui.home.MainActivity.class).setup().get();
        // Opens the room list through the app's own route rather than by building the activity, so
        // the route mapping is exercised too.
        com.lanlarex.jbInterceptor.JumpInterceptor.getInstance().interceptPlain(main, "lanlarex://meetingRoom");
        MeetingRoomListActivity list = AppStart.next(main, MeetingRoomListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.meeting_room_list);
        // Waiting for the last of the listed rooms means the list has finished loading.
        AppStart.await(() -> AppStart.row(rooms, "静安D401") != null);
        View screen = list.getWindow().getDecorView();
        // each header item opens its filter: people, city, date
        AppStart.tap(screen, "人数不限");
        MeetingRoomFilterActivity range = AppStart.next(list, MeetingRoomFilterActivity.class);
        AppStart.layout(range);
        assertTrue(AppStart.hasText(range.getWindow().getDecorView(), "人数不限") && AppStart.hasText(range.getWindow().getDecorView(), "确定"));
        // The location header's text is read from the view and not written out here, so the tap
        // matches whatever city the list currently shows.
        AppStart.tap(screen, text(list, R.id.text_meeting_room_header_item_location));
        MeetingRoomFilterActivity cities = AppStart.next(list, MeetingRoomFilterActivity.class);
        AppStart.layout(cities);
        assertTrue(AppStart.hasText(cities.getWindow().getDecorView(), "选择城市"));
        // the cities with rooms, under their letters
        AppStart.await(() -> {
            AppStart.layout(cities);
            return AppStart.hasText(cities.getWindow().getDecorView(), "B") && AppStart.hasText(cities.getWindow().getDecorView(), "北京");
        });
        AppStart.tap(screen, text(list, R.id.text_meeting_room_header_item_date));
        MeetingRoomFilterActivity calendar = AppStart.next(list, MeetingRoomFilterActivity.class);
        // The date filter is the same filter activity showing a calendar view instead of a list.
        assertNotNull(calendar.findViewById(R.id.calendar_view));
    }

    /** A request as the signed-in user straight to the stand-in; returns the whole reply. */
    private JsonObject reply(String pathAndQuery) throws Exception {
        // Builds the URL from the Backend's base address and the path-and-query string passed in,
        // for example "meetingroom/reserve?id=1&start=21&end=23&date=…".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        // Sends the token under the wuid cookie name, the same value setUp stored for the app.
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes next() return the whole body as one token. An empty body
            // makes next() throw NoSuchElementException.
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private JsonObject call(String pathAndQuery) throws Exception {
        JsonObject reply = reply(pathAndQuery);
        // The reply's text is the assertion message, so a non-zero retCode shows the whole reply.
        assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
        // When data is a JSON object it is returned. When data is an array, a primitive or null,
        // the whole reply comes back, so callers can still read fields that sit next to data.
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
    }

    private static String day(int fromToday) {
        // The multiplier is long, so the sum is computed in long and does not overflow the int
        // range. For example, day(2) adds 172800000 ms. The date is formatted in the JVM's default
        // time zone, the same one the app uses for "today".
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Lambdas passed here cannot throw checked exceptions, which is why tests that poll the
        // Backend use call0 inside them.
        com.brarevio.orderbase.OrderTestSupport.await(done);
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        // Searches depth first, and a match at the top level wins over any deeper one. Returns
        // null when no fragment of the type is found.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Goes into a fragment's child manager only when the fragment is added.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A meeting order booked by the user directly: room, date and half-hour slots. */
    private int book(int room, String date, int start, int end) throws Exception {
        // start and end are half-hour slot indices, so start 20 and end 22 book 10:00 to 11:00.
        // The reply's orderId comes back as an int, and call fails the test if retCode is not 0.
        return call("meetingroomOrder/orderCreate?meetingRoomId=" + room + "&reserveDate=" + date + "&startTime=" + start
                + "&endTime=" + end + "&theme=t&paySource=1").get("orderId").getAsInt();
    }

    @Test
    public void roomListFilterAndTakenSlot() throws Exception {
        // another booking holds 10:00-11:00 today in room 1
        book(1, day(0), 20, 22);
        MeetingRoomListActivity list = Robolectric.buildActivity(MeetingRoomListActivity.class).setup().visible().get();
        RecyclerView rooms = list.findViewById(R.id.meeting_room_list);
        MeetingRoomListAdapter adapter = (MeetingRoomListAdapter) rooms.getAdapter();
        // The Backend holds four rooms. With no filter set, the first page lists all of them.
        await(() -> adapter.getDataCount() == 4);
        MeetingRoomVo first = adapter.getItem(0);
        assertEquals("望京A101", first.getName());
        // open 8:00 to 22:00 in half hours, the booked slots 20 and 21 cannot be picked
        assertEquals(16, first.getStartTime());
        assertEquals(28, first.getUwTimePickerVos().size());
        // Entry 4 is slot 16 + 4 = 20, the booked 10:00. Entry 6 is slot 22, which is free because
        // a booking's end slot is not held.
        assertTrue(first.getUwTimePickerVos().get(4).isNoAvailable());
        assertTrue(!first.getUwTimePickerVos().get(6).isNoAvailable());

        // the people filter (steps of 5) comes back from the range screen: 10 to 15 people leaves one room
        list.findViewById(R.id.layout_meeting_room_header_item_people).performClick();
        // getNextStartedActivity removes the intent from the queue. receiveResult then delivers
        // the result to the list as if the filter screen had answered.
        Intent filter = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingRoomFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The min and max extras are step indices: 2 × 5 = 10 and 3 × 5 = 15 people.
        shadowOf(list).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("min", 2).putExtra("max", 3));
        await(() -> adapter.getDataCount() == 1 && "静安D401".equals(adapter.getItem(0).getName()));

        // a range that overlaps the booking is refused; a free one is priced by the half hour
        assertEquals(3, reply("meetingroom/reserve?id=1&start=21&end=23&date=" + day(0)).get("retCode").getAsInt());
        // Position 0 is the only room left after the people filter, so the reservation sent to the
        // confirm page carries that room's id, 4. Slots 18 to 20 are 9:00 to 10:00.
        list.onTimeSelected(0, 18, 20);
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        MeetingRoomReserveVo reserve = confirm.getParcelableExtra("MeetingRoomVo");
        assertEquals(4, reserve.getId());
        // The total is taken from the parcelled reservation that the list passed on, read here as
        // an int.
        assertEquals(240, reserve.getTotalAmount().intValue());
    }

    @Test
    public void bookWithThemeAndAttendees() throws Exception {
        // the confirm page is a data-binding layout: it needs the app's root mapper, built with com.brarevio.newBean
        org.junit.Assume.assumeTrue(exists("android.databinding.DataBinderMapperImpl"));
        // Reserves room 2 tomorrow, slots 28 to 30 (14:00 to 15:00). No other test in the class
        // uses this room, day and slot.
        JsonObject reserve = call("meetingroom/reserve?id=2&start=28&end=30&date=" + day(1));
        // The reserve data is turned into the same bean the room screens parcel, using the app's
        // own Gson, so the page sees the fields as it would in normal use.
        MeetingRoomReserveVo vo = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(reserve, MeetingRoomReserveVo.class);
        Intent intent = new Intent(app, MeetingOrderConfirmActivity.class).putExtra("MeetingRoomVo", vo);
        MeetingOrderConfirmActivity page = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, intent).setup().visible().get();
        await(() -> true);

        // no theme yet: the order is not sent
        page.findViewById(R.id.tv_meeting_order_confirm_commit).performClick();
        // With no theme set, committing only shows the theme hint as a toast and sends nothing.
        assertEquals(page.getString(R.string.meeting_order_confirm_theme_hint2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // theme and attendees come back from their screens
        page.findViewById(R.id.ll_meeting_order_confirm_join_people).performClick();
        Intent people = shadowOf(page).getNextStartedActivity();
        assertEquals(MeetingPeopleListActivity.class.getName(), people.getComponent().getClassName());
        java.util.ArrayList<cn.lanlarex.businessbase.user.beans.UserVo> users = new java.util.ArrayList<>();
        cn.lanlarex.businessbase.user.beans.UserVo li = new cn.lanlarex.businessbase.user.beans.UserVo();
        li.setRealname("李同事");
        li.setMobile("13800000001");
        users.add(li);
        // The attendee list and the send-message flag arrive as the people screen's result extras.
        shadowOf(page).receiveResult(people, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("userVos", users).putExtra("isSendMessage", true));
        page.findViewById(R.id.et_meeting_order_confirm_theme_name).performClick();
        Intent theme = shadowOf(page).getNextStartedActivity();
        assertEquals(MeetRoomThemeActivity.class.getName(), theme.getComponent().getClassName());
        // meet_theme is an index into meeting_room_theme_array. Index 1 is read back on the next
        // line to check the field's text.
        shadowOf(page).receiveResult(theme, Activity.RESULT_OK, new Intent().putExtra("meet_theme", 1));
        String themeName = page.getResources().getStringArray(R.array.meeting_room_theme_array)[1];
        assertEquals(themeName, text(page, R.id.et_meeting_order_confirm_theme_name));

        page.findViewById(R.id.tv_meeting_order_confirm_commit).performClick();
        // The page finishes once the order is created, so the test waits for that before reading
        // orders from the Backend.
        await(page::isFinishing);
        // The first row of the order list's first page is read as the order just made.
        JsonObject order = call("meetingroomOrder/orderList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("望京B202", order.get("meetingroomName").getAsString());
        assertEquals(1, order.get("orderStatus").getAsInt());
        // One hour of room 2 costs 400, the amount the order is stored with.
        assertEquals(400, order.get("payAmount").getAsInt());
        assertEquals("13800000001", order.getAsJsonArray("list").get(0).getAsJsonObject().get("mobile").getAsString());
        // the same slot cannot be booked twice
        assertEquals(3, reply("meetingroomOrder/orderCreate?meetingRoomId=2&reserveDate=" + day(1) + "&startTime=29&endTime=31&theme=x").get("retCode").getAsInt());
    }

    @Test
    public void theCompanyPickedIsTheOnePaying() throws Exception {
        // the user has also joined a second company, listed after the first
        backend.store().byId("companies", "2").getAsJsonArray("members").add(new JsonParser().parse("{\"userId\":1,\"status\":1}"));
        MeetingRoomReserveVo vo = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(call("meetingroom/reserve?id=2&start=30&end=32&date=" + day(4)), MeetingRoomReserveVo.class);
        backend.store().byId("companies", "2").getAsJsonArray("members").remove(0);
        Intent intent = new Intent(app, MeetingOrderConfirmActivity.class).putExtra("MeetingRoomVo", vo);
        MeetingOrderConfirmActivity page = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, intent).setup().visible().get();
        // 支付方式, then 企业支付 opens the company list, where the user taps the second company
        page.findViewById(R.id.ll_meeting_order_confirm_payment).performClick();
        android.widget.ListView ways = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Item 0 of the payment-way dialog is the company payment, which opens the company list
        // for a result.
        ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
        Intent pick = shadowOf(page).getNextStartedActivity();
        // The company screen is built from the exact intent the page started, so it gets the same
        // extras the page sent.
        cn.lanlarex.meetinganddesk.OrderCompanyActivity companies = Robolectric.buildActivity(cn.lanlarex.meetinganddesk.OrderCompanyActivity.class, pick).setup().visible().get();
        // Item 1 is the second company in the list. The check below expects that company's name in
        // the payment row.
        find(companies.getSupportFragmentManager(), cn.lanlarex.meetinganddesk.OrderCompanyFragment.class).onItemClick(1);
        // The company screen's own result intent is handed back to the page, just as finishing it
        // would deliver it.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        assertEquals(page.getString(R.string.order_payment_company, "待认领设计工作室"), text(page, R.id.tv_meeting_order_confirm_payment));
    }

    @Test
    public void aCompanyCreatedFromTheOrdersCompanyListNeedsNoLogo() throws Exception {
        MeetingRoomReserveVo vo = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(call("meetingroom/reserve?id=2&start=32&end=34&date=" + day(4)), MeetingRoomReserveVo.class);
        MeetingOrderConfirmActivity page = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, new Intent(app, MeetingOrderConfirmActivity.class).putExtra("MeetingRoomVo", vo)).setup().visible().get();
        // 支付方式, 企业支付: the company list, whose footer creates a company (no logo row there)
        page.findViewById(R.id.ll_meeting_order_confirm_payment).performClick();
        android.widget.ListView ways = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
        // Here the company screen is reached through AppStart.next instead of being built by hand,
        // so its fragments load as they would after a real tap.
        Activity companies = AppStart.next(page, cn.lanlarex.meetinganddesk.OrderCompanyActivity.class);
        await(() -> { AppStart.layout(companies); return shows(companies, R.string.order_company_create); });
        // The create entry is tapped by its string resource, which appears in the list's footer.
        AppStart.tap(companies.getWindow().getDecorView(), companies.getString(R.string.order_company_create));
        cn.lanlarex.company.activity.CompanyCreateActivity create = AppStart.next(companies, cn.lanlarex.company.activity.CompanyCreateActivity.class);
        assertEquals(View.GONE, create.findViewById(cn.lanlarex.company.R.id.company_logo_layout).getVisibility());
        // name, type and contact as their screens answer
        create.findViewById(cn.lanlarex.company.R.id.company_name_layout).performClick();
        // Each field screen is answered in turn: the intent it queued is taken and fed back with
        // the value a user would choose.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("companyName", "订单里新建的公司"));
        cn.lanlarex.company.models.ChildCompayCategoryBean design = new cn.lanlarex.company.models.ChildCompayCategoryBean();
        design.setId(22);
        design.setCategoryName("设计");
        java.util.ArrayList<cn.lanlarex.company.models.ChildCompayCategoryBean> types = new java.util.ArrayList<>();
        types.add(design);
        create.findViewById(cn.lanlarex.company.R.id.company_type_layout).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected", types));
        create.findViewById(cn.lanlarex.company.R.id.company_contact_layout).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("contactName", "张三").putExtra("contactTel", "13900000009").putExtra("contactEmail", "zs@example.com"));
        create.findViewById(cn.lanlarex.company.R.id.tv_create).performClick();
        // Waits for either the screen finishing or any toast. On a failure the next assertion then
        // shows the toast's text.
        await(() -> create.isFinishing() || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), create.isFinishing());
        // Exactly one stored company has the new name, so the create request was sent once.
        assertEquals(1, backend.store().where("companies", c -> "订单里新建的公司".equals(c.get("name").getAsString())).size());
    }

    @Test
    public void orderListDetailAndCancel() throws Exception {
        // Books room 3 in two days, slots 20 to 24, which is 10:00 to 12:00.
        int id = book(3, day(2), 20, 24);
        Intent host = new Intent(app, cn.lanlarex.businessbase.base.SimpleFragmentActivity.class)
                .putExtra("key_content", MeetStatusOrderListFragment.class).putExtra("orderStatus", 1);
        cn.lanlarex.businessbase.base.SimpleFragmentActivity activity =
                Robolectric.buildActivity(cn.lanlarex.businessbase.base.SimpleFragmentActivity.class, host).setup().visible().get();
        await(() -> find(activity.getSupportFragmentManager(), MeetStatusOrderListFragment.class) != null);
        MeetStatusOrderListFragment list = find(activity.getSupportFragmentManager(), MeetStatusOrderListFragment.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getDataCount() >= 1);
        cn.lanlarex.meeting.beans.MeetOrderListVo item = (cn.lanlarex.meeting.beans.MeetOrderListVo) list.getAdapter().getItem(0);
        // The newest unpaid order is the one just booked, so row 0 carries its id.
        assertEquals(id, item.getId());
        assertEquals("国贸C301", item.getMeetingroomName());

        Intent detailIntent = new Intent(app, MeetOrderDetailActivity.class).putExtra("rentOrderVO", item);
        MeetOrderDetailActivity detail = Robolectric.buildActivity(MeetOrderDetailActivity.class, detailIntent).setup().visible().get();
        await(() -> text(detail, R.id.meetroom_name).contains("国贸C301"));
        // The cancel button is visible for this unpaid order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_payment_Lay_cance).getVisibility());
        detail.findViewById(R.id.order_payment_Lay_cance).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog sends the cancel request. The order's status then becomes 5, which
        // the next line polls through call0.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> call0("meetingroomOrder/orderDetail?orderId=" + id).get("orderStatus").getAsInt() == 5);
        // the cancelled order frees its slots
        assertEquals(0, call("meetingroom/reserve?id=3&start=20&end=24&date=" + day(2)).get("usedArrays").getAsString().length());
    }

    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private JsonObject call0(String q) {
        try {
            return call(q);
        } catch (Exception e) {
            // Turns call's checked exceptions and assertion failures into an AssertionError, so
            // the lambdas passed to await can use it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void paidOrderCancelledBecomesRefund() throws Exception {
        // Room 1 in three days, slots 30 to 32 (15:00 to 16:00).
        int id = book(1, day(3), 30, 32);
        // Marking the order paid in the store before cancelling makes the cancel produce a refund
        // instead of a plain cancellation.
        backend.store().markPaid(String.valueOf(id));
        call("meetingroomOrder/orderCancel?orderId=" + id);
        Intent host = new Intent(app, cn.lanlarex.businessbase.base.SimpleFragmentActivity.class)
                .putExtra("key_content", cn.lanlarex.meeting.order.MeetingRefundListFragment.class);
        cn.lanlarex.businessbase.base.SimpleFragmentActivity activity =
                Robolectric.buildActivity(cn.lanlarex.businessbase.base.SimpleFragmentActivity.class, host).setup().visible().get();
        await(() -> find(activity.getSupportFragmentManager(), cn.lanlarex.meeting.order.MeetingRefundListFragment.class) != null);
        cn.lanlarex.meeting.order.MeetingRefundListFragment list = find(activity.getSupportFragmentManager(), cn.lanlarex.meeting.order.MeetingRefundListFragment.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getDataCount() >= 1);
        cn.lanlarex.meeting.beans.MeetingRefundVo refund = (cn.lanlarex.meeting.beans.MeetingRefundVo) list.getAdapter().getItem(0);
        assertEquals(id, refund.getOrderId());
        // The refund is the full amount paid for the hour, 200.
        assertEquals(200, (int) refund.getRefundAmt());
        // Tapping the first refund row starts the refund detail screen with that refund.
        list.onItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cn.lanlarex.meeting.order.MeetingRefundDetailActivity.class.getName(), next.getComponent().getClassName());
        cn.lanlarex.meeting.order.MeetingRefundDetailActivity detail = Robolectric.buildActivity(
                cn.lanlarex.meeting.order.MeetingRefundDetailActivity.class, next).setup().visible().get();
        await(() -> true);
        // The detail screen stays open after loading the refund it was given.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void shortRentDeskBookAndOrders() throws Exception {
        JsonObject info = call("rentSation/getStationInfo?stationId=1&date=" + day(1));
        cn.lanlarex.desk.beans.StationInfoVo station = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(info, cn.lanlarex.desk.beans.StationInfoVo.class);
        // Station 1 has 20 free desks tomorrow before any booking.
        assertEquals(20, station.getCount());
        Intent intent = new Intent(app, cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity.class).putExtra("stationInfoVO", station);
        cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity page = Robolectric.buildActivity(cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity.class, intent).setup().visible().get();
        await(() -> true);
        page.findViewById(R.id.order_payment_submit).performClick();
        // The list is empty before submit, so a size of 1 means exactly this order was made.
        await(() -> call0("rentOrder/getList?currentPageNo=1").getAsJsonArray("result").size() == 1);
        JsonObject order = call("rentOrder/getList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals(day(1), order.get("day").getAsString());
        // One booked desk lowers tomorrow's free count from 20 to 19.
        assertEquals(19, call("rentSation/getStationInfo?stationId=1&date=" + day(1)).get("count").getAsInt());

        Intent host = new Intent(app, cn.lanlarex.businessbase.base.SimpleFragmentActivity.class)
                .putExtra("key_content", cn.lanlarex.desk.order.DeskOrderListFragment.class).putExtra("orderStatus", 0);
        cn.lanlarex.businessbase.base.SimpleFragmentActivity activity =
                Robolectric.buildActivity(cn.lanlarex.businessbase.base.SimpleFragmentActivity.class, host).setup().visible().get();
        await(() -> find(activity.getSupportFragmentManager(), cn.lanlarex.desk.order.DeskOrderListFragment.class) != null);
        cn.lanlarex.desk.order.DeskOrderListFragment list = find(activity.getSupportFragmentManager(), cn.lanlarex.desk.order.DeskOrderListFragment.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getDataCount() == 1);
        cn.lanlarex.desk.beans.DeskOrderVo row = (cn.lanlarex.desk.beans.DeskOrderVo) list.getAdapter().getItem(0);
        assertEquals(order.get("id").getAsInt(), row.getId());
        call("rentOrder/cancel?orderId=" + row.getId());
        // A cancelled desk order has status 3, while a cancelled meeting order has status 5. The
        // desk count then returns to 20.
        assertEquals(3, call("rentOrder/getInfo?orderId=" + row.getId()).get("orderStatus").getAsInt());
        assertEquals(20, call("rentSation/getStationInfo?stationId=1&date=" + day(1)).get("count").getAsInt());
    }

    /** The order's row in the list of the given kind that the orders hub shows, laid out as a user sees it. */
    private View hubRow(android.support.v4.app.FragmentActivity hub, Class<? extends Fragment> kind, int id) throws Exception {
        FragmentManager fm = hub.getSupportFragmentManager();
        // The hub adds its list fragments after startup, so the test waits until the fragment of
        // the given kind exists.
        await(() -> find(fm, kind) != null);
        RecyclerView list = find(fm, kind).getView().findViewById(R.id.list_view);
        // Each row shows its order id, so the row is found by that text.
        await(() -> AppStart.row(list, String.valueOf(id)) != null);
        return AppStart.row(list, String.valueOf(id));
    }

    private static boolean shows(Activity a, int... strings) {
        // Returns false at the first string that is not shown. With no ids given it returns true.
        for (int s : strings) if (!AppStart.hasText(a.getWindow().getDecorView(), a.getString(s))) return false;
        return true;
    }

    @Test
    public void orderHubMeetingOrderAndItsAttendeesShowTheirButtons() throws Exception {
        // Room 2 in six days, slots 20 to 22.
        int id = book(2, day(6), 20, 22);
        com.brarevio.newBean.OrderListActivity hub = Robolectric.buildActivity(com.brarevio.newBean.OrderListActivity.class).setup().get();
        View row = hubRow(hub, MeetStatusOrderListFragment.class, id);
        // The unpaid order's row offers both pay now and cancel.
        assertTrue(AppStart.hasText(row, hub.getString(R.string.order_pay_now)) && AppStart.hasText(row, hub.getString(R.string.order_cacel)));
        row.performClick();
        MeetOrderDetailActivity detail = AppStart.next(hub, MeetOrderDetailActivity.class);
        // The order number field holds the id once the detail has loaded.
        await(() -> String.valueOf(id).equals(text(detail, R.id.rent_hour_order_number)));
        assertTrue(shows(detail, R.string.order_pay_now, R.string.order_cacel, R.string.new_add_participant_text));
        // the attendees: the app's list (brarevio://MeetingPeopleList) and its editor
        AppStart.tap(detail.getWindow().getDecorView(), detail.getString(R.string.new_add_participant_text));
        MeetingPeopleListActivity people = AppStart.next(detail, MeetingPeopleListActivity.class);
        AppStart.tap(people.getWindow().getDecorView(), people.getString(R.string.meeting_people_add));
        RentHourMeetOrderPeopleEditActivity edit = AppStart.next(people, RentHourMeetOrderPeopleEditActivity.class);
        assertTrue(shows(edit, R.string.add_contact, R.string.save));
    }

    @Test
    public void attendeesSavedFromTheOrderDetailKeepTheSendMessageChoice() throws Exception {
        // an order booked with one attendee, who is to get a text message
        int id = call("meetingroomOrder/orderCreate?meetingRoomId=3&reserveDate=" + day(9) + "&startTime=20&endTime=22&theme=t&paySource=1"
                + "&meetingUserName=Li&meetingUserMobile=13800000001&isSMSReminder=true").get("orderId").getAsInt();
        com.brarevio.newBean.OrderListActivity hub = Robolectric.buildActivity(com.brarevio.newBean.OrderListActivity.class).setup().get();
        hubRow(hub, MeetStatusOrderListFragment.class, id).performClick();
        MeetOrderDetailActivity detail = AppStart.next(hub, MeetOrderDetailActivity.class);
        await(() -> String.valueOf(id).equals(text(detail, R.id.rent_hour_order_number)));
        // the attendees' screen: the user turns the send-message switch off and goes back
        AppStart.tap(detail.getWindow().getDecorView(), detail.getString(R.string.modify_participant_text));
        // The started intent is kept so its result can be routed back to the detail screen below.
        Intent open = shadowOf(detail).getNextStartedActivity();
        MeetingPeopleListActivity people = Robolectric.buildActivity(MeetingPeopleListActivity.class, open).setup().get();
        await(() -> { AppStart.layout(people); return people.findViewById(R.id.switch_meeting_people_list) != null; });
        android.widget.Switch send = people.findViewById(R.id.switch_meeting_people_list);
        assertTrue(send.isChecked());
        // performClick toggles the switch off before the user leaves through the back button.
        send.performClick();
        people.findViewById(R.id.head_view_back).performClick();
        assertTrue(people.isFinishing());
        // The people screen's result code and intent are forwarded exactly as it set them on
        // finishing.
        shadowOf(detail).receiveResult(open, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        AppStart.answered(detail);
        // the order keeps its attendee and now sends no message
        JsonObject order = backend.store().byId("orders", id);
        assertEquals("13800000001", order.get("meetingUserMobile").getAsString());
        // The store keeps the flag as the string "false", which is why it is compared as a string.
        assertEquals("false", order.get("isSMSReminder").getAsString());
    }

    @Test
    public void deskOrderAndTheDeskConfirmPagesChoicesShowTheirButtons() throws Exception {
        // an unpaid desk order in the orders hub and its detail
        int id = call("rentPay/pay?stationId=2&count=1&date=" + day(3)).get("orderId").getAsInt();
        com.brarevio.newBean.OrderListActivity hub = Robolectric.buildActivity(com.brarevio.newBean.OrderListActivity.class,
                new Intent(app, com.brarevio.newBean.OrderListActivity.class).putExtra("order_cate", 1)).setup().get();
        View row = hubRow(hub, cn.lanlarex.desk.order.DeskOrderListFragment.class, id);
        assertTrue(AppStart.hasText(row, hub.getString(R.string.order_pay_now)));
        row.performClick();
        Activity detail = AppStart.next(hub, com.brarevio.newBean.ui.lease.NBDeskOrderDetailActivity.class);
        await(() -> String.valueOf(id).equals(text(detail, R.id.rent_hour_order_number)));
        assertTrue(shows(detail, R.string.order_pay_now, R.string.order_cacel));
        // the stand-in forgets the order: the class's other tests count the desk orders they make
        backend.store().list("orders").remove(backend.store().byId("orders", id));

        // the short-rent desks by the app's route, a desk's confirm page, and its company and coupon choices
        com.lanlarex.jbInterceptor.JumpInterceptor.getInstance().interceptWithIntent(hub, com.lanlarex.jbInterceptor.JumpInterceptor.getInstance().getSchemePrefix()
                + "ShortRentDesk", new Intent().putExtra("cityCode", "110100").putExtra("cityName", "北京"));
        Activity desks = AppStart.next(hub, com.brarevio.newBean.ui.lease.JBShortRentDeskActivity.class);
        RecyclerView stations = desks.findViewById(R.id.meetingRoomRecyclerView);
        // The order button's label is used both to find the station row and to tap it.
        String book = desks.getString(R.string.long_rent_workstage_tab_order);
        await(() -> AppStart.row(stations, book) != null);
        AppStart.tap(AppStart.row(stations, book), book);
        await(() -> shadowOf(desks).peekNextStartedActivity() != null);
        Activity confirm = AppStart.next(desks, com.brarevio.newBean.ui.lease.JBShortRentDeskOrderConfirmActivity.class);
        AppStart.tap(confirm.getWindow().getDecorView(), confirm.getString(R.string.order_company));
        Activity companies = AppStart.next(confirm, cn.lanlarex.meetinganddesk.OrderCompanyActivity.class);
        await(() -> { AppStart.layout(companies); return shows(companies, R.string.order_company_create); });
        assertTrue(AppStart.hasText(companies.getWindow().getDecorView(), "示例科技有限公司"));
        // Personal payment is chosen before the coupons row, so the coupon screen opens for a
        // personal order.
        AppStart.tap(confirm.getWindow().getDecorView(), confirm.getString(R.string.payment_method_type_personal_pay));
        AppStart.tap(confirm.getWindow().getDecorView(), confirm.getString(R.string.coupons));
        Activity coupons = AppStart.next(confirm, cn.lanlarex.meetinganddesk.RentHourCouponActivity.class);
        AppStart.layout(coupons);
        assertTrue(shows(coupons, R.string.confirm) && AppStart.hasText(coupons.getWindow().getDecorView(), "工位体验券"));
    }

    @Test
    public void aCompanyWithoutCouponsDropsThePersonalCoupon() throws Exception {
        // Room 1 in five days, slots 26 to 28 (13:00 to 14:00).
        MeetingRoomReserveVo vo = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(call("meetingroom/reserve?id=1&start=26&end=28&date=" + day(5)), MeetingRoomReserveVo.class);
        Intent intent = new Intent(app, MeetingOrderConfirmActivity.class).putExtra("MeetingRoomVo", vo);
        MeetingOrderConfirmActivity page = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, intent).setup().visible().get();
        // 个人支付 takes the room's coupon, ¥20 off
        page.findViewById(R.id.ll_meeting_order_confirm_payment).performClick();
        android.widget.ListView ways = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Item 1 of the dialog is personal payment, which applies the room's coupon.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        assertTrue(text(page, R.id.tv_meeting_order_confirm_coupon_cost).contains("20"));
        // then 企业支付 and the company, which can't take coupons: the coupon row goes
        page.findViewById(R.id.ll_meeting_order_confirm_payment).performClick();
        ways = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
        Intent pick = shadowOf(page).getNextStartedActivity();
        cn.lanlarex.meetinganddesk.OrderCompanyActivity companies = Robolectric.buildActivity(cn.lanlarex.meetinganddesk.OrderCompanyActivity.class, pick).setup().visible().get();
        // Item 0 is the company that has no coupons. Picking it hides the coupon row, as the
        // assertion below checks.
        find(companies.getSupportFragmentManager(), cn.lanlarex.meetinganddesk.OrderCompanyFragment.class).onItemClick(0);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        assertEquals(View.GONE, page.findViewById(R.id.ll_place_order_company_coupon).getVisibility());
        page.findViewById(R.id.et_meeting_order_confirm_theme_name).performClick();
        // Theme index 0 is given so the commit is not refused for a missing theme.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("meet_theme", 0));
        page.findViewById(R.id.tv_meeting_order_confirm_commit).performClick();
        await(page::isFinishing);
        // the stored order has no coupon: the full ¥200 and the coupon still unused
        java.util.List<JsonObject> orders = backend.store().list("orders");
        // The store's last order is the one this page just committed.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(0, order.get("couponAmount").getAsInt());
        assertEquals(200, order.get("amount").getAsInt());
        // Coupon 1 keeps status 0 because the company order did not use it.
        assertEquals(0, backend.store().byId("coupons", 1).get("status").getAsInt());
    }

    @Test
    public void payingAnAlipayOrderByWeChatAsksForWeChat() throws Exception {
        // Room 4 in seven days, slots 20 to 22.
        int id = book(4, day(7), 20, 22);
        // payWay 1 is set only while the screen loads. It is removed right after loading, so a
        // payWay found later can only come from the payment request.
        backend.store().byId("orders", id).addProperty("payWay", 1);
        cn.lanlarex.meeting.beans.OrderMeetVO vo = new cn.lanlarex.meeting.beans.OrderMeetVO();
        vo.setOrderId(id);
        Intent intent = new Intent(app, cn.lanlarex.meeting.order.MeetingOrderDetailActivity.class).putExtra("rentOrderVO", vo);
        Activity detail = Robolectric.buildActivity(cn.lanlarex.meeting.order.MeetingOrderDetailActivity.class, intent).setup().visible().get();
        await(() -> String.valueOf(id).equals(text(detail, R.id.rent_hour_order_number)));
        // the screen has read the Alipay order; the payment request stores the channel it asks for
        backend.store().byId("orders", id).remove("payWay");
        // pay, and 微信 in the channel dialog
        detail.findViewById(R.id.order_payment_Lay_pay).performClick();
        android.widget.ListView channels = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Confirms that dialog item 1 is labelled with the order_WeChat string before it is
        // tapped, so the position used below is the right one.
        assertEquals(detail.getString(R.string.order_WeChat), ((TextView) channels.getAdapter().getView(1, null, channels).findViewById(android.R.id.text1)).getText().toString());
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        // Waits until the payment request stores a channel again. The stored value 3 is the
        // channel that picking item 1 asks for.
        await(() -> backend.store().byId("orders", id).has("payWay"));
        assertEquals(3, backend.store().byId("orders", id).get("payWay").getAsInt());
    }

    /** The order detail of cn.lanlarex.meeting.order, opened with the newest order as the meeting order list holds it (not a type 1 meeting). */
    private Activity rentOrderDetail(int id) throws Exception {
        // Row 0 is the newest order. The await below checks that the screen shows the expected id,
        // so the wait only succeeds if that row is the order asked for.
        JsonObject row = call("rentMeetingRoom/rentOrderList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        cn.lanlarex.meeting.beans.OrderMeetVO vo = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(row, cn.lanlarex.meeting.beans.OrderMeetVO.class);
        Intent intent = new Intent(app, cn.lanlarex.meeting.order.MeetingOrderDetailActivity.class).putExtra("rentOrderVO", vo);
        Activity detail = Robolectric.buildActivity(cn.lanlarex.meeting.order.MeetingOrderDetailActivity.class, intent).setup().visible().get();
        await(() -> String.valueOf(id).equals(text(detail, R.id.rent_hour_order_number)));
        return detail;
    }

    @Test
    public void anOrderPaidByHoursShowsNothingPaid() throws Exception {
        // Room 2 in eight days, slots 24 to 26.
        int id = book(2, day(8), 24, 26);
        // the order was paid with one of the company's free hours: the fields the order screens read
        JsonObject stored = backend.store().byId("orders", id);
        stored.addProperty("payWay", 4);
        stored.addProperty("discountHours", 1);
        // With discountHours 1 and orderAmt 200 the free hour covers the whole amount, so the
        // actual amount shown is 0.00.
        stored.addProperty("orderAmt", 200);
        Activity detail = rentOrderDetail(id);
        // the hours cover the ¥200: nothing was paid in money
        assertEquals(detail.getString(R.string.rent_hour_order_details_unit, "0.00"), text(detail, R.id.rent_hour_order_actual));
    }

    @Test
    public void anAttendeeEditedFromTheOrderDetailKeepsItsPlace() throws Exception {
        int id = book(2, day(10), 20, 22);
        Activity detail = rentOrderDetail(id);
        AppStart.tap(detail.getWindow().getDecorView(), detail.getString(R.string.rent_hour_meet_order_people_edit));
        cn.lanlarex.meeting.order.MeetingOrderPeopleListActivity people = AppStart.next(detail, cn.lanlarex.meeting.order.MeetingOrderPeopleListActivity.class);
        RecyclerView list = people.findViewById(R.id.rent_hour_people_list);
        AppStart.layout(people);
        // Taps the first attendee row, which opens the editor for a result.
        list.getChildAt(0).performClick();
        // the editor gets a parcelled copy of the request, as on a device
        org.robolectric.shadows.ShadowActivity.IntentForResult open = AppStart.forResult(people, cn.lanlarex.meeting.order.MeetingOrderPeopleEditActivity.class);
        // Writing the intent to a Parcel and reading it back gives the editor new extra objects.
        // An in-place change the editor makes to an extra cannot reach the people screen's
        // objects, so only the returned result can carry the edit.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        open.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        cn.lanlarex.meeting.order.MeetingOrderPeopleEditActivity edit = Robolectric.buildActivity(cn.lanlarex.meeting.order.MeetingOrderPeopleEditActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ((TextView) edit.findViewById(R.id.rent_hour_order_people)).setText("Li Lei");
        ((TextView) edit.findViewById(R.id.rent_hour_order_phone)).setText("13800000001");
        // Saving finishes the editor with its result set. That result is forwarded to the people
        // screen next.
        AppStart.tap(edit.getWindow().getDecorView(), edit.getString(R.string.save));
        assertTrue(edit.isFinishing());
        shadowOf(people).receiveResult(open.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // the edited attendee takes the place of the one tapped
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(AppStart.row(list, "Li Lei"));
    }

    @Test
    public void theConfirmPageShowsOneAlipayRow() throws Exception {
        JsonObject info = call("rentSation/getStationInfo?stationId=1&date=" + day(2));
        cn.lanlarex.desk.beans.StationInfoVo station = cn.lanlarex.www.utils.GsonUtils.getGson().fromJson(info, cn.lanlarex.desk.beans.StationInfoVo.class);
        Intent intent = new Intent(app, cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity.class).putExtra("stationInfoVO", station);
        Activity page = Robolectric.buildActivity(cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity.class, intent).setup().visible().get();
        await(() -> true);
        View method = page.findViewById(R.id.view_payment_method);
        assertEquals(View.VISIBLE, method.getVisibility());
        // The Alipay layout id must occur exactly once inside the payment method view.
        assertEquals(1, count(method, R.id.layout_payment_method_alipay));
    }

    private static int count(View v, int id) {
        // The view itself counts if its id matches. Every descendant is then searched, so nested
        // matches are added up.
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }
}
