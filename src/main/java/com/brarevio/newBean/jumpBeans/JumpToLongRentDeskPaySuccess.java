/*
 * Maps its route to LongRentDeskPaySuccessActivity with the login flag set, so a BaseActivity
 * caller launches it through addRequest rather than directly.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.activity.LongRentDeskPaySuccessActivity;

/**
 *长租办公桌支付成功
 */
public class JumpToLongRentDeskPaySuccess extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, LongRentDeskPaySuccessActivity.class);
    }
}
