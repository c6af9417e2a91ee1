/*
 * Hooks for JumpInterceptor.interceptUri2, both returning false by default: interceptBefore can
 * claim a URI before routing, and interceptFallback decides unhandled ones.
 */
package com.lanlarex.jbInterceptor;

import android.content.Context;

public abstract class UriInterceptor {
    /**
     * 前置拦截器
     *
     * @return true拦截后续逻辑，false继续执行后续逻辑.
     */
    public boolean interceptBefore(Context context, String uri, boolean isLogin) {
        return false;
    }


    /**
     * 后备拦截器
     *
     * @return true拦截后续逻辑，false继续执行后续逻辑.
     */
    public boolean interceptFallback(Context context, String uri, boolean isLogin) {
        return false;
    }
}
