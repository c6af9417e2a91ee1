package com.brarevio.newBean.jumpBeans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanlarex.jbInterceptor.base.RouteFormatter;

/** A route target for JumpInterceptorTest: lanlarex://test/page. */
public class JumpTotest_page extends RouteFormatter {

    @Override
    protected Intent jump(Context context, String uri, boolean isLogin) {
        return new Intent(context, Activity.class);
    }

    @Override
    public boolean startActiviy(Context context, String uri, boolean isLogin) {
        Intent intent = jump(context, uri, isLogin);
        // Params parsed from the uri go onto the intent before it is started, so they reach the
        // started screen as extras.
        initIntent(context, uri, intent, com.lanlarex.jbInterceptor.JumpInterceptor.getInstance().parseParams(uri));
        context.startActivity(intent);
        return true;
    }
}
