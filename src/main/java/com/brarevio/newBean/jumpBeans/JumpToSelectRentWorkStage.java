/*
 * Maps its route to SelectRentWorkStageActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.SelectRentWorkStageActivity;

/** 长租选择选择日期**/
public class JumpToSelectRentWorkStage extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, SelectRentWorkStageActivity.class);
    }
}
