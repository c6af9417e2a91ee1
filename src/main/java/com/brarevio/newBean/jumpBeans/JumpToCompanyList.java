/*
 * Maps its route to JBCompanyListActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.company.JBCompanyListActivity;

/**
 * 企业列表
 */
public class JumpToCompanyList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, JBCompanyListActivity.class);
    }
}
