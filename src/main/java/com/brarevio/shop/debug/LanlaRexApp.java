package com.brarevio.shop.debug;

import android.app.Application;

import cn.lanlarex.businessbase.base.BaseEventManager;
import cn.lanlarex.businessbase.base.BaseSdk;
import cn.lanlarex.businessbase.common.constant.Constants;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageUtils;
import cn.lanlarex.www.utils.PrefixConfig;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.lanlarex.payment.PaymentParser;

public class LanlaRexApp extends Application {
    private static LanlaRexApp instance;
    private String channel;
    private Application mApplication;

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
        BaseSdk.getInstance().init(this);
        BaseSdk.getInstance().prepare();

        Constants.wuidKey = "xy_wuid";
        FrescoImageHelper.setImageMarker("");
        PaymentParser.getInstance().init("");

        PrefixConfig.getInstance().setPrefix("DemoShop:newBean/");

        BaseEventManager.getInstance().setListener(new BaseEventListener());

        BaseSdk.getInstance().setEnvironments(getReleaseEnvironment(), getDebugEnvironment() ).setDebugMode(true);


    }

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


    public void initLanguage() {

        if (!hasInited) {
            LanguageUtils.init(mApplication);
            hasInited = true;
        }
        LanguageUtils.setLanguage(mApplication, LanguageUtils.getLanguage
                (mApplication));
    }

    public String getChannel() {
        return channel;
    }
}
