/*
 * Gives the web-bridge manager a new DebugPresenter on each call, already bound to the activity it
 * is created for.
 */
package cn.lanlarex.company.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.WebBridgeManager;

public class DebugPresenterFactory implements WebBridgeManager.WebBridgeProvider {
    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {
        DebugPresenter presenter = new DebugPresenter();
        presenter.setActivity(activity);
        return presenter;
    }

}
