/*
 * Opens CompanyPermissionActivity with the route's companyId parameter as an extra. The login flag
 * stays unset, so the launch is never deferred through addRequest. A route without companyId
 * yields a null extra value.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.company.activity.CompanyPermissionActivity;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

/**企业权限认证*/
public class JumpTocompany_accountAuth extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        HashMap<String,String> param = JumpInterceptor.getInstance().parseParams(route);
        Intent jumpToCompanyPermission = new Intent(context,CompanyPermissionActivity.class);
        jumpToCompanyPermission.putExtra("companyId",param.get("companyId"));
        return jumpToCompanyPermission;
    }
}
