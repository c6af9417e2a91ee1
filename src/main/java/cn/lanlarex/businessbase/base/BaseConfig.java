/*
 * Holds the application Context and debug flag in one lazily created instance and pushes them,
 * along with the dev and prod environments and certificates, into HttpConfigurator. init must run
 * first, because initLanguage and initImagePipeline both use the stored context, which stays null
 * until then. initAll then sets logging from the debug flag, applies the locale and starts the
 * Fresco image pipeline.
 */
package cn.lanlarex.businessbase.base;

import android.app.Application;
import android.content.Context;

import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.utils.Logger;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * 基础配置：Context、debug模式、运行环境、语言和图片加载
 */
public class BaseConfig {

    private static volatile BaseConfig instance;

    private Context context;

    private boolean debug;

    private boolean initialized = false;

    private BaseConfig() {
    }

    public static BaseConfig getInstance() {
        if (instance == null) {
            synchronized (BaseConfig.class) {
                if (instance == null) {
                    instance = new BaseConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the Application itself as the Context, so the kept context is not tied to any single
     * activity.
     */
    public void init(Application app) {
        this.context = app;

        //设置Context
        HttpConfigurator.getInstance().setContext(getContext());
    }

    public Context getContext() {
        return context;
    }

    public BaseConfig setDebug(boolean debug) {
        this.debug = debug;
        //设置是否Debug模式
        HttpConfigurator.getInstance().setDebugMode(debug);
        // Logging follows the flag at once, so initAll need not run again after a later change.
        applyDebug();
        return this;
    }

    public BaseConfig setEnvironment(EnvironmentVo dev, EnvironmentVo prod) {
        HttpConfigurator.getInstance().setEnvironments(dev, prod);
        return this;
    }

    public BaseConfig setEnvironmentAndFlags(EnvironmentVo dev, EnvironmentVo prod, int[] certificates) {
        HttpConfigurator.getInstance().setEnvironments(dev, prod)
                .setCertificates(certificates);
        return this;
    }
    /**
     * 初始化Logger、语言设置和图片加载
     */
    public void initAll() {
        applyDebug();
        initLanguage();
        initImagePipeline();
    }

    /**
     * 设置debug模式是否可用
     */
    public void applyDebug() {
        Logger.setEnabled(debug);
    }

    /**
     * 初始化语言设置
     */
    public void initLanguage() {
        // The system locale is saved only on the first call in the process; later calls just
        // reapply the app locale, so the saved value is not overwritten by an app locale already
        // applied.
        if (!initialized) {
            LanguageHelper.saveSystemLocale(context);
            initialized = true;
        }
        LanguageHelper.applyLocale(context, LanguageHelper.getAppLocale(context));
    }

    public void initImagePipeline() {
        // Default pipeline settings; only the context is supplied.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .build();
        Fresco.initialize(context, config);
    }

    public boolean isDebug() {
        return debug;
    }

    public BaseConfig setChannel(String channel) {
        return this;
    }
}
