/*
 * Base for the jump classes created by reflection. JumpInterceptor sets the request code and an
 * optional Intent, then calls startActiviy. Subclasses build their target Intent in jump, and
 * initIntent merges the stored Intent's extras and the parsed query parameters into it.
 */
package com.lanlarex.jbInterceptor.base;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

public abstract class JumpBase {
    public static final String isEndJump = "isEndJump";
    private Intent intent;

    public boolean isReplace() {
        return isReplace;
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    boolean isReplace = false;


    public void initIntent(Context context, String uri, Intent intent, HashMap<String, String> params) {
        // Stored Intent extras go in first, so query parameters with the same key override them.
        if (intent != null && this.intent != null) {
                intent.putExtras(this.intent);
        }
        JumpInterceptor.getInstance().putParams(params, intent);
    }

    private boolean isLogin = false;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
    protected abstract Intent jump(Context context, String uri, boolean isLogin);

    public abstract boolean startActiviy(Context context, String uri, boolean isLogin);

    /**
     * Null until set; JumpInterceptor always boxes an int into it before calling startActiviy.
     */
    private Integer requestCode=null;

    public Integer getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
