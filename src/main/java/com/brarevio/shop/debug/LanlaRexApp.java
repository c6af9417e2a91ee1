/*
 * Application subclass that sets up the shared business-base services once per process and exposes
 * itself through a static getInstance(). onCreate first records the instance, then initializes
 * BaseConfig. It then sets the cookie key, image marker, payment parser, prefix and web bridge
 * provider. Finally it registers a release and a debug EnvironmentVo with debugging turned on.
 * initLanguage can be called later to apply the app's chosen locale.
 */
package com.brarevio.shop.debug;

import android.app.Application;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.utils.PrefixConfig;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.newBean.AppModule;
import com.lanlarex.payment.PaymentParser;

public class LanlaRexApp extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static LanlaRexApp instance;
    private String channel;
    private Application mApplication;

    /**
     * Makes sure the system locale is saved only once, on the first initLanguage call, before any
     * app locale replaces it.
     */
    private boolean hasInited = false;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        mApplication = this;
        // BaseConfig receives the application through init before initAll runs.
        BaseConfig.getInstance().init(this);
        BaseConfig.getInstance().initAll();

        WebCookieManager.userIdCookieKey = "xy_wuid";
        FrescoImageHelper.setImageMarker("");
        PaymentParser.getInstance().init("");

        PrefixConfig.getInstance().setPrefix("DemoShop:newBean/");

        WebBridgeManager.getInstance().setProvider(new AppModule());

        // The release environment is passed first and the debug one second, and setDebug(true) is
        // called on the value setEnvironment returns.
        BaseConfig.getInstance().setEnvironment(getReleaseEnvironment(), getDebugEnvironment() ).setDebug(true);


    }

    /**
     * Fills the four release endpoints: API base, auth base, web base and image base. Here the web
     * base is given in domain form with a leading dot, while the debug environment uses a full
     * URL.
     */
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        //发布版本的url
        vo.setUwBaseUrl("https://m.coworking.example/");
        vo.setUwAuthBaseUrl("https://passport.coworking.example/");
        vo.setUwWebBaseUrl(".coworking.example");
        //图片地址
        vo.setImgUrl("https://image.coworking.example/");
        return vo;
    }

    /**
     * API and web base share the same host and port, and the auth base uses the same host on a
     * different port.
     */
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        //测试地址
        vo.setUwBaseUrl("http://203.0.113.10:10083/");

       vo.setUwAuthBaseUrl("http://203.0.113.10:10085/");

        vo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        //图片地址
        vo.setImgUrl("");
        return vo;
    }


    /**
     * Each call reapplies LanguageHelper.getAppLocale. Only the first call also saves the system
     * locale.
     */
    public void initLanguage() {

        if (!hasInited) {
            LanguageHelper.saveSystemLocale(mApplication);
            hasInited = true;
        }
        LanguageHelper.applyLocale(mApplication, LanguageHelper.getAppLocale
                (mApplication));
    }

    public String getChannel() {
        return channel;
    }
}
