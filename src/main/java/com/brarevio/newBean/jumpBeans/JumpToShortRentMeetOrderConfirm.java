/*
 * Maps its route to JBShortRentMeetOrderConfirmActivity with the login flag set, so a BaseActivity
 * caller launches it through addRequest rather than directly.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.lease.JBShortRentMeetOrderConfirmActivity;

/**
 * 短租会议室确认页
 */
public class JumpToShortRentMeetOrderConfirm extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, JBShortRentMeetOrderConfirmActivity.class);
    }

}
