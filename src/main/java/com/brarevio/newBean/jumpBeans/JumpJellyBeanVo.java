/*
 * Base for route handlers: a subclass's jump builds the Intent for a route, and startActiviy then
 * decides how to launch it. Subclasses steer that launch through state they set inside jump: the
 * login flag, the replace flag and an optional request code. With the login flag set and a
 * BaseActivity context, the launch is deferred into a LoginResultListener passed to addRequest;
 * otherwise it starts at once. An Intent carrying the isEndJump extra means the handler acted in
 * place, so nothing is launched.
 */
package com.brarevio.newBean.jumpBeans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;

import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.base.RouteFormatter;

import java.util.HashMap;

public abstract class JumpJellyBeanVo extends RouteFormatter{

    private static final String isEndJump = "isEndJump";
    private boolean isLogin = false;
    boolean isReplace = false;
    /**
     * Null means a plain startActivity; any value switches to startActivityForResult with that
     * code.
     */
    private Integer requestCode = null;

    @Override
    public boolean isReplace() {
        return isReplace;
    }

    @Override
    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    @Override
    public boolean startActiviy(final Context context, String route, boolean isNewTask) {
        Intent finalIntent = jump(context,route,isNewTask);
        HashMap<String,String> param = JumpInterceptor.getInstance().parseParams(route);
        // initIntent runs before the null check, so it is also called when jump returned no
        // Intent.
        initIntent(context,route,finalIntent,param);
        if (finalIntent != null) {
            if (finalIntent.hasExtra(isEndJump))
                return true;
            // A navigationType of replace sets isReplace and overrides any value a subclass set.
            // The flag is passed on as the redirect extra. Any other navigationType value clears
            // it.
            if (null!=param && param.containsKey("navigationType")){
                isReplace = TextUtils.equals(param.get("navigationType"),"replace");
                finalIntent.putExtra("redirect",isReplace);
            }
            if (isNewTask) finalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isLogin()) {
                if (context instanceof BaseActivity) {
                    startNewBaseActivity(context, finalIntent);
                } else {
                    context.startActivity(finalIntent);
                }
            } else {
                if (context instanceof Activity) {
                    if(requestCode==null) {
                        context.startActivity(finalIntent);
                    }else{
                        ((Activity)context).startActivityForResult(finalIntent,requestCode);
                    }
                    // Only activity contexts reach finish; a non-activity context ignores both
                    // isReplace and the request code.
                    if (isReplace)
                        ((Activity)context).finish();
                }
                else {
                    context.startActivity(finalIntent);
                }
            }
            return true;
        }else {
            // False reports that this handler produced no Intent for the route.
            return false;
        }
    }

    private void startNewBaseActivity(final Context context, final Intent finalIntent){
        ((BaseActivity)context).addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                if(requestCode==null) {
                    context.startActivity(finalIntent);
                }else{
                    ((BaseActivity)context).startActivityForResult(finalIntent,requestCode);
                }
                if (isReplace)
                    ((BaseActivity)context).finish();
            }
        });
    }

    @Override
    abstract protected Intent jump(Context context, String route, boolean isNewTask);

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public Integer getRequestCode() {
        return requestCode;
    }

    @Override
    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }
}
