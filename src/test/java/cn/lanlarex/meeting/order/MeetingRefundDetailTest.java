/*
 * Drives a stub backend signed in through a full refund path: it books a meeting room two days
 * ahead, marks the order paid, cancels it, then finds the order's entry in the refund list. That
 * entry is parsed into a MeetingRefundVo and passed to MeetingRefundDetailActivity, whose
 * displayed fields are checked against it. setUp and tearDown both call freshApis, so no API state
 * carries into or out of the test.
 */
package cn.lanlarex.meeting.order;

import static com.brarevio.orderbase.OrderTestSupport.await;
import static com.brarevio.orderbase.OrderTestSupport.call;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.meeting.beans.MeetingRefundVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.GsonUtils;

import com.brarevio.orderbase.OrderTestSupport;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** A refund's detail, through the orderbase screen's meeting room subclass. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRefundDetailTest {

    /**
     * Gives null when the view is absent, so a missing view fails the comparison instead of
     * throwing.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.freshApis(MeetingOrderApi.class);
    }

    @After
    public void tearDown() throws Exception {
        OrderTestSupport.freshApis(MeetingOrderApi.class);
    }

    @Test
    public void aCancelledPaidOrderShowsItsRefund() throws Exception {
        Backend backend = OrderTestSupport.startSignedIn();
        // 2 * 86400000 ms puts the date two days ahead, formatted in the default time zone.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        int id = call("meetingroomOrder/orderCreate?meetingRoomId=2&reserveDate=" + day
                + "&startTime=30&endTime=32&theme=t&paySource=1").get("orderId").getAsInt();
        // Payment is recorded in the stub store before cancelling, so the cancel applies to a paid
        // order.
        backend.store().markPaid(String.valueOf(id));
        call("meetingroomOrder/orderCancel?orderId=" + id);
        JsonObject listed = null;
        // Only the first page is scanned, and if no entry matches, listed stays null.
        for (com.google.gson.JsonElement e : call("meetingroomRefund/getRefundList?currentPageNo=1").getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("orderId").getAsInt() == id) listed = e.getAsJsonObject();
        }
        // the refund list hands its item on, as MeetingRefundListFragment does
        MeetingRefundVo item = GsonUtils.getGson().fromJson(listed, MeetingRefundVo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingRefundDetailActivity.class).putExtra("MeetingRefundVo", item);
        MeetingRefundDetailActivity page = Robolectric.buildActivity(MeetingRefundDetailActivity.class, intent).setup().visible().get();
        RecyclerView rows = page.findViewById(R.id.shop_order_rv);
        // Each check measures the list at 1080 px wide and up to 4000 px tall, then lays it out,
        // because RecyclerView binds its rows during layout. Checking stops once the order id
        // appears.
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return String.valueOf(id).equals(text(page, R.id.order_source));
        });
        assertEquals(page.getString(R.string.order_auditing), text(page, R.id.shop_refund_order_state));
        assertEquals(String.valueOf(item.getRefundId()), text(page, R.id.order_return_state_number));
        // The amount is expected inside the order_return_state_actual format string, not as the
        // bare number.
        assertEquals(page.getString(R.string.order_return_state_actual, String.valueOf(item.getRefundAmt())),
                text(page, R.id.apply_refund_amount));
        assertEquals(item.getStageName(), text(page, R.id.order_name_text));
    }
}
