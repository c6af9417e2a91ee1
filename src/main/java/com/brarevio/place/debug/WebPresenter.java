/*
 * Implements the bridge the base web views call into. It reads login state from a stored
 * preference and runs a pending login callback either at once or after an activity result. It also
 * forwards activity results to the host's fragments, shows toasts for HTTP errors, and adds
 * source, channel, version and language parameters to URLs with listed prefixes. The activity from
 * setActivity is used by canGoBack, onActivityResult, onError and callMethod, so it must be set
 * before any of them runs.
 */
package com.brarevio.place.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.AppRestarter;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.List;

public class WebPresenter implements WebBridgeManager.WebBridge {
    private static final String TAG = "";
    /**
     * 登陆回调
     */
    private LoginResultListener loginListener;
    /**
     * Assigned through setActivity right after construction by LoginPresenterFactory.
     */
    private Activity activity;

    public WebPresenter() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each state save installs a new UrlInterceptor as the jump fallback, replacing the
        // previous one.
        JumpInterceptor.getInstance().setFallback(new UrlInterceptor());
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public void attachFragment(WebBaseFragment fragment, Handler webHandler) {
    }

    /**
     * 设置登陆的回调
     */
    @Override
    public void setLoginListener(LoginResultListener loginListener) {
        this.loginListener = loginListener;
        // When already logged in, the listener runs at once and is cleared so onActivityResult
        // cannot run it again; otherwise it is kept for onActivityResult and onNotLoggedIn is
        // called.
        if (canGoBack()) {
            if (this.loginListener != null) {
                this.loginListener.loginResultListener();
            }
            this.loginListener = null;
        } else {
            onNotLoggedIn();
        }
    }

    /**
     * 没登陆的操作
     */
    public void onNotLoggedIn() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result first; a pending login listener then fires once and is
        // cleared, whatever the request or result code.
        dispatchActivityResult(requestCode, resultCode, data);
        if (loginListener != null) {
            loginListener.loginResultListener();
            loginListener = null;
        }

        // A redirect extra set to true closes the host activity; a missing extra counts as false.
        if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            activity.finish();
        }
    }

    /**
     * 返回是否已登录
     */
    @Override
    public boolean canGoBack() {
        // Reads the USER_INFO_ISLOGIN key from the USER_INFO preferences, so the answer reflects
        // whatever login state was last stored there.
        return SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN");
    }

    /**
     * Fragment的回调分发
     */
    private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a FragmentActivity has a support fragment manager; any other host returns false
        // without dispatching.
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            return false;
        }

        // Every non-null fragment receives every result, so each fragment must ignore request
        // codes it did not issue.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    public void onError(HttpError error, LoginResultListener listener) {
        if (error != null) {
            //检测错误
            Logger.error(TAG
                    , "checkError --> " + error.getMessage());
            // Code 257 shows a fixed message instead of the server's; for code 500 the message is
            // overwritten on the caller's error object itself before the toast, and other codes
            // show their own message. A null error is ignored.
            if (error.getCode() == 257) {
                ToastUtils.show(activity, "");
            } else {
                if (error.getCode() == 500) {
                    error.setMessage("");
                }
                ToastUtils.show(activity, error.getMessage());

            }
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public String callMethod(String url) {
        StringBuilder urlBuilder = new StringBuilder();
        // 如果已经包含了source参数就直接返回
        if (url.contains("source=app"))
            return url;
        if (!url.startsWith(ApiUrls.serverUrl) && !url.startsWith("http://203.0.113.10:8083/")
                && !url.startsWith("http://img.workspace.example/") && !url.startsWith("http://m.workspace.example/")
                && !url.startsWith("http://mtest.workspace.example/") && !url.startsWith("http://192.168.2.232:8083/")) {
            if (!url.contains("://")) {
                url = "http://" + url;
                return url;
            }
            return url;
        }
        // The fragment stays last: with version 1.1.0, /list?x=1#top becomes
        // /list?x=1&source=app&channel=3&version=1_1_0&lang=...#top, and without a ? the
        // parameters start with ? instead. The split limit of 2 keeps any later # inside the
        // fragment.
        if (url.contains("#")) {
            String[] args = url.split("#", 2);
            if (args[0].contains("?")) {
                urlBuilder.append(args[0]);
                urlBuilder.append("&source=app&channel=");
                urlBuilder.append("3");
                urlBuilder.append(getVersionParam(activity));
                urlBuilder.append("#");
                urlBuilder.append(args[1]);
                url = urlBuilder.toString();
            } else {
                urlBuilder.append(args[0]);
                urlBuilder.append("?source=app&channel=");
                urlBuilder.append("3");
                urlBuilder.append(getVersionParam(activity));
                urlBuilder.append("#");
                urlBuilder.append(args[1]);
                url = urlBuilder.toString();
            }
        } else if (url.contains("?")) {
            urlBuilder.append(url);
            // 每个链接加上版本号
            urlBuilder.append("&source=app&channel=" + "3" + WebPresenter.getVersionParam(activity));
            url = urlBuilder.toString();
        } else {
            urlBuilder.append(url);
            urlBuilder.append("?source=app&channel=" + "3" + WebPresenter.getVersionParam(activity));
            url = urlBuilder.toString();
        }
        return url;
    }

    @Override
    public void release() {

    }

    public static String getLanguage(Context context) {
        // Passes the app locale's toString form, such as zh_CN, to LanguageHelper.toLocaleCode.
        String currentLan = LanguageHelper.getAppLocale(context).toString();
        String language = LanguageHelper.toLocaleCode(currentLan);
        return language;
    }

    public static String getVersionParam(Context context) {
        // Dots in the version name become underscores, so 1.1.0 yields &version=1_1_0, followed by
        // &lang= and the code from getLanguage.
        return "&version=" + AppRestarter.getVersionName(context).replace(".", "_") + "&lang=" + getLanguage(context);
    }


}
