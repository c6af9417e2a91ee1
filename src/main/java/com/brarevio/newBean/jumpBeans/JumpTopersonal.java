/*
 * Returns a main activity intent carrying ToMain 2 and ToChild 0 extras, with CLEAR_TOP; unlike
 * the home jump it leaves the login flag untouched.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.home.MainActivity;

/**
 * des：跳转我的页面
 */
public class JumpTopersonal extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("ToMain", 2);
        mainIntent.putExtra("ToChild", 0);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return mainIntent;
    }

}
