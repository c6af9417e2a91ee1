/*
 * Gives each activity an AppBridge that links base screens and web pages to app behaviour. The
 * bridge reads the login flag from shared preferences. setLoginListener either calls the listener
 * at once or opens the login route, and onActivityResult later calls that stored listener only if
 * the flag is now set. attachFragment registers the two JS interfaces on a web fragment, errors
 * become toasts, and the remaining web callbacks do nothing.
 */
package com.brarevio.newBean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.newBean.manager.jsinterface.AndroidJsInterface;
import com.brarevio.newBean.manager.jsinterface.OldJsInterface;
import com.brarevio.newBean.ui.UrlInterceptor;
import com.lanlarex.jbInterceptor.JumpInterceptor;

/**
 * The app's bridge for every BaseActivity: routes that no jump class handles go to the app's
 * UrlInterceptor, screens that need a user ask for the login screen, errors are shown as toasts.
 */
public class AppModule implements WebBridgeManager.WebBridgeProvider {

    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {
        return new AppBridge(activity);
    }

    /**
     * One bridge per activity; it holds that activity and at most one pending login listener.
     */
    static class AppBridge implements WebBridgeManager.WebBridge {
        private final Activity activity;
        /**
         * Set by setLoginListener and always cleared in onActivityResult, so a listener runs at
         * most once; a second setLoginListener before a result replaces the first.
         */
        private LoginResultListener loginListener;

        AppBridge(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Each state save installs a new UrlInterceptor as the JumpInterceptor fallback, so it
            // is set again whenever the activity saves its state.
            JumpInterceptor.getInstance().setFallback(new UrlInterceptor());
        }

        /**
         * 已登录时直接回调，否则打开登录页，登录结果在onActivityResult中回调
         */
        @Override
        public void setLoginListener(LoginResultListener loginResultListener) {
            this.loginListener = loginResultListener;
            // When the flag is already set, the listener runs right away and is dropped, so a
            // later onActivityResult cannot run it a second time.
            if (canGoBack()) {
                if (loginListener != null) {
                    loginListener.loginResultListener();
                }
                loginListener = null;
            } else {
                // Builds the login route from the interceptor's scheme prefix plus "login"; the
                // listener stays stored until a result comes back.
                JumpInterceptor.getInstance().interceptPlain(activity, JumpInterceptor.getInstance().getSchemePrefix() + "login");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results are passed to every attached support fragment, so a fragment that started an
            // activity still gets its result through this bridge.
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
            // Runs the listener only if the flag is set after the result comes back; a cancelled
            // login clears it without calling it.
            if (loginListener != null && canGoBack()) {
                loginListener.loginResultListener();
            }
            loginListener = null;
        }

        /**
         * 是否已登录
         */
        @Override
        public boolean canGoBack() {
            // Reads the boolean "USER_INFO_ISLOGIN" from the "USER_INFO" preferences; the callers
            // above use it as the login check.
            return SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN");
        }

        @Override
        public void onError(HttpError error, LoginResultListener loginResultListener) {
            // Only the message is shown; a null error shows nothing, and the listener passed in is
            // never called.
            if (error != null) {
                ToastUtils.show(activity, error.getMessage());
            }
        }

        @Override
        public String callMethod(String methodName) {
            // the web screens ask for the address to load: the app's pages load as given
            return methodName;
        }

        @Override
        public void attachFragment(WebBaseFragment webBaseFragment, Handler handler) {
            // the pages' JS bridges, each under its class name
            webBaseFragment.addPlugin(new AndroidJsInterface(webBaseFragment.getWebView()), "AndroidJsInterface");
            // This interface also gets the fragment's handler, so it can post messages to the
            // activity's handler.
            OldJsInterface oldJsInterface = new OldJsInterface(webBaseFragment.getWebView());
            oldJsInterface.setActivityHandler(handler);
            webBaseFragment.addPlugin(oldJsInterface, "OldJsInterface");
        }

        /**
         * The load, progress, navigation, cache and release callbacks below have empty bodies, so
         * these events cause nothing in this bridge.
         */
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
        public void clearCache() {
        }

        @Override
        public void release() {
        }
    }
}
