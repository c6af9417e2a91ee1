/*
 * Gives WebBridgeManager a fresh WebPresenter bound to the requesting activity each time a bridge
 * is created; LanlaRexApp installs this provider at startup.
 */
package cn.lanlarex.lease.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.WebBridgeManager;

public class PresenterFactory implements WebBridgeManager.WebBridgeProvider {
    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {
        WebPresenter webPresenter = new WebPresenter();
        webPresenter.setActivity(activity);
        return webPresenter;
    }
}
