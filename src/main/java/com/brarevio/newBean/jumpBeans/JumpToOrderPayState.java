/*
 * Maps its route to OrderPayStateActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.lease.OrderPayStateActivity;

/**
 * 订单支付状态
 */
public class JumpToOrderPayState extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, OrderPayStateActivity.class);
    }
}
