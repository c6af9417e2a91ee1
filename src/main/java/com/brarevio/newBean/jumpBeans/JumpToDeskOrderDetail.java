/*
 * Maps its route to NBDeskOrderDetailActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.lease.NBDeskOrderDetailActivity;

public class JumpToDeskOrderDetail extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, NBDeskOrderDetailActivity.class);
    }

}
