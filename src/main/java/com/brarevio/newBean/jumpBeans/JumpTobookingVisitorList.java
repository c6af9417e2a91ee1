/*
 * Opens MyOrderActivity with the login flag set and the item extra at 0, where the visit-list
 * route passes 1 instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.visit.MyOrderActivity;

public class JumpTobookingVisitorList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("item", 0);
        return intent;
    }
}
