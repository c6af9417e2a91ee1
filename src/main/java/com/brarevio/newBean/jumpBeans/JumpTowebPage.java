/*
 * Handles jumps whose uri carries a url parameter. startActiviy first passes that url to the
 * interceptor with code 7 and stops if it reports handling it; otherwise the base launch runs.
 * jump builds a WebActivity intent carrying isPush.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarevio.newBean.ui.WebActivity;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

/**
 * des：h5跳转统一规范
 */
public class JumpTowebPage extends JumpJellyBeanVo {
    /**
     * Result of the last interceptor call in startActiviy; true means the url was handled there.
     */
    boolean excuted = false;

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        HashMap<String, String> rMap = JumpInterceptor.getInstance().parseParams(uri);
        String url = rMap.get("url");
        HashMap<String, String> queryMap = JumpInterceptor.getInstance().parseParams(url);
        // Only an isNeedLogin value of exactly "1" turns login on; any other value turns it off,
        // and a missing key leaves the flag as it was.
        if (queryMap != null && queryMap.containsKey("isNeedLogin")) {
            setLogin(TextUtils.equals(queryMap.get("isNeedLogin"), "1"));
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("isPush", isPush);
        return intent;
    }

    @Override
    public boolean startActiviy(Context context, String uri, boolean isPush) {
        HashMap<String, String> rMap = JumpInterceptor.getInstance().parseParams(uri);
        if (rMap.containsKey("url")) {
            excuted = JumpInterceptor.getInstance().interceptUri2(context, rMap.get("url"), 7, isPush);
        }
        if (excuted) {
            return true;
        } else {
            return super.startActiviy(context, uri, isPush);
        }
    }
}
