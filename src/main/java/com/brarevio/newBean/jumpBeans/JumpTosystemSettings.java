/*
 * Returns an implicit intent for the system location source settings screen, storing request code
 * 1 on the inherited jump state.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

/**
 * des：跳转系统定位设置
 */
public class JumpTosystemSettings extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        Intent openGPS = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        setRequestCode(1);
        return openGPS;
    }
}
