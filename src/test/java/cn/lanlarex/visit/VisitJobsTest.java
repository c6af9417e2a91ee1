/*
 * Drives MyOrderActivity under Robolectric against a backend that setUp starts and signs into,
 * then checks the bookings list twice: once in the adapter's data and once in the rows it lays
 * out. Each test builds the activity after every sign-in, so the account signed in at that moment
 * decides whose bookings load. Loading is asynchronous, so each check on data first polls with
 * waitFor.
 */
package cn.lanlarex.visit;

import static cn.lanlarex.opendoor.OpenDoorTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.opendoor.OpenDoorTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's visitor bookings, each with its status. */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

    @Before
    public void setUp() throws Exception {
        OpenDoorTestSupport.startBackend();
        OpenDoorTestSupport.signIn("13800000000", "demo1234");
    }

    /**
     * Reads a row's TextView by id. The cast throws if the id names another kind of view, and a
     * missing id gives a NullPointerException, so either way the test fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search, the view itself first, that returns the first RecyclerView in child
     * order. A view that is not a ViewGroup ends the loop at once, and a subtree with no list
     * yields null.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void noBookingsSaySo() throws Exception {
        // Signs in a second time, after setUp's account, as an account with no bookings. The
        // activity is built afterwards, so it loads this account's empty list.
        OpenDoorTestSupport.signIn("13800000002", "newbie01");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> com.brarevio.newBean.AppStart.hasText(activity.getWindow().getDecorView(), "暂无预约")));
    }

    @Test
    public void bookingsListedWithTheirStatus() throws Exception {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        MyVisitStatusListFragment list = (MyVisitStatusListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        // the three bookings of this user (another user's is not shown), in the backend's order
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getDataCount() == 3));
        MyVisitListAdapter adapter = (MyVisitListAdapter) list.getAdapter();
        assertEquals("待审核", adapter.getItem(0).getStrStatus());
        assertEquals("已同意", adapter.getItem(1).getStrStatus());
        assertEquals("已拒绝", adapter.getItem(2).getStrStatus());

        // the rows show it: status, place, time, and the visit code except for bookings made on the pad
        RecyclerView rows = find(list.getView());
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create and bind
        // its rows, which getChildAt then reads in adapter order.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(rows.getChildCount() >= 3);
        View first = rows.getChildAt(0);
        assertEquals("待审核", text(first, R.id.order_pay_wait));
        assertEquals("望京空间", text(first, R.id.tv_place));
        // The expected text comes from VisitDates.formatVisitTime rather than a literal, so it
        // follows that formatter's output.
        assertEquals(VisitDates.formatVisitTime(1893474000000L), text(first, R.id.tv_time));
        assertEquals("V1001", text(first, R.id.tv_code));
        View third = rows.getChildAt(2);
        assertEquals("已拒绝", text(third, R.id.order_pay_wait));
        // The third booking's code is hidden as GONE rather than shown as empty text, so
        // visibility is what is checked.
        assertEquals(View.GONE, third.findViewById(R.id.tv_code).getVisibility());
    }
}
