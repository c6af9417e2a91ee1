package com.brarevio.newBean.ui.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.desk.order.DeskOrderApi;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meeting.beans.RoomReserveVo;
import cn.lanlarex.meeting.order.MeetingOrderApi;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.MeetingRefundDetailActivity;
import com.brarevio.newBean.MeetingRefundListFragment;
import com.brarevio.newBean.MeetingRefundListVo;
import com.brarevio.newBean.R;
import com.brarevio.newBean.RefundListActivity;
import com.brarevio.newBean.ui.home.MainActivity;
import com.brarevio.orderbase.OrderTestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Meeting rooms, desks and the pay result through the app's own screens (the JB/NB subclasses): reached from
 * the main screen by the lanlarex:// routes the app uses, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NBLeaseJobsTest {
    /**
     * Application from AppStart.start(). Its preferences hold the session and user flags that the
     * screens read.
     */
    private Application app;
    private MainActivity main;
    /**
     * Controller of the main screen, kept so the After step can close it.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> home;
    /**
     * Backend session token. It is null until the login call returns, so the login request itself
     * goes out with no cookie.
     */
    private String token;

    /** The test ends once the home screen's requests have answered, and closes it: no late reply reaches the next test. */
    @After
    public void closeHome() throws Exception {
        AppStart.close(home);
    }

    @Before
    public void startSignedIn() throws Exception {
        // the last test's application held the cookie interceptors
        HttpConfig.getInstance().getInterceptors().clear();
        // Started after the interceptors are cleared, so only this run's application adds its own.
        app = AppStart.start();
        // Rebuilds these API singletons against this run's backend, as they would otherwise keep a
        // server from an earlier test class.
        OrderTestSupport.freshApis(RentApi.class, MeetingOrderApi.class, DeskOrderApi.class, com.brarevio.orderbase.evaluate.EvaluateApi.class);
        // call returns the reply's data object here, because the login data is an object; the
        // token is read from it.
        token = call("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").get("token").getAsString();
        // kept as the app keeps its session (under its cookie key), with the signed-in flag and mobile
        SpUtils.put(app, "CookieFile", WebCookieManager.userIdCookieKey, token);
        SpUtils.put(app, "USER_INFO", "USER_INFO_MOBILE", "13800000000");
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        // the user allowed location before: no permission screen comes first
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built only once the session, flags and permissions are stored, so the main screen starts
        // signed in with no prompt in front.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
    }

    /** A request as the signed-in user straight to the stand-in (what the server or another phone did). */
    private JsonObject call(String pathAndQuery) throws Exception {
        // The path and query are appended straight to the backend base URL, and the request is a
        // plain GET.
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.backend().url() + pathAndQuery).openConnection();
        // The session goes as the wuid cookie. It is skipped only while token is still null,
        // during login.
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // With the \A delimiter, next() returns the whole body as one string.
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            // Any retCode other than 0 fails the test, with the full reply as the message.
            assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
            // Returns data when it is an object, and otherwise the whole reply. Each caller has to
            // know which shape its path answers with.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }

    /**
     * Same request for lambdas passed to AppStart.await, which cannot throw checked exceptions.
     * Any failure becomes an AssertionError that ends the test.
     */
    private JsonObject call0(String pathAndQuery) {
        try {
            return call(pathAndQuery);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Local date offset by whole 24-hour steps from now. For example, -1 gives yesterday and 4
     * gives the date four days on; the long literal keeps the product from overflowing int.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** Follows a lanlarex:// route from the given screen, as the app's links do, and opens what it starts. */
    private static <T extends Activity> T route(Activity from, String name, Intent extras, Class<T> expected) {
        // Only the route name is passed in; the interceptor's own scheme prefix is put in front of
        // it.
        JumpInterceptor.getInstance().interceptWithIntent(from, JumpInterceptor.getInstance().getSchemePrefix() + name, extras);
        // AppStart.next then yields the screen that the route started from the source, as the
        // expected type.
        return AppStart.next(from, expected);
    }

    /**
     * Depth-first search over the fragments, then the child managers of added fragments. Returns
     * the first instance of the type, or null while none is attached, which is why callers wait on
     * it.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Child fragment managers are searched only for fragments that are added.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Null when the view is absent. A view under that id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void shortRentDeskIsBookedThroughTheAppsScreens() throws Exception {
        // no city picked yet: the app's default, Beijing's 110000
        JBShortRentDeskActivity desks = route(main, "ShortRentDesk", new Intent(), JBShortRentDeskActivity.class);
        // The list is taken before the city screen opens; it keeps filling while that screen is in
        // front.
        RecyclerView list = desks.findViewById(R.id.meetingRoomRecyclerView);
        // the title opens the cities that have short-rent desks
        desks.findViewById(R.id.head_title).performClick();
        cn.lanlarex.meeting.SelectRentWorkStageActivity cities = AppStart.next(desks, cn.lanlarex.meeting.SelectRentWorkStageActivity.class);
        RecyclerView cityRows = cities.findViewById(R.id.workstage_list_recyclerView);
        // Only checks that the city list offers a Beijing row; no city is picked.
        AppStart.await(() -> AppStart.row(cityRows, "北京") != null);
        // the app's own adapter lists Beijing's short-rent desks
        assertTrue(list.getAdapter() instanceof JBRentStationAdapter);
        JBRentStationAdapter adapter = (JBRentStationAdapter) list.getAdapter();
        // Layout runs on each pass so the RecyclerView binds new rows. More than one station is
        // needed because the row at index 1 is booked.
        AppStart.await(() -> {
            AppStart.layout(desks);
            return adapter.getItemCount() > 1;
        });
        // The row on screen is found by the second station's name, taken from the adapter's own
        // data.
        View row = AppStart.row(list, adapter.stations.get(1).getWorkstageName());
        row.findViewById(R.id.rent_station_button).performClick();

        // the station's details come back and the app's confirm page opens with them
        AppStart.await(() -> shadowOf(desks).peekNextStartedActivity() != null);
        JBShortRentDeskOrderConfirmActivity confirm = AppStart.next(desks, JBShortRentDeskOrderConfirmActivity.class);
        assertTrue(confirm.getSupportFragmentManager().findFragmentById(R.id.fragment_payment_method) instanceof JBDeskPaymentMethodFragment);
        // The submit label and the quota text colour come from the app's own resources, which ties
        // the page to the app's layout.
        assertEquals(confirm.getString(R.string.order_create_pay), text(confirm.getWindow().getDecorView(), R.id.order_payment_submit));
        assertEquals(confirm.getResources().getColor(R.color.base_theme_text_color),
                ((TextView) confirm.findViewById(R.id.order_payment_quota)).getCurrentTextColor());
        // Order count before submitting, so the wait below can see exactly one new order.
        int before = call("rentOrder/getList?currentPageNo=1").getAsJsonArray("result").size();
        confirm.findViewById(R.id.order_payment_submit).performClick();
        // call0 is used because await's lambda cannot throw. An error reply fails the test here
        // instead of looping.
        AppStart.await(() -> call0("rentOrder/getList?currentPageNo=1").getAsJsonArray("result").size() == before + 1);
        // The first row of page 1 is taken as the new order, so this relies on the list putting
        // the newest order first.
        JsonObject order = call("rentOrder/getList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        // day(0) means the desk was booked for today.
        assertEquals(day(0), order.get("day").getAsString());
        // no payment provider is reached: the order stays unpaid
        assertEquals(1, order.get("orderStatus").getAsInt());
    }

    @Test
    public void aFinishedMeetingIsRatedFromTheOrders() throws Exception {
        // yesterday's meeting, paid: its end has passed, so it is finished and offers 评价
        int id = call("meetingroomOrder/orderCreate?meetingRoomId=4&reserveDate=" + day(-1)
                + "&startTime=20&endTime=22&theme=t&paySource=1").get("orderId").getAsInt();
        // Marked paid directly in the store, so no payment screen is involved.
        AppStart.backend().store().markPaid(String.valueOf(id));
        com.brarevio.newBean.OrderListActivity orders = route(main, "orderList", new Intent(), com.brarevio.newBean.OrderListActivity.class);
        // The meeting-order fragment can sit inside another fragment, so find also searches child
        // managers; the test waits until it is attached.
        AppStart.await(() -> find(orders.getSupportFragmentManager(), cn.lanlarex.meeting.MeetStatusOrderListFragment.class) != null);
        RecyclerView list = find(orders.getSupportFragmentManager(), cn.lanlarex.meeting.MeetStatusOrderListFragment.class)
                .getView().findViewById(R.id.list_view);
        // Rows are matched by the order id shown in them.
        AppStart.await(() -> AppStart.row(list, String.valueOf(id)) != null);
        View evaluate = AppStart.row(list, String.valueOf(id)).findViewById(R.id.tv_evaluate);
        // isShown is true only if the view and every parent are visible.
        assertTrue(evaluate.isShown());
        evaluate.performClick();
        com.brarevio.orderbase.evaluate.EvaluateActivity rate = AppStart.next(orders, com.brarevio.orderbase.evaluate.EvaluateActivity.class);
        ((android.widget.EditText) rate.findViewById(R.id.et_evaluate)).setText("准时结束，设备好用");
        rate.findViewById(R.id.head_right).performClick();
        // The rating screen finishes itself once its submission is done. The checks below read the
        // backend only after that.
        AppStart.await(rate::isFinishing);
        // rated once: the order offers it no more
        assertEquals(0, call("meetingroomOrder/orderDetail?orderId=" + id).get("isComment").getAsInt());
        assertEquals(4, call("meetingroomOrder/orderDetail?orderId=" + id).get("orderStatus").getAsInt());
    }

    @Test
    public void meetingRoomIsBookedOnTheAppsConfirmPage() throws Exception {
        // the room and hours as a page of the app hands them to the confirm route
        JsonObject room = new JsonObject();
        room.addProperty("meetingRoomId", 2);
        room.addProperty("meetingroomName", "望京B202");
        room.addProperty("stageName", "望京空间");
        room.addProperty("selectDate", day(4));
        room.addProperty("startTime", day(4) + " 14:00:00");
        room.addProperty("endTime", day(4) + " 16:00:00");
        room.addProperty("hours", "2");
        room.addProperty("totalPrice", 400);
        room.addProperty("rentalPrice", 400);
        room.addProperty("payHours", "0");
        RoomReserveVo reserve = GsonUtils.getGson().fromJson(room, RoomReserveVo.class);
        // The reserve object travels under the roomReserveVo extra. The route opens the confirm
        // page directly, with no room screen before it.
        JBShortRentMeetOrderConfirmActivity confirm = route(main, "ShortRentMeetOrderConfirm",
                new Intent().putExtra("roomReserveVo", reserve), JBShortRentMeetOrderConfirmActivity.class);
        // the app's layout with its own payment fragment
        Fragment payment = confirm.getSupportFragmentManager().findFragmentById(R.id.fragment_payment_method);
        assertTrue(payment instanceof JBMeetPaymentMethodFragment);
        assertEquals(confirm.getString(R.string.order_create_pay), text(confirm.getWindow().getDecorView(), R.id.order_payment_submit));
        assertEquals(confirm.getResources().getColor(R.color.base_theme_text_color),
                ((TextView) confirm.findViewById(R.id.order_payment_quota)).getCurrentTextColor());

        // Submitting creates the order on the backend.
        confirm.findViewById(R.id.order_payment_submit).performClick();
        // Waits for any meeting order to exist, which relies on this user having none before this
        // test.
        AppStart.await(() -> call0("meetingroomOrder/orderList?currentPageNo=1").getAsJsonArray("result").size() > 0);
        JsonObject order = call("meetingroomOrder/orderList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("望京B202", order.get("meetingroomName").getAsString());
        assertEquals(day(4), order.get("reserveDate").getAsString());
        // count matches the 2 hours handed over in the reserve object.
        assertEquals(2.0, order.get("count").getAsDouble(), 0);
        // the pay stand-in answers unpaid: the order waits for payment (meeting status 1)
        assertEquals(1, order.get("orderStatus").getAsInt());
    }

    @Test
    public void refundOfACancelledPaidMeetingIsListedAndShown() throws Exception {
        // Made on the backend five days ahead for room 3. The refund later shows that room's name.
        int id = call("meetingroomOrder/orderCreate?meetingRoomId=3&reserveDate=" + day(5)
                + "&startTime=20&endTime=22&theme=t&paySource=1").get("orderId").getAsInt();
        // The amount to pay is read before paying, for comparison with the refund.
        BigDecimal paid = call("meetingroomOrder/orderDetail?orderId=" + id).get("payAmount").getAsBigDecimal();
        // Paid and then cancelled, in that order, so the cancellation leads to a refund entry.
        AppStart.backend().store().markPaid(String.valueOf(id));
        call("meetingroomOrder/orderCancel?orderId=" + id);

        RefundListActivity refunds = route(main, "RefundList", new Intent(), RefundListActivity.class);
        AppStart.await(() -> find(refunds.getSupportFragmentManager(), MeetingRefundListFragment.class) != null);
        MeetingRefundListFragment list = find(refunds.getSupportFragmentManager(), MeetingRefundListFragment.class);
        // Layout runs each pass so the adapter's rows bind. Waiting on getDataCount covers the
        // list's own request.
        AppStart.await(() -> {
            AppStart.layout(refunds);
            return list.getAdapter() != null && list.getAdapter().getDataCount() >= 1;
        });
        // Item 0 is taken as this order's refund, so no other refund may be listed.
        MeetingRefundListVo refund = (MeetingRefundListVo) list.getAdapter().getItem(0);
        assertEquals(id, refund.getOrderId());
        assertEquals("国贸C301", refund.getName());
        // compareTo rather than equals, so amounts that differ only in scale, such as 400 and
        // 400.00, still match.
        assertEquals(0, paid.compareTo(refund.getAmount()));

        // Opens the detail screen as a tap on the first row would.
        list.onItemClick(0);
        MeetingRefundDetailActivity detail = AppStart.next(refunds, MeetingRefundDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.shop_order_rv);
        // The detail rows bind after its own request. Seeing the order id in order_source shows
        // that the data has arrived.
        AppStart.await(() -> {
            AppStart.layout(detail);
            return String.valueOf(id).equals(text(rows, R.id.order_source));
        });
        assertEquals(detail.getString(R.string.meet_refund_wait_check), text(rows, R.id.shop_refund_order_state));
        // The refund number shown is the refund's own id, not the order's.
        assertEquals(String.valueOf(refund.getId()), text(rows, R.id.order_return_state_number));
        assertEquals("国贸C301 " + refund.getWorkstageName(), text(rows, R.id.order_name_text));
        assertEquals(View.VISIBLE, rows.findViewById(R.id.layout_apply_time).getVisibility());
    }

    @Test
    public void payStateShowsThePaidOrderAndLeadsToTheOrders() throws Exception {
        // Built in the test; no backend request is needed, because the screen shows only what the
        // intent carries.
        OrderInfo paid = new OrderInfo();
        paid.setOrderId("M00000042");
        paid.setPayWay(1);
        paid.setOrderAmt(new BigDecimal("120.5"));
        paid.setTimeLength(2);
        OrderPayStateActivity state = route(main, "OrderPayState", new Intent().putExtra("OrderInfo", paid)
                .putExtra("order_cate", 1), OrderPayStateActivity.class);
        // payWay 1 is expected to show the Alipay label.
        assertEquals(state.getString(R.string.order_pay_aliPay), text(state.getWindow().getDecorView(), R.id.order_pay_msg_way_text));
        assertEquals("M00000042", text(state.getWindow().getDecorView(), R.id.order_pay_msg_number_text));
        // timeLength 2 appears as "2.0" inside the minutes string.
        assertEquals(state.getString(R.string.order_pay_msg_min2, "2.0"), text(state.getWindow().getDecorView(), R.id.order_pay_msg_min_text));
        // Checked with contains, because the money text holds more than the amount.
        assertTrue(text(state.getWindow().getDecorView(), R.id.order_pay_msg_money_text).contains("120.5"));

        // The look-up button finishes this screen and starts the order list.
        state.findViewById(R.id.order_pay_msg_look).performClick();
        assertTrue(state.isFinishing());
        Intent orders = shadowOf(state).getNextStartedActivity();
        // The order list gets the same order_cate that the pay screen was given.
        assertEquals(1, orders.getIntExtra("order_cate", 0));
        assertEquals(com.brarevio.newBean.OrderListActivity.class.getName(), orders.getComponent().getClassName());
    }
}
