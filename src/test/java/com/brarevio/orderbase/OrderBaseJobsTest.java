/*
 * Exercises the order payment page and the order rating page against one backend that
 * OrderTestSupport starts and signs in to. Each test books its own meeting room order tomorrow, so
 * assertions look only at that order's state. Payment replies are simulated through
 * PayCallbackManager. Paid status is set directly in the backend store. Rating results are read
 * back from the store's comments and from the image server. The API singletons in APIS are dropped
 * before and after every test, so none keeps a client from another test class.
 */
package com.brarevio.orderbase;

import static com.brarevio.orderbase.OrderTestSupport.await;
import static com.brarevio.orderbase.OrderTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.www.pay.PayCallbackManager;

import com.brarevio.orderbase.evaluate.EvaluateActivity;
import com.brarevio.orderbase.evaluate.EvaluateApi;
import com.brarevio.orderbase.evaluate.ImageUploader;
import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.orderbase.pay.PayApi;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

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

/** Paying an order (unpaid until the test's own call) and rating it with a photo. */
@RunWith(RobolectricTestRunner.class)
public class OrderBaseJobsTest {
    /**
     * The shared backend from OrderTestSupport; its store is read and changed directly to stand
     * for the payment provider.
     */
    private Backend backend;
    private Application app;

    /**
     * Each class must declare a static field named instance, which freshApis clears.
     */
    private static final Class<?>[] APIS = {PayApi.class, EvaluateApi.class, ImageUploader.class};

    @Before
    public void setUp() throws Exception {
        // Dropped before sign-in, so the first use after it builds each API against this backend's
        // address.
        OrderTestSupport.freshApis(APIS);
        backend = OrderTestSupport.startSignedIn();
        app = RuntimeEnvironment.getApplication();
        // Listeners left by earlier pages would otherwise also receive this test's payFailure and
        // paySuccess calls.
        PayCallbackManager.getInstance().clearListeners();
    }

    @After
    public void tearDown() throws Exception {
        OrderTestSupport.freshApis(APIS);
    }

    /**
     * Static, so it keeps counting across tests in the same JVM and every order gets a later slot
     * than the one before.
     */
    private static int hour = 8;

    /** A meeting room booked tomorrow for the next free hour (two half-hour slots), unpaid. */
    private int meetingOrder() throws Exception {
        // Tomorrow is now plus 86,400,000 ms, so the booking date is never in the past.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        hour++;
        // The first order has hour 9, so startTime 18 and endTime 20; the second has 20 and 22.
        return call("meetingroomOrder/orderCreate?meetingRoomId=1&reserveDate=" + day + "&startTime=" + hour * 2
                + "&endTime=" + (hour * 2 + 2) + "&theme=t&paySource=1").get("orderId").getAsInt();
    }

    private int payStatus(int id) throws Exception {
        // 0 while unpaid and 1 once paid, as the assertions below rely on.
        return call("meetingroomOrder/payIng?payNumber=" + id).get("payStatus").getAsInt();
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert is showing, so await conditions written as
        // expected.equals(shownMessage()) stay false until the right dialog appears.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    @Test
    public void payAnOrder() throws Exception {
        int id = meetingOrder();
        JsonObject order = call("meetingroomOrder/orderDetail?orderId=" + id);
        OrderPayVo vo = new OrderPayVo();
        vo.setId(id);
        vo.setName(order.get("meetingroomName").getAsString());
        vo.setCreateTime(System.currentTimeMillis());
        vo.setTotalPay(order.get("amount").getAsBigDecimal());
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("OrderPayVo", vo).putExtra("order_cate", 0);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().visible().get();
        assertEquals(vo.getName(), ((TextView) pay.findViewById(R.id.tv_order_pay_name)).getText().toString());
        // Alipay is the method selected when the page opens.
        assertTrue(pay.findViewById(R.id.layout_payment_method_alipay).isSelected());

        // Alipay: no app on this phone takes the pay info, the payment is not made
        pay.findViewById(R.id.tv_order_pay_ensure).performClick();
        await(() -> pay.getString(R.string.order_pay_failure_message).equals(shownMessage()));
        // Dismissed, so the next shownMessage returns null until a new dialog shows.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(0, payStatus(id));

        // WeChat: not installed
        pay.findViewById(R.id.layout_payment_method_wechat).performClick();
        assertFalse(pay.findViewById(R.id.layout_payment_method_alipay).isSelected());
        pay.findViewById(R.id.tv_order_pay_ensure).performClick();
        await(() -> pay.getString(R.string.order_pay_wx_not).equals(shownMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // WeChat's reply "cancelled", as WXPayEntryActivity hands it on: unpaid, offered again
        PayCallbackManager.getInstance().payFailure();
        // The failure dialog shows without waiting, so payFailure is handled synchronously here.
        assertEquals(pay.getString(R.string.order_pay_failure_message), shownMessage());
        assertEquals(0, payStatus(id));
        // A failed payment starts no next screen, so the user stays on the payment page.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // the test's own call: the provider's notice marks the order paid, WeChat replies ok
        pay.findViewById(R.id.tv_order_pay_ensure).performClick();
        await(() -> pay.getString(R.string.order_pay_wx_not).equals(shownMessage()));
        // The store is marked paid before paySuccess, so the status check after the page closes
        // sees 1.
        backend.store().markPaid(String.valueOf(id));
        PayCallbackManager.getInstance().paySuccess();
        // Success closes the payment page and starts PaySuccessActivity, read back as the next
        // started activity.
        await(() -> pay.isFinishing());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, payStatus(id));

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().visible().get();
        assertEquals(success.getString(R.string.pay_success),
                ((TextView) success.findViewById(R.id.head_title)).getText().toString());
        assertTrue(success.findViewById(R.id.tv_pay_success_order).isShown());
    }

    @Test
    public void payPageOpenedByItsRouteWithNoOrderClosesOnBack() throws Exception {
        // lanlarex://OrderPay from the main screen, as a link with no order behind it opens it
        Activity main = Robolectric.buildActivity(com.brarevio.newBean.ui.home.MainActivity.class).setup().get();
        // interceptPlain passes no extras, so the payment page starts with no OrderPayVo.
        com.lanlarex.jbInterceptor.JumpInterceptor.getInstance().interceptPlain(main, "lanlarex://OrderPay");
        OrderPayActivity pay = com.brarevio.newBean.AppStart.next(main, OrderPayActivity.class);
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void rateAnOrderWithAPhoto() throws Exception {
        int id = meetingOrder();
        // Rating is done on a paid order, so the store is marked paid first.
        backend.store().markPaid(String.valueOf(id));
        File photo = new File(app.getCacheDir(), "room.jpg");
        byte[] bytes = "a photo of the room".getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);

        Intent intent = new Intent(app, EvaluateActivity.class).putExtra("id", id).putExtra("type", 1);
        EvaluateActivity page = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().visible().get();
        ((RatingBar) page.findViewById(R.id.rating_score)).setRating(4);
        // Four stars show the good label.
        assertEquals(page.getString(R.string.good), ((TextView) page.findViewById(R.id.tv_evaluate)).getText().toString());
        assertFalse(page.findViewById(R.id.head_right).isEnabled());
        ((EditText) page.findViewById(R.id.et_evaluate)).setText("安静，投影清楚");
        // Save becomes enabled once comment text is entered.
        assertTrue(page.findViewById(R.id.head_right).isEnabled());
        // the picker's answer (its screen, JumpToPickOrTakeImage, is in the app package)
        java.lang.reflect.Method result = EvaluateActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(page, 1, Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));

        page.findViewById(R.id.head_right).performClick();
        // The page finishes only after the comment, with its upload, has been sent.
        await(page::isFinishing);
        assertEquals(page.getString(R.string.evaluate_successful_text), ShadowToast.getTextOfLatestToast());
        // Picked by orderId, so comments from other tests' orders do not interfere.
        JsonObject comment = backend.store().where("comments", c -> c.get("orderId").getAsInt() == id).get(0);
        assertEquals(id, comment.get("orderId").getAsInt());
        assertEquals(4, comment.get("score").getAsInt());
        assertEquals("安静，投影清楚", comment.get("content").getAsString());
        // the photo went through qiniu's upload to the stand-in and is served under its key
        String key = comment.get("imgs").getAsString();
        assertTrue(key, key.endsWith(".jpg"));
        try (InputStream in = new URL(backend.imageUrl() + key).openStream()) {
            // The served bytes must equal the bytes written, so the upload stored the file
            // unchanged.
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals(0, call("meetingroomOrder/orderDetail?orderId=" + id).get("isComment").getAsInt());
    }

    @Test
    public void aRatingWithNoStarsIsSentAsZero() throws Exception {
        int id = meetingOrder();
        backend.store().markPaid(String.valueOf(id));
        Intent intent = new Intent(app, EvaluateActivity.class).putExtra("id", id).putExtra("type", 1);
        EvaluateActivity page = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().visible().get();
        // With no stars set, the label shows the prompt text instead of a rating word.
        assertEquals(page.getString(R.string.evaluate_tip_text), ((TextView) page.findViewById(R.id.tv_evaluate)).getText().toString());
        ((EditText) page.findViewById(R.id.et_evaluate)).setText("一般");
        page.findViewById(R.id.head_right).performClick();
        await(page::isFinishing);
        JsonObject comment = backend.store().where("comments", c -> c.get("orderId").getAsInt() == id).get(0);
        assertEquals(0, comment.get("score").getAsInt());
        // No photo was picked, so imgs is sent as an empty string.
        assertEquals("", comment.get("imgs").getAsString());
    }
}
