/*
 * Returns an intent for the order list activity with the inherited login flag set to true,
 * ignoring the uri and push arguments.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.OrderListActivity;

/**
 * des：订单列表
 */
public class JumpToorderList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setLogin(true);
        return new Intent(context, OrderListActivity.class);
    }

}
