/*
 * Returns an intent for the workstage map activity without setting a login flag or request code.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.map.WorkstageMapActivity;

public class JumpTositeMap extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context contex, String uri, boolean isPush) {
        return new Intent(contex, WorkstageMapActivity.class);
    }
}
