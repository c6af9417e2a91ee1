/*
 * Fills the fragment_content container of this screen with one MyVisitStatusListFragment, which
 * receives the launching intent's extras as its arguments.
 */
package cn.lanlarex.visit;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

/**
 * 我的访客预约: the user's visitor bookings, each row with its status, in one list.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitleRes(R.string.order_visit);
        // Only on a first start: after recreation the fragment manager restores the fragment
        // itself, so replacing here would build a second one.
        if (savedInstanceState == null) {
            MyVisitStatusListFragment fragment = new MyVisitStatusListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, fragment)
                    .commit();
        }
    }
}
