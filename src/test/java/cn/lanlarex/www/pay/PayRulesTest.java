/*
 * Exercises payment through PayHandlerFactory, PayLauncher and the PayCallbackManager singleton,
 * whose listener list outlives each test and is cleared in setUp. The listener that launcher
 * registers appends "success" or "failure" to results, so each test reads the outcome as that
 * list. The failure dialog is read through ShadowAlertDialog. The cases are an unknown pay type, a
 * missing WeChat app, an Alipay link no activity takes, and a cancel followed by a retry.
 */
package cn.lanlarex.www.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import cn.lanlarex.www.pay.action.PayHandlerFactory;
import cn.lanlarex.www.pay.handler.PayTypeOneHandler;
import cn.lanlarex.www.pay.handler.WeChatPayHandler;

import com.brarevio.newBean.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pay rules the order screens rest on: no payment is ever made without a reply saying so. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    /**
     * The info string passed with type 3, in the JSON shape the WeChat handler is given.
     */
    private static final String WECHAT_INFO = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
            + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}";
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback manager is a singleton. Without this, listeners added in earlier tests
        // would still be registered and would receive this test's replies.
        PayCallbackManager.getInstance().clearListeners();
    }

    private PayLauncher launcher() {
        // Each call builds a new PayLauncher whose listener records into this test's results list.
        return new PayLauncher(activity).addListener(new PayListener() {
            @Override
            public void payFailure() {
                results.add("failure");
            }

            @Override
            public void paySuccess() {
                results.add("success");
            }
        });
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog was shown or it was dismissed, so a comparison against it
        // fails instead of throwing.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    @Test
    public void typesOneAndThreeHaveHandlersAnUnknownTypePaysNothing() {
        PayHandlerFactory factory = new PayHandlerFactory(activity);
        assertTrue(factory.createHandler(1, "alipay-info") instanceof PayTypeOneHandler);
        assertTrue(factory.createHandler(3, WECHAT_INFO) instanceof WeChatPayHandler);
        // Type 2 has no handler. createHandler returns null, and startPay with type 2 then starts
        // no activity, shows no dialog and reports no result.
        assertNull(factory.createHandler(2, "x"));

        launcher().startPay(2, "x");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(results.isEmpty());
    }

    @Test
    public void weChatNotInstalledShowsTheFailureDialog() {
        launcher().startPay(3, WECHAT_INFO);
        assertEquals(activity.getString(PayResources.Strings.order_pay_wx_not), shownMessage());
        assertTrue(results.isEmpty());
    }

    @Test
    public void alipayWithNoAppToTakeItShowsTheFailureDialog() {
        // The alipays link resolves to no activity under Robolectric, so nothing is started and
        // the failure dialog appears instead.
        launcher().startPay(1, "alipays://platformapi/startapp?orderInfo=1");
        assertEquals(activity.getString(PayResources.Strings.order_pay_failure_message), shownMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(results.isEmpty());
        // 查看订单 opens the order list, where the order can be paid
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button click posted before the started intent
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(OrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPaymentStaysUnpaid() {
        PayLauncher launcher = launcher();
        // back from a pay app without a result: neither paid nor failed
        PayCallbackManager.getInstance().onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(results.isEmpty());
        // WeChat's reply "cancelled" (errCode -2) reaches PayCallbackManager as a failure
        PayCallbackManager.getInstance().payFailure();
        assertEquals("[failure]", results.toString());
        // the listeners are gone with the reply: a later success reaches no one
        PayCallbackManager.getInstance().paySuccess();
        assertEquals("[failure]", results.toString());
        // 重新支付: the new attempt's reply reaches the screen again
        launcher.retry();
        PayCallbackManager.getInstance().paySuccess();
        assertEquals("[failure, success]", results.toString());
    }
}
