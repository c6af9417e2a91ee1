/*
 * Returns an intent for the scan activity with the inherited login flag set to true.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.opendoor.ScanActivity;

/**
 * des：扫描二维码模块
 */
public class JumpToqrcode extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setLogin(true);
        Intent intent = new Intent(context, ScanActivity.class);
        // SINGLE_TOP reuses a scan activity already at the top rather than launching another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
