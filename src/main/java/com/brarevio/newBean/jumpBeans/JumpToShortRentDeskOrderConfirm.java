/*
 * Maps its route to JBShortRentDeskOrderConfirmActivity with the login flag set, so a BaseActivity
 * caller launches it through addRequest rather than at once.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.lease.JBShortRentDeskOrderConfirmActivity;

/**
 * 工位短租预订页
 */

public class JumpToShortRentDeskOrderConfirm extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return  new Intent(context, JBShortRentDeskOrderConfirmActivity.class);
    }

}
