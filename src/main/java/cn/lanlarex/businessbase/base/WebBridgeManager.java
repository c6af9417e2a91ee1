/*
 * Lets the app supply a factory for WebBridge objects, which a web page host uses to forward page
 * progress, activity results, saved state, login handling and navigation. The provider is stored
 * in the shared singleton and asked for a fresh bridge for each activity.
 */
package cn.lanlarex.businessbase.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.bean.HttpError;

public class WebBridgeManager {

    private static volatile WebBridgeManager instance;

    private WebBridgeProvider provider;

    private WebBridgeManager() {
    }

    public static WebBridgeManager getInstance() {
        if (instance == null) {
            synchronized (WebBridgeManager.class) {
                if (instance == null) {
                    instance = new WebBridgeManager();
                }
            }
        }
        return instance;
    }

    public void setProvider(WebBridgeProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns null while no provider is set, so callers must check the result before use.
     */
    public WebBridge getBridge(Activity activity) {
        if (provider != null) {
            return provider.createBridge(activity);
        }
        return null;
    }

    /**
     * Each bridge is bound to one activity when it is created and receives that host's callbacks.
     */
    public interface WebBridge {

        void onLoad();
        void onProgress(int progress);

        String callMethod(String methodName);


        /**
         * 处理activity的OnActivityResult
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 处理activity的onSaveInstanceState
         */
        void onSaveInstanceState(Bundle outState);

        /**
         * 设置登录结果的监听
         */
        void setLoginListener(LoginResultListener loginResultListener);

        /**
         * 将fragment和handler交给bridge
         */
        void attachFragment(WebBaseFragment webBaseFragment, Handler handler);


        /**
         * 处理onError
         */
        void onError(HttpError error, LoginResultListener loginResultListener);


        void reload();

        void goBack();

        void onHide();

        void clearCache();


        boolean canGoBack();

        void release();

    }

    public interface WebBridgeProvider {
        /**
         * Called by getBridge on each request, so one provider can serve many activities.
         */
        WebBridge createBridge(Activity activity);
    }
}
