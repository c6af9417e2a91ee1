/*
 * Maps its route to ChooseCountryActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;

/**
 * 手机号国家代码
 */
public class JumpToChooseCountry extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, ChooseCountryActivity.class);
    }
}
