/*
 * Shared setup for order tests: one backend kept for the JVM, a login made once, and the app's
 * environment pointed at that backend. startSignedIn must run before call or freshApis-dependent
 * requests, since call reads the static backend and token it sets. freshApis clears API singletons
 * through reflection. await runs the main looper while polling, because replies arrive on other
 * threads.
 */
package com.brarevio.orderbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * One backend stand-in for these tests, the app's environment setting pointed at it and the demo user
 * signed in once; tests look at their own orders, not at counts. The app's API singletons keep the
 * address and HTTP client they were built with: {@link #freshApis} drops the ones a test uses, before
 * and after it, so neither this backend nor another test class's is reached by mistake.
 */
public final class OrderTestSupport {
    /**
     * Started on first use and reused by every later test in the same JVM.
     */
    private static Backend backend;
    /**
     * Fetched on the first startSignedIn only; later calls reuse it.
     */
    private static String token;

    private OrderTestSupport() {
    }

    public static Backend startSignedIn() throws Exception {
        // Every later call returns this same backend instead of starting a new one.
        if (backend == null) backend = Backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // lists show Fresco images; its loader only needs a native library folder named
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        BaseConfig.getInstance().init(app);
        EnvironmentVo env = new EnvironmentVo();
        env.setName("stand-in");
        // All base URLs point at the same backend, so every app request reaches it.
        env.setUwBaseUrl(backend.url());
        env.setUwAuthBaseUrl(backend.url());
        env.setUwWebBaseUrl(backend.url());
        env.setImgUrl(backend.imageUrl());
        // this test's application holds the cookies: the last test's interceptors go
        HttpConfig.getInstance().getInterceptors().clear();
        // the app started with its own choice; this one is chosen, as on the environment screen
        cn.lanlarex.businessbase.environment.EnvironmentStore.applyEnvironment(app, env);
        // The same environment is passed twice, so either choice the configurator makes resolves
        // to this backend.
        HttpConfigurator.getInstance().setContext(app).setEnvironments(env, env).setDebugMode(false);
        // The first login goes out without a cookie because token is still null.
        if (token == null) token = call("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").get("token").getAsString();
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, token);
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        return backend;
    }

    /** Drops the app's API singletons named (their static "instance"); the next use builds them anew. */
    public static void freshApis(Class<?>... apis) throws Exception {
        for (Class<?> api : apis) {
            // Throws NoSuchFieldException when a class has no field named instance; set(null,
            // null) works only on a static field.
            java.lang.reflect.Field instance = api.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** A request as the signed-in user straight to the stand-in: what another device or the server did. */
    public static JsonObject call(String pathAndQuery) throws Exception {
        // Throws NullPointerException if startSignedIn has not run, since backend is set only
        // there.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
            // An object in "data" is unwrapped; any other data, such as an array, leaves the whole
            // reply for the caller to read.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of an idle main looper and a 20 ms sleep, about 20 seconds in all.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted by the last check before the condition is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", done.getAsBoolean());
    }
}
