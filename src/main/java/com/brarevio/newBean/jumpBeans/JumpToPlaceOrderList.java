/*
 * Maps its route to PlaceOrderListActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.place.PlaceOrderListActivity;

/**
 *   机位订单列表
 */
public class JumpToPlaceOrderList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, PlaceOrderListActivity.class);
    }
}
