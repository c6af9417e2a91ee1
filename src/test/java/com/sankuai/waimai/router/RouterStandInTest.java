package com.sankuai.waimai.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WMRouter stand-in: a brarevio:// request is the app's own route, with its extras. */
@RunWith(RobolectricTestRunner.class)
public class RouterStandInTest {

    @Test
    public void aBrarevioRequestStartsTheAppsRouteWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new com.sankuai.waimai.router.b.a_2(activity, "brarevio://test/page")
                .a("order_cate", 3).a("uid", Integer.valueOf(7)).a("name", "A").h());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("order_cate", 0));
        assertEquals(7, started.getIntExtra("uid", 0));
        assertEquals("A", started.getStringExtra("name"));

        Router.startUri(activity, "brarevio://test/page?from=coupon");
        assertEquals("coupon", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
    }
}
