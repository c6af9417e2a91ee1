/*
 * Parses the route, discards the result and returns an isEndJump Intent, so startActiviy reports
 * success without launching any activity.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.jbInterceptor.JumpInterceptor;

public class JumpToconversation extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        JumpInterceptor.getInstance().parseParams(route);
        return new Intent().putExtra("isEndJump", true);
    }
}
