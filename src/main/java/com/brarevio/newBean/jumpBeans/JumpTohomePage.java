/*
 * Returns an intent for the main activity after setting the inherited login flag to true.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.home.MainActivity;

/**
 * des：跳转主页
 */
public class JumpTohomePage extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setLogin(true);
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes activities stacked above an existing main activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}
