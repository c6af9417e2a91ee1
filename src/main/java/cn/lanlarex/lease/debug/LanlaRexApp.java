/*
 * Application class that wires the shared business libraries at process start and keeps a static
 * handle to itself. onCreate configures BaseConfig, payment, cookies, image loading, the jump
 * scheme, the URL prefix and the web-bridge provider. It then registers a release and a debug
 * EnvironmentVo with the debug flag on. initLanguage is separate and can be called later: it
 * records the system locale once and reapplies the app locale on every call.
 */
package cn.lanlarex.lease.debug;

import android.app.Application;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.pay.PayManager;
import cn.lanlarex.www.utils.PrefixConfig;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.lanlarex.jbInterceptor.JumpInterceptor;

public class LanlaRexApp extends Application {
    private String channel;
    private static LanlaRexApp instance;
    private boolean hasInited = false;
    private Application mApplication;
    private static void setInstance(LanlaRexApp lanlaRexApp) {
        instance = lanlaRexApp;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        mApplication = this;
        // BaseConfig receives the application context first; initAll and the environment setup at
        // the end of onCreate both come after it.
        BaseConfig.getInstance().init(this);
        BaseConfig.getInstance().initAll();
        PayManager.getInstance().setEnabled(true);
        WebCookieManager.userIdCookieKey = "xy_wuid";
        FrescoImageHelper.setImageMarker("");
        //初始化跳转工具
        JumpInterceptor.getInstance().setScheme("");
        PrefixConfig.getInstance().setPrefix("BrareVio:newBean/");
        // From here on, every web bridge requested from WebBridgeManager is built by
        // PresenterFactory, which binds a new WebPresenter to the calling activity.
        WebBridgeManager.getInstance().setProvider(new PresenterFactory());
        // The release environment is passed first and the debug one second; the flag array is
        // empty.
        BaseConfig.getInstance().setEnvironmentAndFlags(getReleaseEnvironment(), getDebugEnvironment(), new int[0])
                .setDebug(true);
    }
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        environmentVo.setUwBaseUrl("https://m.company.example/");
        environmentVo.setUwAuthBaseUrl("https://passport.company.example/");
        environmentVo.setUwWebBaseUrl(".company.example");
        environmentVo.setImgUrl("https://image.company.example/");
        return environmentVo;
    }

    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        environmentVo.setUwBaseUrl("http://203.0.113.10:10083/");
        environmentVo.setUwAuthBaseUrl("http://203.0.113.10:10085/");
        environmentVo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        environmentVo.setImgUrl("");
        return environmentVo;
    }

    public void initLanguage() {
        // hasInited limits saveSystemLocale to the first call in this process, while applyLocale
        // below still runs on every call.
        if (!hasInited) {
            LanguageHelper.saveSystemLocale(mApplication);
            hasInited = true;
        }
        LanguageHelper.applyLocale(mApplication, LanguageHelper.getAppLocale(mApplication));
    }

    public String getChannel(){
        return channel;
    }
}
