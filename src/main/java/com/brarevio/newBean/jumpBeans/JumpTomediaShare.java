/*
 * Route handler returning an Intent for MediaShareActivity, ignoring jsonStr and noReload and
 * setting no login flag.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.home.MediaShareActivity;

public class JumpTomediaShare extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        return new Intent(context, MediaShareActivity.class);
    }
}
