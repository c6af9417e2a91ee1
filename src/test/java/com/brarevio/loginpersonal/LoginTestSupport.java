package com.brarevio.loginpersonal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.urhttp.HttpConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * Starts a fresh backend stand-in for each test and points the app's environment setting at it.
 * The port of the first one is kept, so singletons that built their services once still reach it.
 */
public final class LoginTestSupport {
    private static Backend backend;
    private static int port;

    private LoginTestSupport() {
    }

    public static Backend startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start(port);
        port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/$", "$1"));
        Application app = RuntimeEnvironment.getApplication();
        // images are Fresco's; its loader only needs a native library folder named
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        BaseConfig.getInstance().init(app);
        EnvironmentVo vo = new EnvironmentVo();
        vo.setName("backend stand-in");
        vo.setUwBaseUrl(backend.url());
        vo.setUwAuthBaseUrl(backend.url());
        vo.setUwWebBaseUrl(backend.url());
        vo.setImgUrl(backend.imageUrl());
        // this test's application holds the cookies: the last run's interceptors go
        HttpConfig.getInstance().getInterceptors().clear();
        HttpConfigurator.getInstance().setContext(app).setEnvironments(vo, vo).setDebugMode(false);
        return backend;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
