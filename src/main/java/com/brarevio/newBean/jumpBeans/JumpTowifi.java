/*
 * Jump handler that marks the jump with setLogin(true) and returns an Intent that starts
 * WifiAuthActivity from the context.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.wifi.WifiAuthActivity;

public class JumpTowifi extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        setLogin(true);
        return new Intent(context, WifiAuthActivity.class);
    }

}
