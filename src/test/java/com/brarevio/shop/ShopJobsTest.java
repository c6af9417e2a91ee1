/*
 * Robolectric tests that drive the shop's order screens against the in-process backend from
 * stubs.backend, and check both what the screens show and what the backend then holds. Each test
 * signs in through OrderTestSupport and opens a list, detail, comment or refund screen. It then
 * clicks rows, dialog buttons and list items, and waits with OrderTestSupport.await until
 * asynchronous loads or replies arrive. The helpers serve every test: list opens a filtered list
 * and waits for data, row finds an order's position, holder lays out a RecyclerView so a row
 * exists, and firstList reaches a dialog's inner list. Tests that add orders to the shared store
 * remove them in finally, because other tests count the same user's orders and refunds.
 */
package com.brarevio.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.SimpleFragmentActivity;

import com.brarevio.orderbase.OrderTestSupport;
import com.brarevio.shop.beans.ShopOrderVo;
import com.brarevio.shop.beans.ShopRefundVo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop order lists, receiving and commenting, detail and delivery, cancelling and refunds. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Set in setUp; used to build intents and to read string resources for comparison.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // another class's screens may have built ShopApi against their own backend (the shop's debug launcher does)
        OrderTestSupport.freshApis(ShopApi.class);
        // Every test needs a signed-in user. Several tests call startSignedIn again later, but
        // only to reach its store().
        OrderTestSupport.startSignedIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Rebuilding ShopApi after the tests too keeps any later class from reusing the instance
        // built against this backend.
        OrderTestSupport.freshApis(ShopApi.class);
    }

    /**
     * Hosts the given list fragment in SimpleFragmentActivity, which reads the fragment class from
     * "key_content". The "orderStatus" extra selects the tab, for example 3 for the orders
     * awaiting receipt that include 9002. Returns only after the adapter holds at least one item,
     * so callers can search rows at once.
     */
    private static LoadListFragment<?> list(Class<? extends Fragment> type, int orderStatus) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class)
                .putExtra("key_content", type).putExtra("orderStatus", orderStatus);
        SimpleFragmentActivity page = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().visible().get();
        // The host activity adds a single fragment, so the first fragment in the manager is the
        // list.
        LoadListFragment<?> fragment = (LoadListFragment<?>) page.getSupportFragmentManager().getFragments().get(0);
        OrderTestSupport.await(() -> fragment.getAdapter() != null && fragment.getAdapter().getDataCount() > 0);
        return fragment;
    }

    /**
     * Linear search by order id that skips any adapter item that is not a ShopOrderVo. Returns -1
     * when the order is not loaded, which callers either assert against or pass straight to
     * holder.
     */
    private static int row(LoadListFragment<?> list, int orderId) {
        for (int i = 0; i < list.getAdapter().getDataCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ShopOrderVo && ((ShopOrderVo) item).getId() == orderId) return i;
        }
        return -1;
    }

    /**
     * Depth-first search in child order that returns the first AdapterView under v, or null.
     * Dialogs such as DownDialog and the payment chooser expose no ids here, so their inner list
     * is found by type.
     */
    private static android.widget.AdapterView<?> firstList(android.view.View v) {
        if (v instanceof android.widget.AdapterView) return (android.widget.AdapterView<?>) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.AdapterView<?> found = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A RecyclerView under Robolectric creates view holders only after it is measured and laid
     * out. The 1080×20000 bounds are tall enough to bind many rows at once. A position that still
     * does not fit gives null from findViewHolderForAdapterPosition.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view measures its content without
        // a limit.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void receivedOrderIsCommentedAndAnEmptyCommentIsRefused() throws Exception {
        LoadListFragment<?> orders = list(ShopOrderListFragment.class, 3);
        int position = row(orders, 9002);
        assertTrue(position >= 0);
        RecyclerView rv = orders.getView().findViewById(cn.lanlarex.businessbase.R.id.list_view);
        holder(rv, position).itemView.findViewById(R.id.shop_order_list_item_receive).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list refreshes in place. The same position is expected to hold 9002, now with status
        // 4 (received).
        OrderTestSupport.await(() -> ((ShopOrderVo) orders.getAdapter().getItem(position)).getOrderStatus() == 4);

        // the prompt after receiving leads to the comment screen
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the dialog's click start the comment activity
        // before the next started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(orders.getActivity()).getNextStartedActivity();
        assertEquals(ShopCommentActivity.class.getName(), intent.getComponent().getClassName());
        ShopCommentActivity comment = Robolectric.buildActivity(ShopCommentActivity.class, intent).setup().visible().get();
        RecyclerView items = comment.findViewById(R.id.shop_comment_rv);
        // Order 9002 has two products, so the comment list has two rows.
        OrderTestSupport.await(() -> items.getAdapter().getItemCount() == 2);

        // one product left without words: nothing is sent
        ((EditText) holder(items, 0).itemView.findViewById(R.id.shop_comment_ed)).setText("很好用");
        comment.findViewById(R.id.uw_all_bottom).performClick();
        assertEquals(comment.getString(R.string.shop_comment_warn), ShadowToast.getTextOfLatestToast());
        // Reading the backend directly shows that the refused submission left the order at status
        // 4.
        assertEquals(4, OrderTestSupport.call("shopOrder/orderDetail?id=9002").getAsJsonObject("order").get("orderStatus").getAsInt());

        ((EditText) holder(items, 1).itemView.findViewById(R.id.shop_comment_ed)).setText("绿植很精神");
        comment.findViewById(R.id.uw_all_bottom).performClick();
        OrderTestSupport.await(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // With both comments filled, the screen finishes with RESULT_OK, and the backend moves the
        // order to status 5 (commented).
        assertEquals(5, OrderTestSupport.call("shopOrder/orderDetail?id=9002").getAsJsonObject("order").get("orderStatus").getAsInt());
    }

    @Test
    public void aReusedCommentRowShowsItsOwnItemsCommentAndRating() throws Exception {
        // a received order of many products, more than the comment screen shows at once
        stubs.backend.Store st = OrderTestSupport.startSignedIn().store();
        JsonObject received = st.byId("shopOrders", 9002).deepCopy();
        received.addProperty("orderStatus", 4);
        received.addProperty("doComment", 1);
        com.google.gson.JsonArray products = new com.google.gson.JsonArray();
        for (int i = 0; i < 12; i++) {
            JsonObject product = received.getAsJsonArray("list").get(0).getAsJsonObject().deepCopy();
            product.addProperty("id", 9100 + i);
            products.add(product);
        }
        received.add("list", products);
        // The store assigns the new order's id, and this test reads it back here.
        int id = st.add("shopOrders", received).get("id").getAsInt();
        try {
            LoadListFragment<?> orders = list(ShopOrderListFragment.class, 4);
            RecyclerView rv = orders.getView().findViewById(cn.lanlarex.businessbase.R.id.list_view);
            holder(rv, row(orders, id)).itemView.findViewById(R.id.shop_order_list_item_evaluate).performClick();
            Intent intent = shadowOf(orders.getActivity()).getNextStartedActivity();
            ShopCommentActivity comment = Robolectric.buildActivity(ShopCommentActivity.class, intent).setup().visible().get();
            RecyclerView items = comment.findViewById(R.id.shop_comment_rv);
            // The wait also needs at least one laid-out child, since the row at position 0 is read
            // without holder().
            OrderTestSupport.await(() -> items.getAdapter().getItemCount() == 12 && items.getChildCount() > 0);

            // the first product gets words and four stars
            android.view.View first = items.findViewHolderForAdapterPosition(0).itemView;
            ((EditText) first.findViewById(R.id.shop_comment_ed)).setText("很好用");
            ((android.widget.RatingBar) first.findViewById(R.id.shop_comment_logistics_rb)).setRating(4);
            // the list is scrolled down a screen at a time, as by a finger, until the first row is used again
            for (int i = 0; i < 12 && items.getChildAdapterPosition(first) <= 0; i++) {
                items.scrollBy(0, items.getHeight());
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            int reusedFor = items.getChildAdapterPosition(first);
            // If no reuse happens, the test fails here rather than passing trivially below.
            assertTrue("the first row was not reused: " + reusedFor, reusedFor > 0);

            // the reused row shows its new product's empty comment and no stars
            assertEquals("", ((EditText) first.findViewById(R.id.shop_comment_ed)).getText().toString());
            // The adapter must rebind both the text and the rating from each item. Otherwise the
            // first product's "很好用" and four stars would show on the reused row.
            assertEquals(0f, ((android.widget.RatingBar) first.findViewById(R.id.shop_comment_logistics_rb)).getRating(), 0f);
        } finally {
            st.list("shopOrders").remove(received);
        }
    }

    @Test
    public void detailOpensTheDelivery() throws Exception {
        Intent intent = new Intent(app, ShopOrderDetailActivity.class).putExtra("id", 9002);
        ShopOrderDetailActivity page = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().visible().get();
        RecyclerView rv = page.findViewById(R.id.shop_order_rv);
        // The detail of 9002 loads as four rows; the header at position 0 carries the receiver and
        // the transport entry.
        OrderTestSupport.await(() -> rv.getAdapter().getItemCount() == 4);
        RecyclerView.ViewHolder header = holder(rv, 0);
        assertEquals("13800000000", ((TextView) header.itemView.findViewById(R.id.shop_receiver_phone)).getText().toString());
        header.itemView.findViewById(R.id.status_transport).performClick();
        Intent delivery = shadowOf(page).getNextStartedActivity();
        assertEquals(DeliveryActivity.class.getName(), delivery.getComponent().getClassName());
        DeliveryActivity deliveryPage = Robolectric.buildActivity(DeliveryActivity.class, delivery).setup().visible().get();
        // The delivery screen shows 9002's express number.
        assertEquals("SF1000000001", ((TextView) deliveryPage.findViewById(R.id.shop_order_status_express_id)).getText().toString());
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetail() throws Exception {
        // a new order has no history yet: its detail still shows and offers payment
        Intent intent = new Intent(app, ShopOrderDetailActivity.class).putExtra("id", 9001);
        ShopOrderDetailActivity page = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().visible().get();
        RecyclerView rv = page.findViewById(R.id.shop_order_rv);
        // Both the pay button and the three rows must be present before the test acts, since they
        // appear only after the detail loads.
        OrderTestSupport.await(() -> page.findViewById(R.id.order_pay_now).isShown() && rv.getAdapter().getItemCount() == 3);
        assertEquals("13800000000", ((TextView) holder(rv, 0).itemView.findViewById(R.id.shop_receiver_phone)).getText().toString());
        page.findViewById(R.id.order_pay_now).performClick();
        // WeChat, which this phone lacks
        firstList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        OrderTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && page.getString(R.string.order_pay_wx_not).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void rowsCountTheItemsAndTheProvidersNoticePays() throws Exception {
        LoadListFragment<?> orders = list(ShopOrderListFragment.class, 1);
        RecyclerView rv = orders.getView().findViewById(cn.lanlarex.businessbase.R.id.list_view);
        // Tab 1 shows unpaid orders. Order 9001's row shows its item count, 2, through the
        // shop_order_count format.
        assertEquals(app.getString(R.string.shop_order_count, "2"),
                ((TextView) holder(rv, row(orders, 9001)).itemView.findViewById(R.id.shop_order_count)).getText().toString());
        // another unpaid order, paid by the provider's notice (the test's own call): it waits for delivery
        stubs.backend.Store st = OrderTestSupport.startSignedIn().store();
        int id = st.add("shopOrders", st.byId("shopOrders", 9001).deepCopy()).get("id").getAsInt();
        // markPaid is given the pay number "S" plus the new order's id, such as "S9010" for id
        // 9010. The test expects that order to show up in tab 2, the orders waiting for delivery.
        st.markPaid("S" + id);
        assertTrue(row(list(ShopOrderListFragment.class, 2), id) >= 0);
    }

    @Test
    public void refundDetailShowsTheOrderTotalAndWhatIsRefunded() throws Exception {
        // a paid copy of 9002 (99, the first item without a spec) with a coupon of 10: 89 paid, cancelled
        stubs.backend.Store st = OrderTestSupport.startSignedIn().store();
        JsonObject paid = st.byId("shopOrders", 9002).deepCopy();
        paid.addProperty("orderStatus", 2);
        paid.addProperty("couponAmount", 10);
        paid.addProperty("payAmount", 89);
        // The copy is paid (status 2): a total of 99, less a coupon of 10, gives payAmount 89.
        // Cancelling it through the backend with cause 1 creates its refund.
        int id = st.add("shopOrders", paid).get("id").getAsInt();
        OrderTestSupport.call("shopOrder/cancelOrder?id=" + id + "&cause=1");
        try {
            LoadListFragment<?> refunds = list(ShopRefundListFragment.class, 0);
            int position = 0;
            while (((ShopRefundVo) refunds.getAdapter().getItem(position)).getOrderId() != id) position++;
            ((ShopRefundListFragment) refunds).onItemClick(position);
            Intent detail = shadowOf(refunds.getActivity()).getNextStartedActivity();
            ShopRefundDetailActivity page = Robolectric.buildActivity(ShopRefundDetailActivity.class, detail).setup().visible().get();
            RecyclerView rows = page.findViewById(com.brarevio.orderbase.R.id.shop_order_rv);
            // The last row is the footer: order_money shows the order total, ¥99, and
            // order_refund_money shows the paid amount, ¥89, as the amount refunded.
            android.view.View footer = holder(rows, rows.getAdapter().getItemCount() - 1).itemView;
            assertEquals("¥99", ((TextView) footer.findViewById(com.brarevio.orderbase.R.id.order_money)).getText().toString());
            assertEquals("¥89", ((TextView) footer.findViewById(com.brarevio.orderbase.R.id.order_refund_money)).getText().toString());
            TextView price = holder(rows, 1).itemView.findViewById(R.id.shop_order_detail_item_price);
            // The item without a spec must still show its price, ¥49.5.
            assertTrue("price of the item without a spec hidden", price.isShown());
            assertEquals("¥49.5", price.getText().toString());
        } finally {
            // the other refund tests count this user's refunds
            st.list("shopRefunds").removeIf(x -> x.get("orderId").getAsInt() == id);
            // The refund rows and the order copy are removed whether or not the assertions passed.
            st.list("shopOrders").remove(paid);
        }
    }

    @Test
    public void cancellingAPaidOrderListsItsRefund() throws Exception {
        // Tab 0 lists all orders, including the paid order 9003 that is cancelled here.
        LoadListFragment<?> orders = list(ShopOrderListFragment.class, 0);
        int position = row(orders, 9003);
        RecyclerView rv = orders.getView().findViewById(cn.lanlarex.businessbase.R.id.list_view);
        holder(rv, position).itemView.findViewById(R.id.shop_order_list_item_cancel).performClick();
        // a reason, then the confirmation (its negative button confirms)
        cn.lanlarex.businessbase.widget.DownDialog reasons = (cn.lanlarex.businessbase.widget.DownDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.AdapterView<?> reasonList = firstList(reasons.getWindow().getDecorView());
        reasonList.performItemClick(null, 0, 0);
        // The confirmation dialog confirms through its negative button, so a positive click would
        // leave the order uncancelled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Polls the backend until 9003 reaches status 6. A failing call counts as not yet, so the
        // wait keeps trying.
        OrderTestSupport.await(() -> {
            try {
                return OrderTestSupport.call("shopOrder/orderDetail?id=9003").getAsJsonObject("order").get("orderStatus").getAsInt() == 6;
            } catch (Exception e) {
                return false;
            }
        });

        LoadListFragment<?> refunds = list(ShopRefundListFragment.class, 0);
        ShopRefundVo refund = (ShopRefundVo) refunds.getAdapter().getItem(0);
        // The first refund listed is the one just created for 9003.
        assertEquals(9003, refund.getOrderId());
        // a refund of one product opens from its row
        RecyclerView refundRows = refunds.getView().findViewById(cn.lanlarex.businessbase.R.id.list_view);
        holder(refundRows, 0).itemView.findViewById(R.id.shop_order_item_single_ly).performClick();
        Intent detail = shadowOf(refunds.getActivity()).getNextStartedActivity();
        // The refund row passes its ShopRefundVo as a parcelable extra under "ShopRefundVo", and
        // the detail opens that same refund.
        assertEquals(refund.getId(), ((ShopRefundVo) detail.getParcelableExtra("ShopRefundVo")).getId());
        ShopRefundDetailActivity page = Robolectric.buildActivity(ShopRefundDetailActivity.class, detail).setup().visible().get();
        RecyclerView rows = page.findViewById(com.brarevio.orderbase.R.id.shop_order_rv);
        TextView state = holder(rows, 0).itemView.findViewById(com.brarevio.orderbase.R.id.shop_refund_order_state);
        // A new refund shows as order_handling.
        assertEquals(page.getString(R.string.order_handling), state.getText().toString());
        // the cause picked on cancelling is the refund's description
        assertEquals(page.getResources().getStringArray(R.array.order_cancel_cause)[0],
                ((TextView) holder(rows, 0).itemView.findViewById(com.brarevio.orderbase.R.id.apply_refund_explain)).getText().toString());
        JsonObject none = OrderTestSupport.call("shopRefund/refundList?currentPageNo=1");
        // Page 1 of the backend's refund list holds exactly one refund. This count holds only
        // because the refund test above removes its own refunds in finally.
        assertEquals(1, none.getAsJsonArray("result").size());
    }
}
