/*
 * Gives WebBridgeManager a new DebugLoginHandler for each activity, set up with that activity
 * before it is returned.
 */
package cn.lanlarex.opendoor.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.WebBridgeManager;

public class DebugHelperFactory implements WebBridgeManager.WebBridgeProvider {

    @Override
    public WebBridgeManager.WebBridge createBridge(Activity activity) {
        DebugLoginHandler helper = new DebugLoginHandler();
        helper.setActivity(activity);
        return helper;
    }

}
