/*
 * Maps its route to EvaluateActivity with the login flag set, so a BaseActivity caller launches it
 * through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.orderbase.evaluate.EvaluateActivity;

/**
 * 评价
 */
public class JumpToEvaluate extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, EvaluateActivity.class);
    }
}
