/*
 * Application entry point that records the singleton, initializes BaseConfig, registers the
 * per-activity web bridge provider, and supplies release and debug server environments before
 * turning debug mode on.
 */
package com.brarevio.active.debug;

import android.app.Application;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageHelper;

public class LanlaRexApp extends Application {
    private static LanlaRexApp instance;
    private String channel;
    private Application mApplication;

    private static void setInstance(LanlaRexApp application) {
        instance = application;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    /**
     * setInstance comes first because LoginHelper reads preferences through
     * LanlaRexApp.getInstance(), which is null until then.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        // BaseConfig receives the application context before initAll runs, and the bridge provider
        // is registered before any activity is created.
        BaseConfig.getInstance().init(this);
        BaseConfig.getInstance().initAll();
        WebBridgeManager.getInstance().setProvider(new DebugActivityHandlerFactory());
        // Both environments are handed over together, and setDebug(true) is applied to the value
        // that setEnvironment returns.
        BaseConfig.getInstance().setEnvironment(getReleaseEnvironment(), getDebugEnvironment())
                .setDebug(true);
    }

    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("https://m.sharedspace.example/");
        vo.setUwAuthBaseUrl("https://passport.sharedspace.example/");
        vo.setUwWebBaseUrl(".sharedspace.example");
        vo.setImgUrl("https://image.sharedspace.example/");
        return vo;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The debug environment points the base, auth and web URLs at one test host, with the auth URL
     * on a different port.
     */
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("http://203.0.113.10:8073/");
        vo.setUwAuthBaseUrl("http://203.0.113.10:8075/");
        vo.setUwWebBaseUrl("http://203.0.113.10:8073/");
        vo.setImgUrl("http://image.officehub.example/");
        return vo;
    }

    /**
     * Guards the saving of the system locale so it happens once per application instance, while
     * the app locale is applied on every initLanguage call.
     */
    private boolean hasInited = false;

    public void initLanguage() {
        if (!hasInited) {
            //在启动内应用国际化时，保存系统语言到application，然后再替换应用内国际化语言
            LanguageHelper.saveSystemLocale(this);
            hasInited = true;
        }
        //国际化（这句一定要调用，写在保存系统本地化信息调用之后）
        LanguageHelper.applyLocale(this, LanguageHelper.getAppLocale(this));
    }
}
