/*
 * Checks CouponListActivity's four-page ViewPager of coupon lists against the signed-in demo
 * user's coupons. The CouponManager APIs are reset both before and after each test, so no client
 * state carries over between tests. The second test walks the tabs in order and waits on each
 * page's adapter before comparing coupon statuses. It then lays out the invalid tab's list to
 * check the views of its row.
 */
package com.brarevio.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.beans.CouponVo;

import com.brarevio.coupon.adapter.BaseViewPageAdapter;
import com.brarevio.newBean.AppStart;
import com.brarevio.orderbase.OrderTestSupport;
import com.lanlarex.tablayout.TabLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {
    @Before
    public void setUp() throws Exception {
        // The reset runs before startSignedIn, and again in tearDown, so each test starts and ends
        // with fresh CouponManager APIs.
        OrderTestSupport.freshApis(CouponManager.class);
        OrderTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        OrderTestSupport.freshApis(CouponManager.class);
    }

    @Test
    public void fourStatusTabs() throws Exception {
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.coupon_tab_layout);
        ViewPager pager = activity.findViewById(R.id.coupon_tab_viewpage);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("未使用", pager.getAdapter().getPageTitle(1).toString());
        assertNotNull(tabs.getTabAt(3));
        // A null tab at index 4 shows that the tab layout, like the pager, has exactly four
        // entries.
        assertNull(tabs.getTabAt(4));
        // the pages the pager made asked for their coupons: the test ends once they have them
        AppStart.answered(activity);
    }

    /** The demo user has two unused coupons and one expired (invalid, status 2) one. */
    @Test
    public void eachTabShowsItsCoupons() throws Exception {
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.coupon_tab_viewpage);
        BaseViewPageAdapter pages = (BaseViewPageAdapter) pager.getAdapter();
        // Expected status of each shown coupon, per tab, in adapter order. Tab 0 lists all three,
        // tab 1 the two with status 0, tab 2 none, and tab 3 the one with status 2.
        int[][] statuses = {{0, 0, 2}, {0, 0}, {}, {2}};
        for (int tab = 0; tab < 4; tab++) {
            // The page is made current before its fragment is read and awaited.
            pager.setCurrentItem(tab);
            CouponListFragment page = (CouponListFragment) pages.getItem(tab);
            // getItems stays null until the page's request has answered, so the test waits for it
            // before reading its size.
            OrderTestSupport.await(() -> page.getAdapter() != null && page.getAdapter().getItems() != null);
            List<CouponVo> shown = page.getAdapter().getItems();
            assertEquals(statuses[tab].length, shown.size());
            for (int i = 0; i < shown.size(); i++) assertEquals(statuses[tab][i], shown.get(i).getStatus());
        }
        // the expired coupon: no use link, marked invalid, its end date shown
        CouponListFragment invalid = (CouponListFragment) pages.getItem(3);
        RecyclerView list = findList(invalid.getView());
        // The height is AT_MOST 4000 so the list can grow to fit all its rows, and layout then
        // uses the measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_use_now).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.coupon_shape_triangle_type).getVisibility());
        assertTrue(((android.widget.TextView) row.findViewById(R.id.coupon_activity_list_middle_date)).getText().toString()
                .contains("2025.06.30"));
        // nothing used yet: the used tab shows its empty view
        assertEquals(0, ((CouponListFragment) pages.getItem(2)).getAdapter().getDataCount());
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, the view itself
     * first, or null.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
