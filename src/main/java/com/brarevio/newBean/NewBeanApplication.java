/*
 * Startup application that passes a flag value, the delegate application class name and the
 * TinkerLoader class name to TinkerApplication.
 */
package com.brarevio.newBean;

import com.tencent.tinker.loader.app.TinkerApplication;

public class NewBeanApplication extends TinkerApplication {

    public NewBeanApplication() {
        super(7, "com.brarevio.newBean.LanlaRexApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
