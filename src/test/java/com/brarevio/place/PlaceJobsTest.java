/*
 * Exercises the venue-booking screens end to end under Robolectric, against a backend that
 * OrderTestSupport signs into before every test. Each test either opens a screen and drives its
 * views, or creates state first through direct OrderTestSupport.call requests. It then checks both
 * what the screen shows and what the backend now holds. Screens opened through opened() are
 * remembered in the screen field so the @After step can close them. Orders created here remain
 * visible to later tests, which is why one test cancels the order it made.
 */
package com.brarevio.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.newBean.AppStart;
import com.brarevio.orderbase.OrderTestSupport;
import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.place.activity.PlaceRefundDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Booking a venue by the hour, its order list with cancelling, and the refund of a paid one. */
@RunWith(RobolectricTestRunner.class)
public class PlaceJobsTest {
    /**
     * The Robolectric application, used as the context for every Intent the tests build.
     */
    private Application app;
    /**
     * Holds the controller most recently passed to opened(). JUnit builds a new instance for each
     * test, so this starts null and stays null in tests that never call opened().
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        // Signs in before any screen is built, so screens that request data on creation already
        // have a session.
        OrderTestSupport.startSignedIn();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The test ends once the requests of the screen it opened have answered, and closes it: a list
     * still loading a page (after a cancel it loads again) answers no later test.
     */
    @After
    public void closeScreen() throws Exception {
        // Screens built without opened(), or before a later opened() call, are not in the field
        // and are not closed here.
        if (screen != null) AppStart.close(screen);
    }

    /**
     * Keeps only the latest controller, so when a test opens several screens only the last is
     * closed after the test.
     */
    private <A extends Activity> A opened(ActivityController<A> controller) {
        screen = controller;
        return controller.get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the venue page hands over: place 1 (2000 an hour) on a date, 9:00 to 11:00. */
    private static Intent booking(Intent intent, String date) {
        // The date is spliced into the JSON unescaped, so it must already be plain yyyy-MM-dd
        // text. The totals agree: 11 − 9 = 2 hours × 2000 = 4000.
        return intent.putExtra("data", "{\"id\":1,\"siteName\":\"望京活动大厅\",\"date\":\"" + date
                + "\",\"start\":9,\"end\":11,\"singlePrice\":2000,\"siteTotalAmount\":4000}");
    }

    @Test
    public void placeListShowsTheCitysVenues() throws Exception {
        // a data-binding layout: it needs the app's root mapper, built with com.brarevio.newBean
        org.junit.Assume.assumeTrue(exists("android.databinding.DataBinderMapperImpl"));
        // The list needs a CityVo extra; only its city code is filled in.
        cn.lanlarex.businessbase.beans.CityVo beijing = new cn.lanlarex.businessbase.beans.CityVo();
        beijing.setCityCode("110100");
        Intent intent = new Intent(app, PlaceListActivity.class).putExtra("CityVo", beijing);
        PlaceListActivity page = opened(Robolectric.buildActivity(PlaceListActivity.class, intent).setup().visible());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Polls until at least two venues are bound; loading happens off the main thread, so the
        // first frame may still be empty.
        OrderTestSupport.await(() -> list.getAdapter().getItemCount() >= 2);
    }

    /**
     * Class.forName also initialises the class when it is found. Only ClassNotFoundException maps
     * to false; any other error propagates and fails the test.
     */
    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void confirmCreatesAnUnpaidOrderAndOpensPayment() throws Exception {
        // The page reads the booking JSON from the "data" extra when it is set up.
        Intent intent = booking(new Intent(app, PlaceOrderConfirmActivity.class), "2026-12-20");
        PlaceOrderConfirmActivity page = opened(Robolectric.buildActivity(PlaceOrderConfirmActivity.class, intent).setup());
        // Shows the dash-separated date with slashes and the hours 9 and 11 zero-padded as
        // 09:00-11:00.
        assertEquals("2026/12/20 09:00-11:00", text(page, R.id.tv_place_order_confirm_time));

        // no theme: nothing is sent
        page.findViewById(R.id.tv_place_order_confirm_commit).performClick();
        // The hint toast is the only sign of the refusal: the page stays open and no order is
        // created.
        assertEquals(page.getString(R.string.place_order_theme_name_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_place_order_confirm_theme_name)).setText("路演");
        ((EditText) page.findViewById(R.id.et_place_order_confirm_people_num)).setText("30");
        page.findViewById(R.id.tv_place_order_confirm_commit).performClick();
        // The page finishes after the order request answers, so the next started activity is read
        // only after that.
        OrderTestSupport.await(page::isFinishing);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount handed to payment is the booking's siteTotalAmount, 4000, not the hourly
        // 2000.
        assertEquals(4000, ((com.brarevio.orderbase.pay.OrderPayVo) pay.getParcelableExtra("OrderPayVo")).getTotalPay().intValue());

        // Takes element 0 of the unpaid list (orderStatus=1) as this order, which holds only while
        // no other unpaid order is listed ahead of it. 2 hours is 11 − 9.
        JsonObject order = OrderTestSupport.call("leasePlaceOrder/getOrderList?orderStatus=1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("路演", order.get("theme").getAsString());
        assertEquals(2, order.get("hours").getAsInt());
    }

    @Test
    public void personalPaymentSendsNoCouponOfTheCompany() throws Exception {
        // the user's company, preselected, has a coupon of 100; the venue offers the user none
        Intent intent = new Intent(app, PlaceOrderConfirmActivity.class).putExtra("data", "{\"id\":1,\"siteName\":\"望京活动大厅\","
                + "\"date\":\"2026-12-23\",\"start\":9,\"end\":11,\"singlePrice\":2000,\"siteTotalAmount\":4000,\"list\":[{\"id\":1,"
                + "\"name\":\"示例科技有限公司\",\"accountAuth\":0,\"listCoupon\":[{\"couponCode\":\"C9\",\"price\":100}]}]}");
        PlaceOrderConfirmActivity page = opened(Robolectric.buildActivity(PlaceOrderConfirmActivity.class, intent).setup());
        // With the company preselected, its single coupon is counted.
        assertEquals(page.getString(R.string.shop_remarks_coupon_count, 1), text(page, R.id.tv_coupon_num));

        // 支付方式: 个人支付 (the second row) drops the company and its coupon
        page.findViewById(R.id.ll_tv_place_order_confirm_payment).performClick();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        assertEquals(page.getString(R.string.payment_personal), text(page, R.id.tv_place_order_confirm_payment));
        assertEquals(page.getString(R.string.shop_remarks_coupon_count, 0), text(page, R.id.tv_coupon_num));

        ((EditText) page.findViewById(R.id.et_place_order_confirm_theme_name)).setText("读书会");
        ((EditText) page.findViewById(R.id.et_place_order_confirm_people_num)).setText("12");
        page.findViewById(R.id.tv_place_order_confirm_commit).performClick();
        OrderTestSupport.await(page::isFinishing);
        Intent pay = shadowOf(page).getNextStartedActivity();
        int id = ((com.brarevio.orderbase.pay.OrderPayVo) pay.getParcelableExtra("OrderPayVo")).getId();
        // Read before cancelling, so the checks below see the order as it was created.
        JsonObject order = OrderTestSupport.call("leasePlaceOrder/getOrderInfo?id=" + id);
        // cancelled again: the other tests read the first unpaid order
        OrderTestSupport.call("leasePlaceOrder/cancelOrder?id=" + id);
        // Personal payment is sent as paySource "1". Gson's get returns null for an absent key, so
        // the coupon is not sent at all.
        assertEquals("1", order.get("paySource").getAsString());
        assertEquals(null, order.get("couponCode"));
    }

    @Test
    public void orderListShowsTheBookingAndCancelsIt() throws Exception {
        // Created through the backend for venue 2, hour 14 to 15, so the list already has a row to
        // find.
        JsonObject created = OrderTestSupport.call("leasePlaceOrder/createOrder?id=2&date=2026-12-21&start=14&end=15&theme=x&peopleNumber=3");
        int id = created.get("id").getAsInt();
        PlaceOrderListActivity list = opened(Robolectric.buildActivity(PlaceOrderListActivity.class).setup().visible());
        RecyclerView rv = list.findViewById(R.id.list_view);
        // Waits for more than one row before scanning the adapter.
        OrderTestSupport.await(() -> rv.getAdapter().getItemCount() > 1);
        PlaceOrderListFragment fragment = (PlaceOrderListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        int row = -1;
        // Scans every row and keeps the last match. The row stays −1 when the order is absent,
        // which the assert then catches.
        for (int i = 0; i < fragment.getAdapter().getDataCount(); i++) {
            if (((com.brarevio.place.beans.PlaceOrderVo) fragment.getAdapter().getItem(i)).getId() == id) row = i;
        }
        assertTrue(row >= 0);

        // cancel: a reason, then the confirmation
        fragment.onCancelClick(row);
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView reasonList = reasons.findViewById(R.id.rv_cancel_reason);
        // A dialog's RecyclerView is never laid out in this test, and
        // findViewHolderForAdapterPosition returns null until it is measured and laid out.
        reasonList.measure(0, 0);
        reasonList.layout(0, 0, 1000, 1000);
        // Clicks the reason at adapter position 1; the confirmation alert appears only after a
        // reason is picked.
        reasonList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancel is sent asynchronously, so the test polls the backend until the order reaches
        // status "5".
        OrderTestSupport.await(() -> "5".equals(status(id)));
    }

    /**
     * Looks the order up in a list of up to 100 orders. Returns null when it is missing or the
     * call fails, so await keeps polling instead of throwing.
     */
    private static String status(int id) {
        try {
            for (com.google.gson.JsonElement e : OrderTestSupport.call("leasePlaceOrder/getOrderList?pageSize=100").getAsJsonArray("result")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("orderStatus").getAsString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Test
    public void cancellingAPaidOrderShowsItsRefund() throws Exception {
        JsonObject created = OrderTestSupport.call("leasePlaceOrder/createOrder?id=1&date=2026-12-22&start=10&end=12&theme=y&peopleNumber=5");
        // Called again only to get the Backend handle, whose store is changed directly.
        stubs.backend.Backend backend = OrderTestSupport.startSignedIn();
        // Marks the order paid by its order number, without going through any payment screen.
        backend.store().markPaid(created.get("orderNo").getAsString());
        // The reason is URL-encoded because it is non-ASCII text in a query string.
        OrderTestSupport.call("leasePlaceOrder/cancelOrder?id=" + created.get("id").getAsInt() + "&refundReason=" + java.net.URLEncoder.encode("行程有变", "UTF-8"));
        com.google.gson.JsonArray refunds = OrderTestSupport.call("leasePlaceRefund/getRefundList?pageSize=100").getAsJsonArray("result");
        // Takes the last refund in the list as the one this cancel produced.
        JsonObject refund = refunds.get(refunds.size() - 1).getAsJsonObject();
        assertEquals("行程有变", refund.get("reason").getAsString());

        Intent intent = new Intent(app, PlaceRefundDetailActivity.class).putExtra("id", refund.get("id").getAsInt());
        // The detail screen is given only the refund id and loads the rest itself.
        PlaceRefundDetailActivity page = opened(Robolectric.buildActivity(PlaceRefundDetailActivity.class, intent).setup().visible());
        RecyclerView rv = page.findViewById(com.brarevio.orderbase.R.id.shop_order_rv);
        OrderTestSupport.await(() -> {
            // Measure and layout are repeated on every poll because the rows arrive
            // asynchronously; without layout, position 0 would have no holder.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            RecyclerView.ViewHolder header = rv.findViewHolderForAdapterPosition(0);
            return header != null && page.getString(R.string.refund_status1).equals(
                    ((TextView) header.itemView.findViewById(com.brarevio.orderbase.R.id.shop_refund_order_state)).getText().toString());
        });
    }
}
