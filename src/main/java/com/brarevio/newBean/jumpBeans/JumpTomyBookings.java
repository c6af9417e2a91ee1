/*
 * Returns an intent for the place order list activity with the inherited login flag set to true;
 * the uri and push arguments are ignored.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.place.PlaceOrderListActivity;

/**
 * des：我的预定
 */
public class JumpTomyBookings extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setLogin(true);
        return new Intent(context, PlaceOrderListActivity.class);
    }

}
