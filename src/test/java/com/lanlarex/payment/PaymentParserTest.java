/*
 * Robolectric tests of the PaymentParser instance. parse is expected to turn a payment link into
 * its query fields, decoding a percent-encoded value, and to give an empty map for a link with no
 * query. jump and handle are expected to return true and start an activity.
 */
package com.lanlarex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one PaymentParser that the payment, router and parser imports now name. */
@RunWith(RobolectricTestRunner.class)
public class PaymentParserTest {

    private final PaymentParser parser = PaymentParser.getInstance();

    @Test
    public void aPaymentRouteGivesItsNumberWayAndInfo() {
        HashMap<String, String> info = parser.parse(parser.getScheme()
                + "payment?paymentNum=P100&payWay=3&paymentInfo=weixin%3A%2F%2Fpay%3Fid%3D9");
        assertEquals("P100", info.get("paymentNum"));
        assertEquals(3, Integer.parseInt(info.get("payWay")));
        assertEquals("weixin://pay?id=9", info.get("paymentInfo"));
        assertTrue(parser.parse(parser.getScheme() + "payment").isEmpty());
        assertEquals("lanlarex://", parser.getScheme());
    }

    @Test
    public void jumpsGoThroughTheAppsRoutes() {
        parser.setCallbackKey("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent extras = new Intent().putExtra("order_cate", 3);
        // The started intent should carry both the extras passed in and the link's query field
        // "from".
        assertTrue(parser.jump(activity, parser.getScheme() + "test/page?from=me", extras));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("order_cate", 0));
        assertEquals("me", started.getStringExtra("from"));

        // handle gets the route without the scheme, plus a number. The test only checks that it
        // starts something.
        assertTrue(parser.handle(activity, "test/page", 5));
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
    }
}
