/*
 * Exercises the lease module's long-rent desk screens under Robolectric against a local Backend.
 * setUp points the app's environment and HTTP configuration at that backend, signs in over plain
 * HTTP and stores the token as the app's login cookie, so every screen the tests build makes
 * requests as that user. The helper call sends side requests as the same user to seed or verify
 * server state, and paidLease creates an order and marks it paid in the backend's store. The view
 * and fragment helpers reach widgets inside dialogs and nested fragment managers, and tests wait
 * on asynchronous loads with await before asserting.
 */
package cn.lanlarex.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.lease.activity.LongRentDeskOrderConfirmActivity;
import cn.lanlarex.lease.activity.LongRentDeskPaySuccessActivity;
import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.fragment.LongRentWorkstageDeskFragment;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.www.pay.PayCallbackManager;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Long-rent desks, leases with their pay cycles, and cancelling a lease, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaseJobsTest {
    /** One stand-in for the class: the app's API singletons keep the address they were made with. */
    private static Backend backend;
    private Application app;
    /**
     * Session token from the formlogin reply; JUnit makes a fresh instance per test, so it is null
     * while setUp's own login request runs and set for every later call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Started lazily on the first setUp and then kept in the static field; the address is
        // always read back through backend.url() rather than assumed.
        if (backend == null) backend = Backend.start(0);
        app = RuntimeEnvironment.getApplication();
        // the lists show Fresco images; Fresco's loader only needs a native library folder named
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        // Fresco has to be initialized before any screen that shows its images is built, and the
        // nativeLibraryDir assignment just above has to come before it.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        BaseConfig.getInstance().init(app);
        // API, auth and web base URLs all use backend.url() and images use backend.imageUrl(), so
        // every kind of request a screen makes reaches the same backend.
        EnvironmentVo env = new EnvironmentVo();
        env.setName("stand-in");
        env.setUwBaseUrl(backend.url());
        env.setUwAuthBaseUrl(backend.url());
        env.setUwWebBaseUrl(backend.url());
        env.setImgUrl(backend.imageUrl());
        // the app started with its own choice; this one is chosen, as on the environment screen
        cn.lanlarex.businessbase.environment.EnvironmentStore.applyEnvironment(app, env);
        // HttpConfigurator is given the same environment after EnvironmentStore, so its HTTP setup
        // targets the backend as well; the environment is passed for both arguments.
        HttpConfigurator.getInstance().setContext(app).setEnvironments(env, env).setDebugMode(false);
        // This login goes through call while token is still null, so no cookie is sent; the token
        // is read from the reply's data object and kept for every later call.
        token = call("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").get("token").getAsString();
        // Writing the token under WebCookieManager.userIdCookieKey and setting USER_INFO_ISLOGIN
        // makes the app treat this user as signed in without opening the login screen.
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, token);
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
    }

    /** A request as the signed-in user, straight to the stand-in: what another device or the server did. */
    private JsonObject call(String pathAndQuery) throws Exception {
        // Goes straight to the backend over HttpURLConnection, outside the app's HTTP stack, so
        // server state can be set up or read independently of the screens under test.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        // The token travels as the wuid cookie; during setUp's login it is omitted.
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        // HttpURLConnection.getInputStream throws for an HTTP error status, which fails the test
        // before any JSON is parsed.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole body as a single token.
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            // Any non-zero retCode fails the test, and the full reply becomes the assertion
            // message.
            assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
            // When data is not an object, such as an array or JSON null, the whole reply is
            // returned instead, so callers must know which shape their endpoint gives.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }

    private static String day(int fromToday) {
        // Formats the date fromToday days away in the default time zone. The long literal keeps
        // the product from overflowing int: day(89) adds 89 × 86,400,000 = 7,689,600,000 ms, well
        // past Integer.MAX_VALUE.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** A paid lease of two fixed desks from today, three monthly cycles. */
    private int paidLease() throws Exception {
        // The range runs from today through the 89th day from now; the new order's id is read from
        // the reply's data object.
        int id = call("leaseOrder/orderCreate?workstageId=1&companyId=1&leaseIdAndCount=2_2&payType=1&payChannel=1&startDate="
                + day(0) + "&endDate=" + day(89)).get("orderId").getAsInt();
        // The order is marked paid directly in the backend's store, so tests that start from a
        // paid lease skip the app's pay flow; here the numeric id is passed as text.
        backend.store().markPaid(String.valueOf(id));
        return id;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Every wait in this class goes through this one shared polling helper, so it alone
        // decides how long a test waits for asynchronous loads.
        com.brarevio.orderbase.OrderTestSupport.await(done);
    }

    private static String text(Activity a, int id) {
        // Casts without a check, so id must name a TextView or subclass present in the activity,
        // or a ClassCastException or NullPointerException follows.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        // Depth-first, each fragment tested before its children; only added fragments are
        // descended into, and the first match wins, with null when nothing matches.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The order list's first tab: every status. */
    private static DeskLongOrderListFragment allOrders(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // The list fragments are told apart by their orderStatus argument, with -1 for the
            // all-statuses tab; getArguments is dereferenced only after the instanceof check, so
            // every matching fragment must carry arguments.
            if (f instanceof DeskLongOrderListFragment && f.getArguments().getInt("orderStatus") == -1) return (DeskLongOrderListFragment) f;
            DeskLongOrderListFragment inner = f.isAdded() ? allOrders(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static <T extends View> T view(View root, Class<T> type) {
        // Depth-first over the view tree, the root itself included, returning the first view of
        // the type or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = view(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void layout(View v) {
        // Measures exactly 1080 pixels wide and at most 4000 tall, then lays out at the measured
        // height; list rows exist only after layout, so without this getChildAt and
        // findViewHolderForAdapterPosition return null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Picks a row of the latest DownDialog. */
    private static void pick(int position) {
        // Takes the most recently created dialog, so it must be called right after the click that
        // opens the dialog wanted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = view(dialog.getWindow().getDecorView(), ListView.class);
        layout(list);
        // position is passed as adapter position and row id alike; getChildAt(position) matches
        // the row only because the freshly laid-out list starts at its first row.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void workstagePageChooseDesksAndPeriod() throws Exception {
        // The workstage id goes in as a string extra named workStageId.
        Intent intent = new Intent(app, LongRentWorkstageDetailActivity.class).putExtra("workStageId", "1");
        LongRentWorkstageDetailActivity page = Robolectric.buildActivity(LongRentWorkstageDetailActivity.class, intent).setup().visible().get();
        // The title is filled in only once the workstage detail has loaded, so waiting on it means
        // that request finished.
        await(() -> "望京空间".equals(text(page, R.id.head_title)));

        // no desk chosen: ordering is off and the chosen-desk list stays shut
        assertFalse(page.findViewById(R.id.iv_long_rent_workstage_order_now).isEnabled());
        page.onIconClick(null);
        assertEquals(View.GONE, page.findViewById(R.id.fl_long_rent_workstage_order_desk).getVisibility());

        // below the header, the desks tab lists the space's long-rent desks for this month
        RecyclerView sections = page.findViewById(R.id.list_view);
        // The outer list has two sections; scrolling to the second is what attaches the fragment
        // holding the desks tab, which only then can be found.
        await(() -> sections.getAdapter().getItemCount() == 2);
        sections.scrollToPosition(1);
        await(() -> find(page.getSupportFragmentManager(), LongRentWorkstageDeskFragment.class) != null);
        LongRentWorkstageDeskFragment desks = find(page.getSupportFragmentManager(), LongRentWorkstageDeskFragment.class);
        // getDataCount counts desks only: in the inner list the period row sits at adapter
        // position 0 and the single desk at 1, as the lookups below show.
        await(() -> desks.getAdapter() != null && desks.getAdapter().getDataCount() == 1);
        RecyclerView list = desks.getRecyclerView();
        layout(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("固定工位", ((TextView) row.findViewById(R.id.tv_workstage_desk_name)).getText().toString());
        View period = list.findViewHolderForAdapterPosition(0).itemView;
        // The period row's check-in date starts at today, formatted the same way day(0) formats
        // it.
        assertEquals(day(0), ((TextView) period.findViewById(R.id.long_rent_desk_order_confirm_check_in_date)).getText().toString());

        // one more desk: the count and the server's price show, and ordering opens the confirm page
        row.findViewById(R.id.iv_workstage_desk_num_more).performClick();
        // The count changes asynchronously after the plus tap, and the order button and the badge
        // are checked only after it reads 1.
        await(() -> "1".equals(((TextView) row.findViewById(R.id.tv_workstage_desk_num)).getText().toString()));
        assertTrue(page.findViewById(R.id.iv_long_rent_workstage_order_now).isEnabled());
        assertEquals("1", text(page, R.id.iv_long_rent_workstage_order_number));
        // With a desk chosen, the same onIconClick that did nothing before now shows the
        // chosen-desk panel.
        page.onIconClick(null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_long_rent_workstage_order_desk).getVisibility());

        page.findViewById(R.id.iv_long_rent_workstage_order_now).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LongRentDeskOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The confirm page receives the selection as a JSON string extra named data, carrying
        // workstage 1 and the chosen desk's id 2.
        JsonObject data = new JsonParser().parse(next.getStringExtra("data")).getAsJsonObject();
        assertEquals(1, data.get("workstageId").getAsInt());
        assertEquals(2, data.getAsJsonArray("desk").get(0).getAsJsonObject().get("deskId").getAsInt());
    }

    /** The confirm screen for one fixed desk at workstage 1, 90 days from tomorrow. */
    private LongRentDeskOrderConfirmActivity confirmPage() throws Exception {
        // Builds the same JSON the workstage page hands over, so the confirm screen can be opened
        // without that page; dates are epoch milliseconds for midnight of day(1) and day(90) in
        // the default time zone.
        JsonObject confirm = new JsonObject();
        confirm.addProperty("workstageId", 1);
        confirm.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd").parse(day(1)).getTime());
        confirm.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd").parse(day(90)).getTime());
        // totalDay is set by hand beside the dates, not derived from them, so it has to be kept in
        // step if the range changes.
        confirm.addProperty("totalDay", 90);
        JsonObject desk = new JsonObject();
        desk.addProperty("deskId", 2);
        desk.addProperty("deskName", "固定工位");
        desk.addProperty("deskType", 2);
        desk.addProperty("deskPrice", 1200);
        desk.addProperty("deskCount", 1);
        desk.addProperty("priceUnit", 3);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(desk);
        confirm.add("desk", list);
        Intent intent = new Intent(app, LongRentDeskOrderConfirmActivity.class).putExtra("data", confirm.toString());
        LongRentDeskOrderConfirmActivity page = Robolectric.buildActivity(LongRentDeskOrderConfirmActivity.class, intent).setup().visible().get();
        return page;
    }

    @Test
    public void confirmWithCouponPayAndSucceed() throws Exception {
        LongRentDeskOrderConfirmActivity page = confirmPage();
        // quarterly by default: 90 days of 1200 a month, the first cycle 3600 plus a month's deposit
        // (4800); the company pays, and its first coupon (100) comes off
        await(() -> text(page, R.id.text_long_rent_desk_order_company).equals("示例科技有限公司"));
        assertEquals("-\u00a5100.00", text(page, R.id.tv_long_desk_order_confirm_company_coupon));
        assertEquals("\u00a54700.00", text(page, R.id.order_payment_pay_total_price));

        // the contract must be agreed to first
        page.findViewById(R.id.order_payment_submit).performClick();
        // Without the contract box ticked, submit only shows the service_tips toast and opens no
        // pay sheet.
        assertEquals(page.getString(R.string.service_tips), ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) page.findViewById(R.id.long_rent_desk_cb)).setChecked(true);
        page.findViewById(R.id.order_payment_submit).performClick();
        // The pay sheet is a RentLongPayFragment; the wait also requires its amount to show, not
        // just the fragment to exist.
        await(() -> find(page.getSupportFragmentManager(), RentLongPayFragment.class) != null
                && text(page, R.id.should_pay_money).contains("4700"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.dialog).getVisibility());

        // the user changes to WeChat on the pay sheet; the pay app is not there, so the order stays
        // unpaid until the payment is confirmed
        page.findViewById(R.id.tv_change_pay_way).performClick();
        // Row 1 of the pay-way dialog picks the method that the success page later reports as
        // order_pay_wechat.
        pick(1);
        page.findViewById(R.id.tv_pay_now).performClick();
        // Pay now ends with a dialog showing, which the test takes as the app waiting on the
        // outside payment.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The newest order is read from the server's first list page; it still has orderStatus 1
        // at this point.
        JsonObject order = call("leaseOrder/orderList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(1, order.get("orderStatus").getAsInt());
        // The server is updated before the app's pay callback fires, so anything the app reloads
        // on success already sees the paid order; paySuccess is what finishes the confirm page and
        // starts the success page.
        backend.store().markPaid(order.get("orderNo").getAsString());
        PayCallbackManager.getInstance().paySuccess();

        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LongRentDeskPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        LongRentDeskPaySuccessActivity success = Robolectric.buildActivity(LongRentDeskPaySuccessActivity.class, next).setup().get();
        // The success page shows the order's id, not its orderNo.
        assertEquals(order.get("id").getAsString(), text(success, R.id.shop_pay_success_num));
        assertTrue(text(success, R.id.shop_pay_success_price).contains("4700"));
        assertEquals(success.getString(R.string.order_pay_wechat), text(success, R.id.shop_pay_success_way));
        // After the callback the server reports orderStatus 3 for the order.
        assertEquals(3, call("leaseOrder/orderDetail?id=" + order.get("id").getAsInt()).get("orderStatus").getAsInt());
    }

    @Test
    public void orderListDetailCyclesAndPayments() throws Exception {
        int id = paidLease();
        DeskLongOrderListActivity orders = Robolectric.buildActivity(DeskLongOrderListActivity.class).setup().visible().get();
        // The wait covers both the tab fragments being created and the all-statuses tab's first
        // page arriving.
        await(() -> {
            DeskLongOrderListFragment all = allOrders(orders.getSupportFragmentManager());
            return all != null && all.getAdapter() != null && all.getAdapter().getDataCount() > 0;
        });
        DeskLongOrderListFragment all = allOrders(orders.getSupportFragmentManager());
        // The lease created by paidLease above is the first item in the list.
        assertEquals(id, ((cn.lanlarex.lease.bean.DeskLongOrderVo) all.getAdapter().getItem(0)).getId());

        Intent intent = new Intent(app, RentStationLongOrderDetailsActivity.class).putExtra("id", id);
        RentStationLongOrderDetailsActivity detail = Robolectric.buildActivity(RentStationLongOrderDetailsActivity.class, intent).setup().visible().get();
        await(() -> String.valueOf(id).equals(text(detail, R.id.rent_hour_order_number)));
        assertEquals(detail.getString(R.string.long_rent_desk_order_status_in), text(detail, R.id.rent_hour_order_state));
        // pay_can_cancel is visible for this paid, running lease.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_can_cancel).getVisibility());

        // the bills: three monthly cycles, the first paid; its payments open from its row
        detail.findViewById(R.id.payment_details).performClick();
        // The bills screen's intent is taken from the shadow and used to build that screen
        // directly.
        Intent bills = shadowOf(detail).getNextStartedActivity();
        StationLongPaymentDetailsActivity cycles = Robolectric.buildActivity(StationLongPaymentDetailsActivity.class, bills).setup().visible().get();
        RecyclerView rv = cycles.findViewById(R.id.recycleView);
        // The 90-day lease gives three cycles, and iv_pay_off is visible on the first one, the one
        // markPaid settled.
        assertEquals(3, rv.getAdapter().getItemCount());
        layout(rv);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_pay_off).getVisibility());
        // Tapping a cycle's row opens a dialog whose list holds that cycle's payments: one for the
        // first cycle.
        first.findViewById(R.id.rl_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView payments = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        assertEquals(1, payments.getAdapter().getItemCount());
    }

    @Test
    public void cancelALeaseAndSeeItListed() throws Exception {
        int id = paidLease();
        // The detail is fetched from the server and parsed with the app's own Gson, so the cancel
        // screen gets an order object, refund date and lease infos built from a real reply.
        DeskLongDetailVo order = GsonUtils.getGson().fromJson(call("leaseOrder/orderDetail?id=" + id), DeskLongDetailVo.class);
        Intent intent = new Intent(app, ApplyCancelRentActivity.class).putExtra("id", id).putExtra("order", order)
                .putExtra("refundDate", order.getRefundDate()).putParcelableArrayListExtra("data", order.getLeaseOrderInfos());
        ApplyCancelRentActivity apply = Robolectric.buildActivity(ApplyCancelRentActivity.class, intent).setup().visible().get();

        // nothing chosen
        apply.findViewById(R.id.submit_apply).performClick();
        // Submit checks the selection before the account and the account before the refund method;
        // each failure only toasts and leaves the screen open.
        assertEquals(apply.getString(R.string.cancel_selected_tip), ShadowToast.getTextOfLatestToast());
        // everything, with a reason, but no refund account yet
        apply.findViewById(R.id.tv_cancel_all).performClick();
        ((EditText) apply.findViewById(R.id.ev_reason)).setText("搬走了");
        apply.findViewById(R.id.submit_apply).performClick();
        assertEquals(apply.getString(R.string.cancel_account_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());

        // the bank account screen gives back all three fields
        apply.findViewById(R.id.account_layout).performClick();
        // The account screen is started for a result; its intent is taken from the shadow to build
        // that screen separately.
        Intent bankIntent = shadowOf(apply).getNextStartedActivityForResult().intent;
        DeskLongCancelAccountActivity bank = Robolectric.buildActivity(DeskLongCancelAccountActivity.class, bankIntent).setup().get();
        ((EditText) bank.findViewById(R.id.company_name)).setText("示例科技有限公司");
        ((EditText) bank.findViewById(R.id.bank_account)).setText("6222000011112222");
        bank.findViewById(R.id.head_right_layout).performClick();
        // Saving with bank_name still empty is refused with the same cancel_account_tip toast.
        assertEquals(bank.getString(R.string.cancel_account_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.bank_name)).setText("招商银行");
        bank.findViewById(R.id.head_right_layout).performClick();
        // With all three fields filled it sets RESULT_OK, but that result is never fed back here,
        // so the Alipay account given next is what lets the submit go through.
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());

        // refund by Alipay instead: its account edit screen
        apply.findViewById(R.id.cancel_style_layout).performClick();
        // Row 0 of the refund-method dialog makes the ali_account_layout row appear.
        pick(0);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ali_account_layout).getVisibility());
        apply.findViewById(R.id.ali_account_layout).performClick();
        Intent aliIntent = shadowOf(apply).getNextStartedActivityForResult().intent;
        CancelAliAccountEditActivity ali = Robolectric.buildActivity(CancelAliAccountEditActivity.class, aliIntent).setup().get();
        ((EditText) ali.findViewById(R.id.ali_account_edit)).setText("demo@example.com");
        ali.findViewById(R.id.head_right_layout).performClick();
        // The two activities are built separately, so the result intent is handed back to apply by
        // hand.
        shadowOf(apply).receiveResult(aliIntent, Activity.RESULT_OK, shadowOf(ali).getResultIntent());
        assertEquals("demo@example.com", text(apply, R.id.ali_account));

        apply.findViewById(R.id.submit_apply).performClick();
        // The cancel request is asynchronous, and apply finishes only after it returns.
        await(apply::isFinishing);
        Intent done = shadowOf(apply).getNextStartedActivity();
        assertEquals(CancelRentSuccessActivity.class.getName(), done.getComponent().getClassName());
        CancelRentSuccessActivity success = Robolectric.buildActivity(CancelRentSuccessActivity.class, done).setup().get();
        success.findViewById(R.id.tv_list).performClick();
        assertEquals(DeskLongCancelListActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        // the cancel list shows it; its detail has the desks, the account and the other costs
        DeskLongCancelListActivity cancels = Robolectric.buildActivity(DeskLongCancelListActivity.class).setup().visible().get();
        // The wait covers both the fragment being found and its first page arriving.
        await(() -> {
            DeskLongCancelListFragment f = find(cancels.getSupportFragmentManager(), DeskLongCancelListFragment.class);
            return f != null && f.getAdapter() != null && f.getAdapter().getDataCount() > 0;
        });
        DeskLongCancelListFragment f = find(cancels.getSupportFragmentManager(), DeskLongCancelListFragment.class);
        // The cancel's own id is used from here on; the detail screen shows it and lists the lease
        // id separately under num_original.
        int cancelId = ((cn.lanlarex.lease.bean.DeskLongCancelVo) f.getAdapter().getItem(0)).getId();
        // onItemClick is called directly, so the list needs no layout before a row can be chosen.
        f.onItemClick(0);
        Intent detailIntent = shadowOf(cancels).getNextStartedActivity();
        assertEquals(cancelId, detailIntent.getIntExtra("id", -1));
        DeskLongCancelDetailsActivity detail = Robolectric.buildActivity(DeskLongCancelDetailsActivity.class, detailIntent).setup().visible().get();
        await(() -> String.valueOf(cancelId).equals(text(detail, R.id.cancel_num)));
        assertEquals(detail.getString(R.string.apply_cancel_desk), text(detail, R.id.tv_status));
        assertEquals(detail.getString(R.string.cancel_type_all), text(detail, R.id.cancel_type));
        assertEquals("demo@example.com", text(detail, R.id.cancel_account));
        assertEquals(String.valueOf(id), text(detail, R.id.num_original));
        detail.findViewById(R.id.tv_other_cost_detail).performClick();
        // The wait is for the other-costs dialog to have its cost_total view; afterwards only the
        // presence of its list's adapter is checked.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cost_total) != null);
        assertNotNull(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv)).getAdapter());
        // After the cancel request the server reports orderStatus 8 for the lease.
        assertEquals(8, call("leaseOrder/orderDetail?id=" + id).get("orderStatus").getAsInt());
    }

    @Test
    public void personalPayCloseSheetGoesToOrderList() throws Exception {
        LongRentDeskOrderConfirmActivity page = confirmPage();
        await(() -> text(page, R.id.text_long_rent_desk_order_company).equals("示例科技有限公司"));

        // the user pays personally, agrees to the contract and submits
        page.findViewById(R.id.ll_long_desk_order_confirm_payment).performClick();
        // Row 1 of the payment dialog switches the payer, shown afterwards as payment_personal.
        pick(1);
        assertEquals(page.getString(R.string.payment_personal), text(page, R.id.tv_long_desk_order_confirm_payment));
        ((android.widget.CheckBox) page.findViewById(R.id.long_rent_desk_cb)).setChecked(true);
        page.findViewById(R.id.order_payment_submit).performClick();
        await(() -> find(page.getSupportFragmentManager(), RentLongPayFragment.class) != null
                && page.findViewById(R.id.dialog).getVisibility() == View.VISIBLE);

        // closing the pay sheet leaves the order unpaid and opens the order list
        find(page.getSupportFragmentManager(), RentLongPayFragment.class).getView().findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeskLongOrderListActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = call("leaseOrder/orderList?currentPageNo=1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(1, order.get("orderStatus").getAsInt());
        // The server records the personal choice as paySource 1 on the unpaid order.
        assertEquals(1, order.get("paySource").getAsInt());
    }

    @Test
    public void fullCancelWithoutRefundMethodIsRefused() throws Exception {
        int id = paidLease();
        DeskLongDetailVo order = GsonUtils.getGson().fromJson(call("leaseOrder/orderDetail?id=" + id), DeskLongDetailVo.class);
        Intent intent = new Intent(app, ApplyCancelRentActivity.class).putExtra("id", id).putExtra("order", order)
                .putExtra("refundDate", order.getRefundDate()).putParcelableArrayListExtra("data", order.getLeaseOrderInfos());
        ApplyCancelRentActivity apply = Robolectric.buildActivity(ApplyCancelRentActivity.class, intent).setup().visible().get();
        apply.findViewById(R.id.tv_cancel_all).performClick();
        ((EditText) apply.findViewById(R.id.ev_reason)).setText("搬走了");

        // the bank account is filled in and comes back, but no refund method is chosen
        apply.findViewById(R.id.account_layout).performClick();
        Intent bankIntent = shadowOf(apply).getNextStartedActivityForResult().intent;
        DeskLongCancelAccountActivity bank = Robolectric.buildActivity(DeskLongCancelAccountActivity.class, bankIntent).setup().get();
        ((EditText) bank.findViewById(R.id.company_name)).setText("示例科技有限公司");
        ((EditText) bank.findViewById(R.id.bank_account)).setText("6222000011112222");
        ((EditText) bank.findViewById(R.id.bank_name)).setText("招商银行");
        bank.findViewById(R.id.head_right_layout).performClick();
        // Unlike the full cancel test, the bank result is fed back here, so the account row shows
        // the number before submitting.
        shadowOf(apply).receiveResult(bankIntent, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        assertEquals("6222000011112222", text(apply, R.id.account));

        // submitting asks for the refund method; nothing reaches the server
        int status = call("leaseOrder/orderDetail?id=" + id).get("orderStatus").getAsInt();
        apply.findViewById(R.id.submit_apply).performClick();
        assertEquals(apply.getString(R.string.cancel_style), ShadowToast.getTextOfLatestToast());
        // The sleep and the main-looper idle give any background request time to return and run
        // its callbacks, so a late finish or status change would be caught by the checks below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apply.isFinishing());
        assertEquals(status, call("leaseOrder/orderDetail?id=" + id).get("orderStatus").getAsInt());
    }
}
