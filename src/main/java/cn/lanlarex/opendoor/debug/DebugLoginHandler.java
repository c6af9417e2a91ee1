/*
 * Implements the web bridge for this module: it shows HTTP errors as toasts, forwards activity
 * results to the hosting activity's fragments, fires a stored login callback and rewrites URL
 * strings passed to callMethod. setActivity must be called before onError, onActivityResult or
 * callMethod runs, since all three use the activity. The listener kept by setLoginListener is
 * consumed and cleared by the next onActivityResult, so one stored listener fires at most once.
 * Most of the other bridge hooks have empty bodies.
 */
package cn.lanlarex.opendoor.debug;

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
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.AppRestarter;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.List;

public class DebugLoginHandler implements WebBridgeManager.WebBridge {

    private static final String TAG = "cn.lanlarex.opendoor.debug.b";
    private Activity activity;
    /**
     * Set by setLoginListener and cleared right after each call, so a single login result triggers
     * it at most once.
     */
    private LoginResultListener loginCallback;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void goBack() {
    }

    @Override
    public void onError(HttpError error, LoginResultListener listener) {
        // A null error does nothing. Code 257 shows a fixed toast instead of the server message.
        // Code 500 has its message overwritten before the toast, so the server text is not shown
        // for it. Every other code shows its own message.
        if (error != null) {
            Logger.error(TAG, "checkError --> " + error.getMessage());
            if (error.getCode() == 257) {
                ToastUtils.show(activity,  "");
            } else {
                 if(error.getCode() == 500){
                     error.setMessage("");
                 }
                 ToastUtils.show(activity,  error.getMessage());
            }

        }
    }



    public void onDismiss() {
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
    public void setLoginListener(LoginResultListener listener) {
        // canGoBack returns false in this class, so the else branch always runs: the listener
        // stays stored, onDismiss (empty here) is called, and the listener fires later from
        // onActivityResult.
        this.loginCallback =  listener;
        if(canGoBack()){
            if(loginCallback!=null){
                loginCallback.loginResultListener();
            }
            loginCallback = null;
        }else{
            onDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments receive the result first, so anything they update is already done when the
        // login callback runs.
        dispatchActivityResult(requestCode, resultCode, data);
        if(loginCallback!=null){
            loginCallback.loginResultListener();
            loginCallback = null;
        }
        if(data!=null){
            // A result carrying redirect=true closes the hosting activity, after the login
            // callback has already run.
            if(data.hasExtra("redirect")&&data.getBooleanExtra("redirect",false)){
                activity.finish();
            }

        }

    }

    /**
     * Sends the result to every non-null fragment of the support FragmentManager and returns true
     * if there was at least one; a plain Activity, or one with no fragments, gets false. Only that
     * manager's own fragments are reached, not fragments nested in their child managers.
     */
    private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() != 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                return true;
            }
        }

        return false;

    }


    @Override

    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void attachFragment(WebBaseFragment mWebBaseFragment, Handler handler) {
    }



    @Override
    public void onProgress(int progress) {

    }

    @Override
    public String callMethod(String method) {
        StringBuilder sb = new StringBuilder();
        if (method.contains("source=app")) {
            return method;
        } else if (method.startsWith(ApiUrls.serverUrl) || method.startsWith("http://203.0.113.10:8083/")||
                method.startsWith("http://img.coworkspace.example/") || method.startsWith("http://m.coworkspace.example/")
                || method.startsWith("http://mtest.coworkspace.example/") || method.startsWith("http://192.168.2.232:8083/")) {
            if (method.contains("#")) {
                // Splits at the first # only, so a fragment containing more # signs stays whole:
                // page#x#y becomes page?source=app&channel=3&version=...&lang=...#x#y.
                String[]  array = method.split("#", 2);
                // Only the part before # is checked for ?, because a ? inside the fragment does
                // not belong to the query.
                if (array[0].contains("?")) {
                    sb.append(array[0]);
                    sb.append("&source=app&channel=");
                    sb.append("3");
                    sb.append(getVersionParam(activity));
                    sb.append("#");
                    sb.append(array[1]);
                } else {
                    sb.append(array[0]);
                    sb.append("?source=app&channel=");
                    sb.append("3");
                    sb.append(getVersionParam(activity));
                    sb.append("#");
                    sb.append(array[1]);
                }
                method = sb.toString();
            } else if (method.contains("?")) {
                sb.append(method);
                sb.append("&source=app&channel=");
                sb.append("3");
                sb.append(getVersionParam(activity));
                method = sb.toString();
            } else {
                sb.append(method);
                sb.append("?source=app&channel=");
                sb.append("3");
                sb.append(getVersionParam(activity));
                method = sb.toString();
            }
            return method;
        } else if (!method.contains("://")) {
            method = "http://" + method;
            return method;

        } else {
            return method;
        }
    }
    /**
     * Turns the app's current locale into the code format LanguageHelper uses, which becomes the
     * lang parameter.
     */
    public static String getLanguageCode(Context context) {
        return LanguageHelper.toLocaleCode(LanguageHelper.getAppLocale(context).toString());
    }
    /**
     * Builds the tail added to app URLs: dots in the version name become underscores, so a.b.c
     * gives &version=a_b_c, followed by &lang= and the locale code.
     */
    public static String getVersionParam(Context context) {
        return "&version=" + AppRestarter.getVersionName(context).replace(".", "_") + "&lang=" + getLanguageCode(context);
    }
}
