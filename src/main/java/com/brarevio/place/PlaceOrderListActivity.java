/*
 * Hosts PlaceOrderListFragment in the fragment_content container under the place-order title, and
 * changes how the screen closes when it was opened from a push notification.
 */
package com.brarevio.place;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.ActivityStack;
import cn.lanlarex.businessbase.base.BaseActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;

/**
 * 场地订单列表
 */
public class PlaceOrderListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_list);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.place_order);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new PlaceOrderListFragment()).commit();
    }

    @Override
    public void finish() {
        // 从推送点击进来的特殊处理
        if (ActivityStack.getInstance().size() <= 1 && getIntent().getBooleanExtra("isPush", false)) {
            JumpInterceptor.getInstance().interceptPlain(this, JumpInterceptor.getInstance().getSchemePrefix() + "personal");
            super.finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        super.finish();
    }

}
