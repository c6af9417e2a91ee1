/*
 * Maps its route to JBShortRentDeskActivity, the same screen as the short-rent desk route, with
 * the login flag set for deferred launching.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.lease.JBShortRentDeskActivity;

/**
*工位短租跳转
*/

public class JumpTobookingStation extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, JBShortRentDeskActivity.class);
    }
}
