/*
 * Gives WebBridgeManager a new DebugActivityDelegate for each Activity, with the activity set
 * before the delegate is returned.
 */
package cn.lanlarex.visit.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.WebBridgeManager;

public class DebugActivityDelegateFactory  implements WebBridgeManager.WebBridgeProvider{
    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {
        DebugActivityDelegate delegate = new DebugActivityDelegate();
        delegate.setActivity(activity);
        return delegate;
    }
}
