/*
 * Maps its route to SchoolListActivity with the login flag set, so a BaseActivity caller launches
 * it through addRequest instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.personal.activity.SchoolListActivity;

/**
 * 选择学校
 */
public class JumpToSchoolList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, SchoolListActivity.class);
    }
}
