/*
 * Drives the event ticket flow against the backend's stored orders. It books from a web screen
 * through ActivitiesOrderConfirmActivity and pays on ActivitesOrderPayNowActivity. WeChat's pay
 * replies arrive through WXPayEntryActivity, and the pay state screen shows the result. Each test
 * starts signed in through OrderTestSupport, with the ActivitiesManager and RentManager singletons
 * rebuilt before and after and the pay callback listeners cleared. Robolectric does not start
 * activities on its own, so each screen is built from the intent the previous one started. A
 * WeChat reply is delivered by building WXPayEntryActivity with a response code.
 */
package com.brarevio.newBean.ui.activitys;

import static com.brarevio.orderbase.OrderTestSupport.await;
import static com.brarevio.orderbase.OrderTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.www.pay.PayCallbackManager;

import com.brarevio.newBean.R;
import com.brarevio.newBean.manager.ActivitiesManager;
import com.brarevio.newBean.ui.WebActivity;
import com.brarevio.newBean.ui.home.MemberCenterActivity;
import com.brarevio.newBean.ui.lease.OrderPayStateActivity;
import com.brarevio.newBean.wxapi.WXPayEntryActivity;
import com.brarevio.orderbase.OrderTestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Booking an event ticket from its web page, WeChat's pay reply and the pay state. */
@RunWith(RobolectricTestRunner.class)
public class EventTicketPayJobsTest {
    /**
     * These API singletons keep the server they were made with, so they are rebuilt around every
     * test to follow its backend.
     */
    private static final Class<?>[] APIS = {ActivitiesManager.class, RentManager.class};
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.freshApis(APIS);
        backend = OrderTestSupport.startSignedIn();
        // Clears the pay listeners, so only the screens built in this test react to the WeChat
        // replies it sends.
        PayCallbackManager.getInstance().clearListeners();
    }

    @After
    public void tearDown() throws Exception {
        OrderTestSupport.freshApis(APIS);
    }

    private WebActivity eventPage() {
        // The event page is the backend's regAgreement page opened in WebActivity. The class name
        // set below makes the intent name the screen it builds.
        Intent intent = new Intent().putExtra("url", backend.url() + "regAgreement");
        return Robolectric.buildActivity(WebActivity.class, intent.setClassName("com.brarevio.newBean", WebActivity.class.getName())).setup().get();
    }

    private static String route(String name) {
        // Builds the full route: the interceptor's scheme prefix followed by the route name and
        // its query.
        return JumpInterceptor.getInstance().getSchemePrefix() + name;
    }

    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog was shown or the latest one is closed, so a wait on the
        // message stays false until a dialog is up.
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : null;
    }

    @Test
    public void bookATicketFromTheEventPage() throws Exception {
        WebActivity web = eventPage();
        // the page's "book" button: the bookingTickets route, handled inside the web screen
        JumpInterceptor.getInstance().interceptPlain(web, route("bookingTickets?ticketId=2&name=demo"));
        // peek leaves the intent in the queue, so the get in the next statement still finds it.
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        ActivitiesOrderConfirmActivity confirm = Robolectric.buildActivity(ActivitiesOrderConfirmActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        assertEquals("设计分享夜", ((TextView) confirm.findViewById(R.id.activites_ticket_infos_summary)).getText().toString());
        assertEquals("静安路演厅", ((TextView) confirm.findViewById(R.id.activites_ticket_infos_middle_location)).getText().toString());

        confirm.findViewById(R.id.order_payment_submit).performClick();
        // Submitting closes the confirm screen, and the intent it started carries the new order's
        // id to the pay screen.
        await(confirm::isFinishing);
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        String orderId = payIntent.getStringExtra("orderId");
        ActivitesOrderPayNowActivity pay = Robolectric.buildActivity(ActivitesOrderPayNowActivity.class, payIntent).setup().get();
        TextView number = pay.findViewById(R.id.order_pay_number_ed);
        // The number field fills only once the pay screen has loaded the order, so the title check
        // below reads loaded data.
        await(() -> orderId.equals(number.getText().toString()));
        assertEquals("设计分享夜", ((TextView) pay.findViewById(R.id.activites_ticket_infos_summary)).getText().toString());
        JsonObject order = backend.store().byId("orders", orderId);
        // A newly booked order is unpaid (status 0) and carries the event's price of 50.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(50, order.get("amount").getAsInt());

        // a sold-out event: the server refuses, no order screen opens
        JsonObject soldOut = backend.store().add("activities", new JsonParser().parse("{\"name\":\"满员讲座\",\"stock\":0,"
                + "\"ticketPrice\":10,\"createTime\":1893542400000,\"endTime\":1893553200000}").getAsJsonObject());
        JumpInterceptor.getInstance().interceptPlain(web, route("bookingTickets?ticketId=" + soldOut.get("id").getAsString() + "&name=demo"));
        await(() -> "已售罄".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows only as a toast; no screen may have been started.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void weChatReplyPaysOnlyWhatTheServerMarkedPaid() throws Exception {
        // booked for Alipay, then paid with WeChat on the pay screen
        String orderId = call("activityTicketsApp/submitTickets?ticketId=2&userName=demo&payWay=1").get("data").getAsString();
        Intent intent = new Intent().setClassName("com.brarevio.newBean", ActivitesOrderPayNowActivity.class.getName()).putExtra("orderId", orderId);
        ActivitesOrderPayNowActivity pay = Robolectric.buildActivity(ActivitesOrderPayNowActivity.class, intent).setup().get();
        await(() -> orderId.equals(((TextView) pay.findViewById(R.id.order_pay_number_ed)).getText().toString()));
        pay.findViewById(R.id.shop_order_confirm_pay_wechat).performClick();
        // WeChat is picked before submitting, so the submit takes the WeChat path.
        pay.findViewById(R.id.order_payment_submit).performClick();
        // no WeChat on this phone
        await(() -> pay.getString(R.string.order_pay_wx_not).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // WeChat answers "cancelled": unpaid, the screen offers the list or another try
        Robolectric.buildActivity(WXPayEntryActivity.class, IWXAPI.putRespForTest(new Intent(), -2)).setup();
        assertEquals(pay.getString(R.string.order_pay_failure_message), dialogMessage());
        // After the cancel, the server's payStatus stays 0.
        assertEquals(0, backend.store().byId("orders", orderId).get("payStatus").getAsInt());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the next reply
        // arrives.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the provider's notice marks it paid, then WeChat answers ok: the pay state screen
        backend.store().markPaid(orderId);
        Robolectric.buildActivity(WXPayEntryActivity.class, IWXAPI.putRespForTest(new Intent(), 0)).setup();
        await(pay::isFinishing);
        Intent stateIntent = shadowOf(pay).getNextStartedActivity();
        OrderPayStateActivity state = Robolectric.buildActivity(OrderPayStateActivity.class, stateIntent).setup().get();
        assertEquals(orderId, ((TextView) state.findViewById(R.id.order_pay_msg_number_text)).getText().toString());
        assertEquals("设计分享夜", ((TextView) state.findViewById(R.id.order_pay_msg_min_text)).getText().toString());
        assertEquals(state.getString(R.string.order_pay_wechat), ((TextView) state.findViewById(R.id.order_pay_msg_way_text)).getText().toString());

        // the state route reads the order as the server reports it
        JumpInterceptor.getInstance().interceptPlain(pay, route("OrderPayState?orderId=" + orderId));
        Intent routed = shadowOf(pay).getNextStartedActivity();
        OrderPayStateActivity fromRoute = Robolectric.buildActivity(OrderPayStateActivity.class, routed).setup().get();
        TextView way = fromRoute.findViewById(R.id.order_pay_msg_way_text);
        // Waits until the server's answer fills the pay-way text; contentEquals compares it with
        // the CharSequence the view holds.
        await(() -> fromRoute.getString(R.string.order_pay_wechat).contentEquals(way.getText()));
        // Amounts are formatted through the app's string resources, so 50 shows as 50.00.
        assertEquals(fromRoute.getString(R.string.order_pay_rental, "50.00"), ((TextView) fromRoute.findViewById(R.id.order_pay_msg_money_text)).getText().toString());
        assertEquals(fromRoute.getString(R.string.order_pay_msg_min2, "3.0"), ((TextView) fromRoute.findViewById(R.id.order_pay_msg_min_text)).getText().toString());
        // payStatus 1 confirms that the server still records the order as paid.
        assertEquals(1, call("notify/paying?orderNo=" + orderId).get("payStatus").getAsInt());
    }

    @Test
    public void paymentRouteFromTheMemberPage() throws Exception {
        Intent intent = new Intent().setClassName("com.brarevio.newBean", MemberCenterActivity.class.getName()).putExtra("url", backend.url() + "regAgreement");
        MemberCenterActivity member = Robolectric.buildActivity(MemberCenterActivity.class, intent).setup().get();
        // paymentInfo is a URL-encoded empty JSON object. The route makes the member page start a
        // WeChat payment, which shows the not-installed dialog.
        JumpInterceptor.getInstance().interceptPlain(member, route("payment?payWay=3&paymentNum=P77&paymentInfo=%7B%7D"));
        await(() -> member.getString(R.string.order_pay_wx_not).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Robolectric.buildActivity(WXPayEntryActivity.class, IWXAPI.putRespForTest(new Intent(), -2)).setup();
        assertEquals(member.getString(R.string.order_pay_failure_message), dialogMessage());
        // A cancelled payment shows the failure message but leaves the member page open.
        assertEquals(false, member.isFinishing());
    }
}
