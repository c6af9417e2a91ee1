/*
 * Configures the shared base library once at process start. It initializes that library, sets
 * cookie, image, scheme and prefix settings, and installs the web login bridge provider. It then
 * registers a release and a debug environment with debug mode switched on. The app also exposes
 * itself through a static getInstance and offers initLanguage, which records the system locale
 * once and then applies the app's chosen locale on every call.
 */
package com.brarevio.place.debug;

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
    /**
     * Assigned in onCreate; getInstance returns null until the Application has been created.
     */
    private static LanlaRexApp instance;

    private static void setInstance(LanlaRexApp app) {
        instance = app;
    }

    private String channel;


    private Application mApplication;

    /**
     * 判断是否加载过语言
     */
    private boolean hasInited = false;

    public static LanlaRexApp getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);
        mApplication = this;
        //初始化base
        BaseConfig.getInstance().init(this);
        // init receives the context first, and everything after it configures the same singleton.
        BaseConfig.getInstance().initAll();

        WebCookieManager.userIdCookieKey = "xy_wuid";
        FrescoImageHelper.setImageMarker("");
        //scheme配置
        JumpInterceptor.getInstance().setScheme("");

        PrefixConfig.getInstance().setPrefix( "SampleCo:newBean/");
        //登录回调
        WebBridgeManager.getInstance().setProvider(new LoginPresenterFactory());


        // Both environments are registered together, and setDebug(true) is chained on the value
        // setEnvironment returns; the choice of active environment is not made in this class.
        BaseConfig.getInstance()
                .setEnvironment(getReleaseEnvironment(),getDebugEnvironment())
                .setDebug(true);

    }

    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        //接口的url
        environmentVo.setUwBaseUrl("https://m.workspace.example/");
        //Auth的基本网址
        environmentVo.setUwAuthBaseUrl("https://passport.workspace.example/");
        environmentVo.setUwWebBaseUrl(".workspace.example");
        //图片连接
        environmentVo.setImgUrl("https://image.workspace.example/");

        return environmentVo;
    }

    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        //接口的url
        environmentVo.setUwBaseUrl("http://203.0.113.10:10083/");
        //Auth的基本网址
        environmentVo.setUwAuthBaseUrl("http://203.0.113.10:10085/");
        environmentVo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        //图片连接
        environmentVo.setImgUrl("");


        return environmentVo;
    }


    /**
     * 初始化语言
     */
    public void initLanguage() {
        // The hasInited guard records the system locale only once per process, before any app
        // locale is applied, so later calls do not overwrite it.
        if (!hasInited) {
            LanguageHelper.saveSystemLocale(mApplication);
            hasInited = true;
        }
        // Runs on every call and reapplies the app locale stored by LanguageHelper.
        LanguageHelper.applyLocale(mApplication, LanguageHelper.getAppLocale(mApplication));
    }

    public String getChannel() {
        return channel;
    }
}
