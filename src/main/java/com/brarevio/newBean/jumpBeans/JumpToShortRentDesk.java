/*
 * Maps its route to JBShortRentDeskActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.lease.JBShortRentDeskActivity;

/**
 *工位短租列表
 */

public class JumpToShortRentDesk extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, JBShortRentDeskActivity.class);
    }
}
