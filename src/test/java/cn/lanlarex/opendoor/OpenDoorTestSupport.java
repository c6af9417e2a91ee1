/*
 * Shared setup for the door tests. It starts a fresh backend per test and clears the door and
 * visit API singletons, and it signs in by storing the session token and user where the app keeps
 * them. It also sends requests straight to the backend with that session and offers two loops that
 * run the main looper while other threads work. startBackend must run before signIn and get, which
 * both use its URL.
 */
package cn.lanlarex.opendoor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.LoginTestSupport;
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
 * For the door and visitor tests: LoginTestSupport's backend stand-in (fresh for each test, on the
 * same port, the app's environment setting pointed at it) with the door and visitor API singletons
 * made again; a signed-in user; longer waits, for the lock's answers.
 */
public final class OpenDoorTestSupport {
    /**
     * Set by startBackend; signIn and get build their URLs from it.
     */
    private static Backend backend;

    private OpenDoorTestSupport() {
    }

    public static Backend startBackend() {
        backend = LoginTestSupport.startBackend();
        // each test is a fresh start of the app: its API singletons are made again, with this
        // test's client (the last one's reads the last test's session)
        try {
            // Each class must keep a static field named instance; if the field is missing, the
            // test fails here with IllegalStateException.
            for (Class<?> api : new Class<?>[]{OpenDoorManager.class, cn.lanlarex.visit.VisitApi.class}) {
                java.lang.reflect.Field instance = api.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Signs in on the stand-in as the app does and keeps the session cookie and the user. */
    public static void signIn(String mobile, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mobile and password go into the query string without encoding, so they must hold no URL
        // special characters.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "passport/formlogin?mobile=" + mobile
                + "&password=" + password + "&nationalCode=86").openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole body as one token.
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            // data.token is saved under the app's cookie key and marked signed in; get sends the
            // token back.
            SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, reply.getAsJsonObject("data").get("token").getAsString());
            SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        }
        // Only the mobile is set on the saved user.
        UserVo user = new UserVo();
        user.setMobile(mobile);
        UserVo.save(app, user);
        SpUtils.put(app, "USER_INFO", "USER_INFO_MOBILE", mobile);
    }

    /** A request as the signed-in user straight to the stand-in; returns the whole reply. */
    public static JsonObject get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        // Sends the stored token as the wuid cookie, or an empty value if signIn has not run.
        c.setRequestProperty("Cookie", "wuid=" + SpUtils.get(RuntimeEnvironment.getApplication(), "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, ""));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Runs the main looper for a while, for what should not happen. */
    public static void settle(long millis) throws InterruptedException {
        // Runs for wall-clock time rather than until a condition, so it always takes the full
        // duration, idling the looper every 25 ms.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the condition holds (replies and the lock answer on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 800 rounds of 25 ms, about 20 s plus looper time. The condition is checked after
        // each idle, so work posted to the main thread from other threads has run first; on
        // timeout it returns false, which callers assert on.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
