/*
 * Connects a web page host to the app for the debug build. It rewrites in-site links so pages
 * receive source, channel, version and language query parameters, shows HTTP errors as toasts, and
 * passes activity results on to the support fragments. A login listener given to setLoginListener
 * is held until the next onActivityResult, which fires it once and clears it. setActivity must run
 * before any method that uses the activity, as the factory does.
 */
package cn.lanlarex.visit.debug;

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
import cn.lanlarex.www.utils.ToastUtils;

import java.util.List;

public class DebugActivityDelegate  implements WebBridgeManager.WebBridge {

    private LoginResultListener callback;
    private Activity activity;
    private static final String logTag = "cn.lanlarex.visit.debug.b";
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void attachFragment(WebBaseFragment fragment, Handler handler) {

    }

    /**
     * canGoBack returns false in this class, so the listener is stored and onLoginRequired runs,
     * and the listener fires on the next onActivityResult; a subclass returning true would have it
     * called at once and never stored.
     */
    @Override
    public void setLoginListener(LoginResultListener callback) {
        this.callback = callback;
        if (this.canGoBack()) {
            if (this.callback != null) this.callback.loginResultListener();
            this.callback = null;
        }
        else {
            this.onLoginRequired();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result first; the pending login listener then fires once, whatever
        // the request or result code.
        dispatchActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            callback.loginResultListener();
            callback = null;
        }
        // Only a true "redirect" extra closes the host activity; a missing or false extra leaves
        // it open.
        if (data != null && data.hasExtra("redirect")) {
            if (data.getBooleanExtra("redirect", false)) {
                activity.finish();
            }
        }
    }

    /**
     * Forwards the result to each non-null fragment the support FragmentManager lists; returns
     * false when the host is not a FragmentActivity or has no fragments.
     */
    private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() != 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    public void onLoginRequired() {

    }


    @Override
    public void reload() {

    }

    @Override
    public void release() {

    }

    /**
     * A null error does nothing. Code 257 shows a fixed toast and returns without the server
     * message; code 500 overwrites the message on the error object itself, so the caller's error
     * is changed as well.
     */
    @Override
    public void onError(HttpError error, LoginResultListener loginResultListener) {
        if (error != null) {
            Logger.error(logTag, "checkError --> " + error.getMessage());
            if (error.getCode() == 257) {
                ToastUtils.show(activity, "");
                return;
            }
            if (error.getCode() == 500) {
                error.setMessage("");
            }
        ToastUtils.show(activity, error.getMessage());
        }
    }

    @Override
    public void goBack() {

    }

    // 站内链接追加 source、channel、version、lang 参数
    @Override
    public String callMethod(String url) {
        // Example: ApiUrls.serverUrl + "page?a=1#top" with version name "1.2.0" becomes
        // ApiUrls.serverUrl + "page?a=1&source=app&channel=3&version=1_2_0&lang=" plus the locale
        // code, then "#top", so the parameters sit before the fragment.
        StringBuilder stringBuilder = new StringBuilder();
        String urlNeedJS;
        // A URL that already holds source=app comes back unchanged, so rewriting it twice adds
        // nothing.
        if (url.contains("source=app")) {
            urlNeedJS = url;
        } else if (url.startsWith(ApiUrls.serverUrl)
                || url.startsWith("http://203.0.113.10:8083/")
                || url.startsWith("http://img.app.example/")
                || url.startsWith("http://m.app.example/")
                || url.startsWith("http://mtest.app.example/")
                || url.startsWith("http://192.168.2.232:8083/")) {
            // Only the first "#" splits, so a fragment containing "#" stays whole; "?" is looked
            // for in the part before it to choose between "?" and "&".
            if (url.contains("#")) {
                String str[] = url.split("#", 2);
                if (str[0].contains("?")) {
                    stringBuilder.append(str[0]);
                    stringBuilder.append("&source=app&channel=");
                    stringBuilder.append("3");
                    stringBuilder.append(getVersionParam(activity));
                    stringBuilder.append("#");
                    stringBuilder.append(str[1]);
                } else {
                    stringBuilder.append(str[0]);
                    stringBuilder.append("?source=app&channel=");
                    stringBuilder.append("3");
                    stringBuilder.append(getVersionParam(activity));
                    stringBuilder.append("#");
                    stringBuilder.append(str[1]);
                }
                urlNeedJS = stringBuilder.toString();
            } else {
                if (url.contains("?")) {
                    stringBuilder.append(url);
                    stringBuilder.append("&source=app&channel=");
                    stringBuilder.append("3");
                    stringBuilder.append(getVersionParam(activity));
                } else {
                    stringBuilder.append(url);
                    stringBuilder.append("?source=app&channel=");
                    stringBuilder.append("3");
                    stringBuilder.append(getVersionParam(activity));
                }
                urlNeedJS = stringBuilder.toString();
            }
        } else if(!url.contains("://")){
            urlNeedJS = "http://" +url;
        }else {
            urlNeedJS = url;
        }
        return urlNeedJS;
    }

    @Override
    public  void clearCache() {
    }

    public static String getLanguage(Context context) {
        return LanguageHelper.toLocaleCode(LanguageHelper.getAppLocale(context).toString());
    }

    /**
     * Starts with "&" so it can follow the channel value; dots in the version name become
     * underscores, as 1.2.0 becomes 1_2_0.
     */
    public static String getVersionParam(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("&");
        sb.append("version=").append(AppRestarter.getVersionName(context).replace(".", "_"));
        sb.append("&").append("lang=").append(getLanguage(context));
        return sb.toString();
    }
}
