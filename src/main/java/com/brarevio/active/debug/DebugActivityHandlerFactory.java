package com.brarevio.active.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.WebBridgeManager;

/**
 * Each activity gets its own DebugActivityHandler bound to it. This provider is registered in
 * LanlaRexApp.onCreate.
 */
public class DebugActivityHandlerFactory implements WebBridgeManager.WebBridgeProvider {

    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {
        DebugActivityHandler activityHandler = new DebugActivityHandler();
        activityHandler.setActivity(activity);
        return activityHandler;
    }
}
