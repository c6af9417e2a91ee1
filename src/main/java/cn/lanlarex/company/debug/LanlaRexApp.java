/*
 * Application class that wires up the shared base configuration at process start. It initialises
 * BaseConfig and registers DebugPresenterFactory so that web pages get a DebugPresenter bridge. It
 * also supplies release and debug environments with debug mode on, exposes itself through a static
 * instance and applies the app locale on demand.
 */
package cn.lanlarex.company.debug;

import android.app.Application;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageHelper;

public class LanlaRexApp extends Application {
    /**
     * Set in onCreate and null until then, so code that runs before Application.onCreate gets null
     * from getInstance.
     */
    private static LanlaRexApp instance;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    private Application mApplication;
    private boolean hasInited = false;
    private String channel;

    public String getChannel() {
        return channel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so LanlaRexApp.getInstance() is usable by code that runs later,
        // such as LoginHelper reading preferences through it.
        setInstance(this);
        mApplication = this;

        // init receives the application before initAll runs, and the bridge provider and
        // environments are set only after both calls.
        BaseConfig.getInstance().init(this);
        BaseConfig.getInstance().initAll();
        WebBridgeManager.getInstance().setProvider(new DebugPresenterFactory());
        // The release environment goes first and the debug one second, with an empty flag array;
        // setDebug(true) is chained on the returned config.
        BaseConfig.getInstance().setEnvironmentAndFlags(getReleaseEnvironment(), getDebugEnvironment(), new int[0])
                .setDebug(true);
    }

    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        environmentVo.setUwBaseUrl("https://m.officehub.example/");
        environmentVo.setUwAuthBaseUrl("https://passport.officehub.example/");
        environmentVo.setUwWebBaseUrl(".officehub.example");
        environmentVo.setImgUrl("https://image.officehub.example/");
        return environmentVo;
    }

    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        environmentVo.setUwBaseUrl("http://203.0.113.10:8073/");
        environmentVo.setUwAuthBaseUrl("http://203.0.113.10:8075/");
        environmentVo.setUwWebBaseUrl("http://203.0.113.10:8073/");
        environmentVo.setImgUrl("http://image.stagehost.example/");
        return environmentVo;
    }

    /**
     * The system locale is saved only on the first call, before any app locale has been applied,
     * while the app's chosen locale is reapplied on every call.
     */
    public void initLanguage() {
        if (!hasInited) {
            LanguageHelper.saveSystemLocale(mApplication);
            hasInited = true;
        }
        LanguageHelper.applyLocale(mApplication, LanguageHelper.getAppLocale(mApplication));
    }

}
