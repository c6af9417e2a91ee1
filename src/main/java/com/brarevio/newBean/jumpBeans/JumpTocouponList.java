/*
 * Opens CouponListActivity with the login flag set. It reads navigationType itself and sets
 * isReplace to whether it equals replace. startActiviy derives the same value again from the same
 * route before launching, so both agree.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarevio.coupon.CouponListActivity;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

public class JumpTocouponList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        HashMap<String,String> param = JumpInterceptor.getInstance().parseParams(route);
        if (null!=param && param.containsKey("navigationType"))
            isReplace = TextUtils.equals(param.get("navigationType"),"replace");

        return new Intent(context, CouponListActivity.class);
    }
}
