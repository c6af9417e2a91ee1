/*
 * Returns an intent for the login activity, storing request code 519 on the inherited jump state
 * first; the login flag is left unchanged.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;

/**
 * des：登陆页面模块
 */
public class JumpTologin extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setRequestCode(519);
        return new Intent(context, LoginActivity.class);
    }
}
