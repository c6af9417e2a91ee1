/*
 * Serves as the per-activity web bridge: it answers login state from stored preferences, holds a
 * pending login listener until login is confirmed, forwards activity results to support fragments,
 * toasts HTTP errors, and tags URLs bound for known hosts with app, channel, version and language
 * query parameters. Most bridge callbacks are empty. setActivity must run before any call that
 * reads preferences, shows a toast or finishes the activity.
 */
package com.brarevio.active.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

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

public class DebugActivityHandler implements WebBridgeManager.WebBridge {

    /**
     * Null until setActivity is called.
     */
    private Activity activity;
    private static final String logTag = "com.brarevio.active.debug.b";
    private LoginResultListener loginCallback;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachFragment(WebBaseFragment browseFragment, Handler handler) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every save of instance state installs a new DebugUrlInterceptor as the fallback of the
        // shared JumpInterceptor.
        JumpInterceptor.getInstance().setFallback(new DebugUrlInterceptor());
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void setLoginListener(LoginResultListener loginListener) {
        this.loginCallback = loginListener;

        // When already logged in, the listener fires at once and is dropped; otherwise
        // onLoginRequired is called and the listener stays stored until the next onActivityResult
        // fires it.
        if (canGoBack()) {
            if (loginCallback != null) {
                loginCallback.loginResultListener();
            }
            loginCallback = null;
        } else {
            onLoginRequired();
        }
    }

    @Override
    public void onProgress(int newProgress) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments get the result before the pending listener runs; the listener fires for any
        // request or result code and is cleared so it runs only once.
        dispatchActivityResult(requestCode, resultCode, data);

        if (loginCallback != null) {
            loginCallback.loginResultListener();
            loginCallback = null;
        }
        // Only a redirect extra set to true finishes the host activity.
        if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            activity.finish();
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean canGoBack() {
        // Reads the USER_INFO_ISLOGIN flag from the USER_INFO preferences, which LoginHelper sets
        // to true after a successful login request.
        return SpUtils.get(activity,
                "USER_INFO",
                "USER_INFO_ISLOGIN");
    }

    @Override
    public void onHide() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void release() {
    }

    /**
     * Returns false when the host is not a FragmentActivity or has no fragments; otherwise it
     * passes the result to each non-null fragment and returns true, a value onActivityResult
     * ignores.
     */
    private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return false;
        }
        for (Fragment f : fragments) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    public void onError(HttpError error, LoginResultListener listener) {
        if (error != null) {
            Logger.error(logTag, "checkError --> " + error.getMessage());
            // Code 257 shows a fixed login prompt instead of the message, and code 500 first has
            // its message replaced with a fixed server-error text; a null error shows nothing.
            if (error.getCode() == 257) {
                ToastUtils.show(activity, "请登录");
            } else {
                if (error.getCode() == 500) {
                    error.setMessage("服务器错误");
                }
                ToastUtils.show(activity, error.getMessage());
            }
        }
    }

    @Override
    public String callMethod(String url) {
        StringBuilder httpUrl = new StringBuilder();

        // A URL already carrying source=app is returned as is, so tagging is never applied twice.
        if (url.contains("source=app")) {
            return url;
        } else if (url.startsWith(ApiUrls.serverUrl)
                || url.startsWith("http://203.0.113.10:8083/")
                || url.startsWith("http://img.sharedspace.example/")
                || url.startsWith("http://m.sharedspace.example/")
                || url.startsWith("http://mtest.sharedspace.example/")
                || url.startsWith("http://192.168.2.232:8083/")) {
            // Only the first # splits the URL, and the ? test looks only at the part before it.
            // Example: serverUrl + "a?x=1#top" becomes serverUrl +
            // "a?x=1&source=app&channel=3&version=...&lang=...#top".
            if (url.contains("#")) {
                String[] urls = url.split("#", 2);
                if (urls[0].contains("?")) {
                    httpUrl.append(urls[0]);
                    httpUrl.append("&source=app&channel=3");
                    httpUrl.append(getVersionParam(activity));
                    httpUrl.append("#");
                    httpUrl.append(urls[1]);
                } else {
                    httpUrl.append(urls[0]);
                    httpUrl.append("?source=app&channel=3");
                    httpUrl.append(getVersionParam(activity));
                    httpUrl.append("#");
                    httpUrl.append(urls[1]);
                }

                url = httpUrl.toString();
            } else {
                if (url.contains("?")) {
                    httpUrl.append(url);
                    httpUrl.append("&source=app&channel=3");
                    httpUrl.append(getVersionParam(activity));
                } else {
                    httpUrl.append(url);
                    httpUrl.append("?source=app&channel=3");
                    httpUrl.append(getVersionParam(activity));
                }
                url = httpUrl.toString();
            }
        } else {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
        }
        return url;
    }

    public void onLoginRequired() {
    }

    /**
     * 获取语言代码
     */
    public static String getLanguageCode(Context context) {
        String appLanguage = LanguageHelper.getAppLocale(context).toString();
        String code = LanguageHelper.toLocaleCode(appLanguage);
        return code;
    }

    /**
     * 获取版本号参数
     */
    public static String getVersionParam(Context context) {
        // Dots in the version name become underscores, so x.y.z gives "&version=x_y_z&lang="
        // followed by the locale code.
        String versionName = AppRestarter.getVersionName(context).replace(".", "_");
        String lang = "&lang=" + getLanguageCode(context);
        return "&version=" + versionName + lang;
    }
}
