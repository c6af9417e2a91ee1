/*
 * Returns an intent for the long-rent desk order confirmation activity, setting the inherited
 * login flag to true first; no extras or flags are added here.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.activity.LongRentDeskOrderConfirmActivity;

/**
 * des：工位订单确认
 */
public class JumpTolongRentDeskConfirmOrder extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setLogin(true);
        return new Intent(context, LongRentDeskOrderConfirmActivity.class);
    }

}
