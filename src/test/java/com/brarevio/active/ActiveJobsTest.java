/*
 * Runs the event-order screens against a signed-in backend. Orders are created through
 * OrderTestSupport.call rather than the UI, and results are read both from the screens' adapters
 * and from the backend's JSON. The list lives in a TabFragment whose ViewPager holds four tabs.
 * firstTab and refunds pick child fragments out of it by type, and for the list also by the
 * orderStatus argument. Data arrives asynchronously, so every read of an adapter first waits with
 * OrderTestSupport.await.
 */
package com.brarevio.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.lanlarex.tabfragment.TabFragment;

import com.brarevio.active.beans.ActiveVo;
import com.brarevio.orderbase.OrderTestSupport;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Event orders (list, detail, cancel) and the refund of a paid ticket. */
@RunWith(RobolectricTestRunner.class)
public class ActiveJobsTest {
    /**
     * Kept from setUp so a test can change stored orders directly, as the refund test does with
     * markPaid.
     */
    private stubs.backend.Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = OrderTestSupport.startSignedIn();
    }

    /**
     * Returns the list fragment whose orderStatus argument is -1, the tab the error message calls
     * 'all', after checking that the pager has four pages. Only fragments the child manager has
     * already created are searched.
     */
    private static ActiveOrderListFragment firstTab(ActiveOrderListActivity page) {
        TabFragment tabs = (TabFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        ViewPager pager = tabs.getView().findViewById(cn.lanlarex.tabfragment.R.id.order_list_cate_vp);
        assertEquals(4, pager.getAdapter().getCount());
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof ActiveOrderListFragment && f.getArguments().getInt("orderStatus") == -1) return (ActiveOrderListFragment) f;
        }
        throw new AssertionError("no 'all' tab");
    }

    @Test
    public void bookedTicketIsListedAndCancelled() throws Exception {
        // The data field of the submit reply is the new enrolment id, which find later matches
        // against getActivityEnrollId.
        int id = OrderTestSupport.call("activityTicketsApp/submitTickets?ticketId=2&userName=demo&payWay=1").get("data").getAsInt();
        ActiveOrderListActivity page = Robolectric.buildActivity(ActiveOrderListActivity.class).setup().visible().get();
        ActiveOrderListFragment all = firstTab(page);
        OrderTestSupport.await(() -> find(all, id) >= 0);
        ActiveVo vo = (ActiveVo) all.getAdapter().getItem(find(all, id));
        assertEquals(2, vo.getIsPay());
        assertEquals(50, vo.getTicketPrice().intValue());

        // the row opens the detail; cancelling there answers the list's request with the row
        all.getAdapter().itemClickListener.onItemClick(find(all, id));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ActiveOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent is only recorded, so the detail activity is built from it by hand to
        // receive the same extras.
        ActiveOrderDetailActivity detailPage = Robolectric.buildActivity(ActiveOrderDetailActivity.class, detail).setup().get();
        detailPage.findViewById(R.id.order_cacel).performClick();
        OrderTestSupport.await(detailPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detailPage).getResultCode());
        // The position extra in the result must equal the row's index in the list, which find
        // works out again here.
        assertEquals(find(all, id), shadowOf(detailPage).getResultIntent().getIntExtra("position", -1));
        // A page size of 100 fetches the remaining orders in one reply, and none of them may carry
        // the cancelled id.
        JsonArray left = OrderTestSupport.call("activityTicketsApp/getList?pageSize=100").getAsJsonArray("result");
        for (int i = 0; i < left.size(); i++) {
            assertTrue(left.get(i).getAsJsonObject().get("activityEnrollId").getAsInt() != id);
        }
    }

    /**
     * Linear scan of the adapter's data that returns -1 when the id is absent, which is why the
     * await condition tests for at least 0.
     */
    private static int find(ActiveOrderListFragment list, int id) {
        for (int i = 0; i < list.getAdapter().getDataCount(); i++) {
            if (((ActiveVo) list.getAdapter().getItem(i)).getActivityEnrollId() == id) return i;
        }
        return -1;
    }

    @Test
    public void paidTicketCancelledShowsInRefunds() throws Exception {
        // The id is read as a string this time because markPaid and the cancel URL take it as
        // text.
        String id = OrderTestSupport.call("activityTicketsApp/submitTickets?ticketId=2&userName=demo&payWay=1").get("data").getAsString();
        backend.store().markPaid(id);
        OrderTestSupport.call("activityTicketsApp/cancel?activityEnrollId=" + id);

        ActiveOrderListActivity page = Robolectric.buildActivity(ActiveOrderListActivity.class).setup().visible().get();
        TabFragment tabs = (TabFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // Both the tab and the pager are moved to index 3 so the refund page is created and starts
        // loading.
        tabs.selectTab(3);
        ViewPager pager = tabs.getView().findViewById(cn.lanlarex.tabfragment.R.id.order_list_cate_vp);
        pager.setCurrentItem(3);
        // refunds returns null until the pager has made the refund fragment, so the condition
        // checks the fragment and its adapter before counting rows.
        OrderTestSupport.await(() -> refunds(tabs) != null && refunds(tabs).getAdapter() != null && refunds(tabs).getAdapter().getDataCount() > 0);
        // The last row of the refund list is compared with the cancelled ticket's name and price.
        com.brarevio.active.beans.ActiveRefundVo refund = (com.brarevio.active.beans.ActiveRefundVo) refunds(tabs).getAdapter()
                .getItem(refunds(tabs).getAdapter().getDataCount() - 1);
        assertEquals("设计分享夜", refund.getRoomName());
        assertEquals(50, refund.getRefundAmt().intValue());
        // The check only requires that RefundStateHelper has some text for the status, not which
        // text.
        assertNotNull(com.brarevio.orderbase.refund.RefundStateHelper.getStateText(refund.getRefundStatus(), page));
    }

    private static ActiveRefundListFragment refunds(TabFragment tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof ActiveRefundListFragment) return (ActiveRefundListFragment) f;
        }
        return null;
    }
}
