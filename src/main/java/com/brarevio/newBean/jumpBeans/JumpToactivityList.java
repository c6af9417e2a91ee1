/*
 * Jump handler that returns an Intent for MainActivity from the given context, and calls no
 * setLogin before doing so.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.home.MainActivity;

public class JumpToactivityList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        return new Intent(context, MainActivity.class);
    }

}
