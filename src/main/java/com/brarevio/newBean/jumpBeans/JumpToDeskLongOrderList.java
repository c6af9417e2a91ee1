/*
 * Maps its route to DeskLongOrderListActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.DeskLongOrderListActivity;

public class JumpToDeskLongOrderList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, DeskLongOrderListActivity.class);
    }

}
