/*
 * Application entry for the debug build. onCreate records the singleton, starts BaseConfig, sets
 * the cookie key, image marker, jump scheme, config prefix and web bridge provider, and finally
 * registers the release and debug environments with debug mode on. getInstance returns null until
 * onCreate has run. initLanguage saves the system locale once per process and applies the app
 * locale on every call.
 */
package cn.lanlarex.visit.debug;

import android.app.Application;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.utils.PrefixConfig;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class LanlaRexApp extends Application {
    private Application mApplication;
    private static LanlaRexApp instance;
    private boolean hasInited = false;
    private String channel;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the configuration calls below, so getInstance is non-null for anything they
        // run.
        setInstance(this);
        mApplication = this;
        BaseConfig.getInstance().init(this);
        BaseConfig.getInstance().initAll();

        WebCookieManager.userIdCookieKey = "xy_wuid";
        FrescoImageHelper.setImageMarker("");
        JumpInterceptor.getInstance().setScheme("");
        PrefixConfig.getInstance().setPrefix("BrareVio:newBean/");
        // From here on, each Activity's web bridge is built by DebugActivityDelegateFactory.
        WebBridgeManager.getInstance().setProvider(new DebugActivityDelegateFactory());
        // Both environments are passed with an empty flag array; setDebug(true) is chained on the
        // value setEnvironmentAndFlags returns.
        BaseConfig.getInstance().setEnvironmentAndFlags(getReleaseEnvironment(), getDebugEnvironment(), new int[0]).setDebug(true);

    }

    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("https://m.app.example/");
        vo.setUwAuthBaseUrl("https://passport.app.example/");
        vo.setUwWebBaseUrl(".app.example");
        vo.setImgUrl("https://image.app.example/");
        return vo;
    }

    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("http://203.0.113.10:10083/");
        vo.setUwAuthBaseUrl("http://203.0.113.10:10085/");                 //用户
        vo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        vo.setImgUrl("");
        return vo;
    }

    public void initLanguage() {
        // hasInited guards only the saving of the system locale, so it is captured once while the
        // app locale is reapplied each time.
        if (!hasInited) {
            LanguageHelper.saveSystemLocale(mApplication);
            hasInited = true;
        }
        LanguageHelper.applyLocale(mApplication, LanguageHelper.getAppLocale(mApplication));
    }

    public String getChannel() {
        return channel;
    }
}
