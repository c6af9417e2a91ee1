package com.brarevio.place.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.utils.PrefixConfig;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.newBean.AppModule;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.lanlarex.payment.PaymentParser;

public class LanlaRexApp extends DefaultApplicationLike{
    private boolean hasInited=false;
    private static LanlaRexApp instance;
    private String channel;
    private Application mApplication;

    public LanlaRexApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mApplication=getApplication();
        BaseConfig.getInstance().init(mApplication);

    }

    private static void setInstance(LanlaRexApp app) {
        instance = app;
    }

      public static LanlaRexApp getInstance() {
        return instance;
    }


    @Override
    @TargetApi(14)
    public void onBaseContextAttached(Context base){
        super.onBaseContextAttached(base);
        BaseConfig.getInstance().init(getApplication());
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        BaseConfig.getInstance().init(getApplication());
        BaseConfig.getInstance().initAll();
        WebCookieManager.userIdCookieKey = "xy_wuid";
        FrescoImageHelper.setImageMarker("");
        PaymentParser.getInstance().setCallbackKey("");
        PrefixConfig.getInstance().setPrefix("SpaceApp:newBean/");
        WebBridgeManager.getInstance().setProvider(new AppModule());
        BaseConfig.getInstance().setEnvironmentAndFlags(getReleaseEnvironment(),getDebugEnvironment(), new int[0]).setDebug(false);
    }

    /**
     * 正式环境
     */
    private EnvironmentVo getReleaseEnvironment(){
        EnvironmentVo environmentVo=new EnvironmentVo();
        environmentVo.setUwBaseUrl("https://m.coworking.example/");
        environmentVo.setUwAuthBaseUrl("https://passport.coworking.example/");
        environmentVo.setUwWebBaseUrl(".coworking.example");
        environmentVo.setImgUrl("https://image.coworking.example/");
        return environmentVo;
    }
    /**
     * 内测环境
     */
    private EnvironmentVo getDebugEnvironment(){
        EnvironmentVo environmentVo=new EnvironmentVo();
        environmentVo.setUwBaseUrl("http://203.0.113.10:10083/");//以此结尾  /
        environmentVo.setUwAuthBaseUrl("http://203.0.113.10:10085/");//以此结尾   /
        environmentVo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        environmentVo.setImgUrl("");

        return environmentVo;
    }

    public void initLanguage(){
        if(!hasInited){
            LanguageHelper.saveSystemLocale(mApplication);
            hasInited=true;
        }
        LanguageHelper.applyLocale(mApplication, LanguageHelper.getAppLocale(mApplication));
    }



    public String getChannel(){
        return channel;
    }
}
