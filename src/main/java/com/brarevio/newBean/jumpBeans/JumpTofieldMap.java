/*
 * Opens FieldMapActivity with the login flag set and an APP_ID extra, so a BaseActivity caller
 * launches it through addRequest.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.map.FieldMapActivity;

public class JumpTofieldMap extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        Intent intent=new Intent(context, FieldMapActivity.class);
        intent.putExtra("APP_ID","YOUR_WECHAT_APP_ID");
        return intent;
    }
}
