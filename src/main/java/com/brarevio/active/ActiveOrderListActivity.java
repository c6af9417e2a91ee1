/*
 * Builds four tabs and hosts them in a TabFragment placed in fragment_content. The titles and
 * statuses arrays run in parallel: the first three titles pair with statuses -1, 1 and 2, and each
 * of those tabs gets an ActiveOrderListFragment with that status as its argument. The fourth title
 * lies past the end of statuses, so it gets an ActiveRefundListFragment.
 */
package com.brarevio.active;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.tabfragment.TabFragment;
import cn.lanlarex.tabfragment.TabItem;

import java.util.ArrayList;

/**
 * Activity orders: status tabs of ActiveOrderListFragment ("orderStatus" -1 for all) and a refund
 * tab.
 */
public class ActiveOrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_list);
        setTitleRes(R.string.active_order_title);
        int[] titles = {R.string.all, R.string.unpay, R.string.order_payed, R.string.active_refund};
        int[] statuses = {-1, 1, 2};
        ArrayList<TabItem> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment;
            // statuses is one shorter than titles, so i = 3 falls to the refund list. A new status
            // tab needs entries in both arrays, in the same order.
            if (i < statuses.length) {
                fragment = new ActiveOrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderStatus", statuses[i]);
                fragment.setArguments(bundle);
            } else {
                fragment = new ActiveRefundListFragment();
            }
            tabs.add(new TabItem(getString(titles[i]), fragment));
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.setTabs(tabs);
        // replace throws away any fragment already in the container, including one the system
        // restored after the activity was recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, tabFragment).commit();
    }
}
