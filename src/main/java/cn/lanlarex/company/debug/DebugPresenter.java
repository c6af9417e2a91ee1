/*
 * Web-bridge presenter that handles login gating, activity results, error toasts and URL rewriting
 * for a page, and leaves the other lifecycle hooks empty. setActivity must be called first,
 * because the login check, toasts, result forwarding and version parameters all read the stored
 * activity. A listener passed to setLoginListener fires at once when the stored login flag is set;
 * otherwise it waits for the next onActivityResult.
 */
package cn.lanlarex.company.debug;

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

public class DebugPresenter implements WebBridgeManager.WebBridge {
    private static final String LOG_TAG = "cn.lanlarex.company.debug.b";

    private Activity activity;
    private LoginResultListener loginCallback;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachFragment(WebBaseFragment baseFragment, Handler mHandler) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each call installs a new DebugUrlInterceptor as the JumpInterceptor fallback.
        JumpInterceptor
                .getInstance()
                .setFallback(new DebugUrlInterceptor());
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean canGoBack() {
        // Reads the login flag that LoginHelper writes under USER_INFO / USER_INFO_ISLOGIN after a
        // successful form login; setLoginListener uses it as its logged-in test.
        return SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN");
    }

    public void onNotLoggedIn() {

    }

    @Override
    public void setLoginListener(LoginResultListener listener) {
        // The listener is stored first so that, when not logged in, onActivityResult can fire it
        // later; when logged in it fires now and is cleared so it cannot fire a second time.
        loginCallback = listener;
        if (canGoBack()) {
            if (loginCallback != null) {
                loginCallback.loginResultListener();
            }
            loginCallback = null;
        } else {
            onNotLoggedIn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result before the pending login listener runs, and that listener
        // is cleared after a single call.
        dispatchActivityResult(requestCode, resultCode, data);
        if (loginCallback != null) {
            loginCallback.loginResultListener();
            loginCallback = null;
        }

        // A result carrying redirect=true closes the host activity after the listener has run.
        if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            activity.finish();
        }
    }

    private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }

        // The result goes to every non-null fragment of the support manager; false comes back only
        // when the activity is not a FragmentActivity or has no fragments.
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            return false;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        return true;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void onError(HttpError e, LoginResultListener callback) {
        if (e != null) {
            Logger.error(LOG_TAG, "checkError --> " + e.getMessage());
            // Code 257 shows a fixed prompt instead of the server text, code 500 has its message
            // replaced before it is shown, and any other code shows the error's own message; a
            // null error shows nothing.
            if (e.getCode() == 257) {
                ToastUtils.show(activity, "请登录");
            } else {
                if (e.getCode() == 500) e.setMessage("服务器错误");
                ToastUtils.show(activity, e.getMessage());
            }
        }
    }

    @Override
    public void release() {

    }

    // Adds source, channel, version and language parameters to URLs of the known hosts
    @Override
    public String callMethod(String url) {
        // Example: serverUrl+"a?x=1#tab" splits at the first '#' into "a?x=1" and "tab"; because
        // the first part already has '?', the result is
        // serverUrl+"a?x=1&source=app&channel=3&version=..&lang=..#tab", so the fragment stays
        // last.
        StringBuilder builder = new StringBuilder();
        // A URL that already carries source=app comes back unchanged, so rewriting it again adds
        // nothing.
        if (url.contains("source=app")) {
            return url;
        }
        if (url.startsWith(ApiUrls.serverUrl) || url.startsWith("http://203.0.113.10:8083/") || url.startsWith("http://img.officehub.example/") || url.startsWith("http://m.officehub.example/") || url.startsWith("http://mtest.officehub.example/") || url.startsWith("http://192.168.2.232:8083/")) {
            if (url.contains("#")) {
                String[] params = url.split("#", 2);
                if (params[0].contains("?")) {
                    builder.append(params[0]);
                    builder.append("&source=app&channel=").append("3").append(getVersionParams(activity));
                    builder.append("#").append(params[1]);
                } else {
                    builder.append(params[0]);
                    builder.append("?source=app&channel=").append("3").append(getVersionParams(activity));
                    builder.append("#").append(params[1]);
                }
                return builder.toString();
            } else {
                if (url.contains("?")) {
                    builder.append(url);
                    builder.append("&source=app&channel=").append("3").append(getVersionParams(activity));
                } else {
                    builder.append(url);
                    builder.append("?source=app&channel=").append("3").append(getVersionParams(activity));
                }
                return builder.toString();
            }
        }
        if (!url.contains("://")) {
            return "http://" + url;
        }
        return url;
    }

    public static String getLangCode(Context context) {
        return LanguageHelper.toLocaleCode(LanguageHelper.getAppLocale(context).toString());
    }

    public static String getVersionParams(Context context) {
        // Each '.' in the version name becomes '_', and the locale code from LanguageHelper
        // follows as lang.
        return "&version=" + AppRestarter.getVersionName(context).replace(".", "_") + "&lang=" + getLangCode(context);
    }
}
