/*
 * Maps its route to RentHourCouponActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meetinganddesk.RentHourCouponActivity;

public class JumpToRentHourCoupon extends JumpJellyBeanVo{

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, RentHourCouponActivity.class);
    }
}
