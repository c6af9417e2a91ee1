/*
 * Shows the user's refunds in four tabs, one list fragment each, hosted by a TabFragment that is
 * placed into R.id.fragment_content. Titles and fragments are paired by index, so the two arrays
 * must keep the same length and order.
 */
package com.brarevio.newBean;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.desk.order.DeskRefundListFragment;
import cn.lanlarex.tabfragment.TabFragment;
import cn.lanlarex.tabfragment.TabItem;

import com.brarevio.active.ActiveRefundListFragment;
import com.brarevio.shop.ShopRefundListFragment;

import java.util.ArrayList;

/**
 * 我的退款：会议室、工位、商城和活动的退款列表，各占一个标签
 */
public class RefundListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_list);
        setTitleRes(R.string.refund_list_title);
        int[] titles = {R.string.order_list_cate_meeting, R.string.order_list_cate_rent,
                R.string.order_list_cate_shop, R.string.active_order_title};
        Fragment[] fragments = {new MeetingRefundListFragment(), new DeskRefundListFragment(),
                new ShopRefundListFragment(), new ActiveRefundListFragment()};
        ArrayList<TabItem> tabs = new ArrayList<>();
        // The loop runs to titles.length, so a title without a fragment throws
        // ArrayIndexOutOfBoundsException, while an extra fragment is silently dropped.
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabItem(getString(titles[i]), fragments[i]));
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.setTabs(tabs);
        // commit is asynchronous: the tabs appear once the transaction executes, not by the time
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, tabFragment).commit();
    }
}
