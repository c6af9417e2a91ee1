/*
 * Route handler that marks the route as needing login through setLogin(true), then returns an
 * Intent for the activity order pay-now screen.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.activitys.ActivitesOrderPayNowActivity;

public class JumpToActivitesOrderPayNow extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        setLogin(true);
        return new Intent(context, ActivitesOrderPayNowActivity.class);
    }
}
