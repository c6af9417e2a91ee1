/*
 * Builds a coupon screen with four tabs. Each tab holds a CouponListFragment whose arguments carry
 * one status code. A pager adapter links those fragments to the tab strip. onCreate sets the
 * layout and then calls onReady directly. onReady looks up the tab layout and the pager, creates a
 * fragment and its tab for each index, and then joins the pager to the tabs.
 */
package com.brarevio.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.coupon.adapter.BaseViewPageAdapter;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Parallel to couponStatuses: index i pairs a tab title with the status its fragment loads, so
     * both arrays must keep the same length and order.
     */
    private int[] tabTitles = {R.string.all, R.string.coupon_list_unuse, R.string.coupon_list_used, R.string.coupon_list_invalid};
    /**
     * -1 means no status filter, because CouponManager leaves the status parameter out for it; 0,
     * 1 and 2 are sent to the server as they are.
     */
    private int[] couponStatuses = {-1, 0, 1, 2};
    private ArrayList<Fragment> fragments3 = new ArrayList<>();
    private BaseViewPageAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);
        // Must run after setContentView, because onReady looks up views that only exist in
        // coupon_activity.
        onReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not just once in onCreate, so the title is applied again whenever
        // the screen comes back to the front.
        setTitleRes(R.string.coupons);
    }

    @Override
    public void onReady() {
        super.onReady();
        tabLayout = findViewById(R.id.coupon_tab_layout);
        viewPager = findViewById(R.id.coupon_tab_viewpage);
        // fixed tab mode
        tabLayout.setTabMode(1);
        for (int i = 0; i < tabTitles.length; i++) {
            CouponListFragment fragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            // The fragment reads this key in initViews, so the key string must match on both
            // sides.
            bundle.putInt("couponStatus", couponStatuses[i]);
            fragment.setArguments(bundle);
            fragments3.add(fragment);
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // The same titles array goes to the adapter, which resolves page titles from these
        // resource ids by position.
        pagerAdapter = new BaseViewPageAdapter(getApplicationContext(), this.getSupportFragmentManager(), fragments3, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal_color), getResources().getColor(R.color.tab_selected_color));
    }
}
