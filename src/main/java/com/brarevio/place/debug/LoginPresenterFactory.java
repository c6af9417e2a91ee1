/*
 * Supplies the web bridge: each call builds a new WebPresenter bound to the given activity, so an
 * instance is never reused across activities.
 */
package com.brarevio.place.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.WebBridgeManager;

public class LoginPresenterFactory implements WebBridgeManager.WebBridgeProvider {
    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {

        WebPresenter presenter = new WebPresenter();
        presenter.setActivity(activity);
        return presenter;


    }
}
