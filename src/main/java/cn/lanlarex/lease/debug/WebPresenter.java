/*
 * Web bridge that a WebBridgeManager-hosted web screen uses for error toasts, login gating,
 * activity results and URL decoration. canGoBack reads the login flag that LoginHelper stores.
 * setLoginListener fires the listener at once when that flag is set, and otherwise keeps it until
 * the next onActivityResult. callMethod adds source, channel, version and language parameters to
 * URLs on the app's own hosts and leaves other URLs undecorated. PresenterFactory sets the
 * activity right after construction; the toast, preference and finish calls all use it.
 */
package cn.lanlarex.lease.debug;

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
    private final static String TAG = "cn.lanlarex.lease.debug.b";

    /**
     * Pending login callback, held while the user is not logged in and cleared after it fires
     * once.
     */
    private LoginResultListener loginListener;
    private Activity activity;

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onError(HttpError httpError, LoginResultListener listener) {
        if (httpError != null) {
            Logger.error(TAG, "checkError --> " + httpError.getMessage());

            // Code 257 shows a preset toast instead of the error's message, and code 500 has its
            // message overwritten before the toast; a null error is ignored.
            if (httpError.getCode() == 257) {
                ToastUtils.show(activity, "");
            } else {
                if (httpError.getCode() == 500) {
                    httpError.setMessage("");
                }

                ToastUtils.show(activity, httpError.getMessage());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle save) {
        // Each save of instance state installs a new UrlInterceptor as JumpInterceptor's fallback.
        JumpInterceptor.getInstance().setFallback(new UrlInterceptor());
    }

    public void showLoginRequired() {
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void attachFragment(WebBaseFragment fragment, Handler handler) {

    }


    @Override
    public void setLoginListener(LoginResultListener loginResultListener) {
        loginListener = loginResultListener;
        // When logged in, the listener runs immediately and is dropped. When not logged in, it
        // stays stored so onActivityResult can run it once the login screen returns.
        if (canGoBack()) {
            if(loginListener!=null){
                loginListener.loginResultListener();
            }
            loginListener = null;
        } else {
            showLoginRequired();
        }
    }

    public static String getLanguage(Context context){
        return LanguageHelper.toLocaleCode(LanguageHelper.getAppLocale(context).toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments see the result before the pending login listener runs. The listener fires on
        // any result, whatever the request code, and is then cleared so it runs only once.
        dispatchToFragments(requestCode, resultCode, data);
        if (loginListener != null) {
            loginListener.loginResultListener();
            loginListener = null;
        }
        // A true "redirect" boolean extra closes the hosting activity after the result has been
        // handled.
        if (data != null && data.hasExtra("redirect") && data.getBooleanExtra("redirect", false)) {
            activity.finish();
        }
    }

    @Override
    public boolean canGoBack() {
        // Becomes true once LoginHelper.saveLoginInfo has written USER_INFO_ISLOGIN as true.
        return SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN");
    }

    private boolean dispatchToFragments(int requestCode, int resultCode, Intent data) {
        // Only a FragmentActivity host has support fragments to forward to. Null entries in the
        // fragment list are skipped, and the result reaches every other fragment.
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() != 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public String callMethod(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        // A URL that already carries source=app is returned untouched, which keeps the parameters
        // from being appended twice.
        if (url.contains("source=app")) {
            return url;
        }
        if (!url.startsWith(ApiUrls.serverUrl)
                &&!url.startsWith("http://203.0.113.10:8083/")
                &&!url.startsWith("http://img.company.example/")
                &&!url.startsWith("http://m.company.example/")
                &&!url.startsWith("http://mtest.company.example/")
                &&!url.startsWith("http://192.168.2.232:8083/")) {

            if (!url.contains("://")) {
                url = "http://" + url;
            }

            return url;
        }

        String url2;
        // Parameters go before the fragment. With version name 1.2.0, "page?x=1#top" on the server
        // becomes "page?x=1&source=app&channel=3&version=1_2_0&lang=…#top", while "page#top"
        // starts its query with "?source=app" instead.
        if (url.contains("#")) {
            // keep empty parts so a trailing "#" still yields a fragment part
            String[] s1 = url.split("#", -1);
            if (s1[0].contains("?")) {
                stringBuilder.append(s1[0]);
                stringBuilder.append("&source=app&channel=");
                stringBuilder.append("3");
                stringBuilder.append(getVersionParams(activity));
                stringBuilder.append("#");
                stringBuilder.append(s1[1]);
            } else {
                stringBuilder.append(s1[0]);
                stringBuilder.append("?source=app&channel=");
                stringBuilder.append("3");
                stringBuilder.append(getVersionParams(activity));
                stringBuilder.append("#");
                stringBuilder.append(s1[1]);
            }

            url2 = stringBuilder.toString();
        } else if (url.contains("?")) {
            stringBuilder.append(url);
            stringBuilder.append("&source=app&channel=");
            stringBuilder.append("3");
            stringBuilder.append(getVersionParams(activity));
            url2 = stringBuilder.toString();
        } else {
            stringBuilder.append(url);
            stringBuilder.append("?source=app&channel=");
            stringBuilder.append("3");
            stringBuilder.append(getVersionParams(activity));
            url2 = stringBuilder.toString();
        }

        return url2;
    }

    @Override
    public void goBack() {

    }

    @Override
    public void release() {

    }

    public static String getVersionParams(Context context) {
        // Dots in the version name become underscores, so 1.2.0 yields "&version=1_2_0". The
        // leading "&" relies on callMethod having already opened the query.
        String params = "&version=" + AppRestarter.getVersionName(context).replace(".", "_") +"&lang="+getLanguage(context);
        return params;
    }
}
