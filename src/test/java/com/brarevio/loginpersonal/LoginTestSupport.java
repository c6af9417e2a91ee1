/*
 * Shared set-up and UI helpers for the Robolectric tests of this package. startBackend stops the
 * previous Backend and starts a new one on the same port. It then initialises image loading and
 * BaseConfig, points the app's environment and HttpConfigurator at the new backend, and clears the
 * cached singletons of the account APIs so they build new clients. installAppBridge and
 * removeAppBridge must bracket each test that uses the bridge. The other helpers work the app from
 * outside: open and layout show screens at 1080x1920, await and waitFor run the main looper while
 * replies arrive on other threads, signIn and call make sessions over plain HTTP, and the rest
 * pick photos, grant permissions and find views.
 */
package com.brarevio.loginpersonal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfigurator;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.Backend;

/**
 * Starts a fresh backend stand-in for each test and points the app's environment setting at it.
 * The port of the first one is kept, so singletons that built their services once still reach it.
 */
public final class LoginTestSupport {
    /**
     * Kept across tests so that the next startBackend can stop the previous backend. port is 0
     * until the first start, and is afterwards re-read from each backend's url.
     */
    private static Backend backend;
    private static int port;

    private LoginTestSupport() {
    }

    public static Backend startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start(port);
        // Takes the digits between the last colon and the trailing slash, so a url ending in
        // ":8123/" gives 8123. A url without the trailing slash would be left unchanged by
        // replaceAll, and parseInt would throw NumberFormatException.
        port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/$", "$1"));
        Application app = RuntimeEnvironment.getApplication();
        // images are Fresco's; its loader only needs a native library folder named
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        // BaseConfig is initialised again with this test's application, since Robolectric gives
        // each test a new one.
        BaseConfig.getInstance().init(app);
        // The plain, auth and web base urls all point at the same backend; only images use the
        // separate imageUrl.
        EnvironmentVo vo = new EnvironmentVo();
        vo.setName("backend stand-in");
        vo.setUwBaseUrl(backend.url());
        vo.setUwAuthBaseUrl(backend.url());
        vo.setUwWebBaseUrl(backend.url());
        vo.setImgUrl(backend.imageUrl());
        // this test's application holds the cookies: the last run's interceptors go
        HttpConfig.getInstance().getInterceptors().clear();
        // the app started with its own choice; this one is chosen, as on the environment screen
        cn.lanlarex.businessbase.environment.EnvironmentStore.applyEnvironment(app, vo);
        // The same environment is passed for both arguments, so every service the configurator
        // builds reaches this backend.
        HttpConfigurator.getInstance().setContext(app).setEnvironments(vo, vo).setDebugMode(false);
        // the account APIs built their clients with an earlier test's application (and its cookies)
        for (Class<?> api : new Class<?>[]{com.brarevio.loginpersonal.ui.login.api.UserManager.class,
                com.brarevio.loginpersonal.ui.login.api.LoginRepository.class}) {
            try {
                java.lang.reflect.Field instance = api.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Opens a screen as the app does, then lays it out at phone size (which fills view pagers). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() resumes the screen before it is laid out, so views filled in onResume are
        // measured too.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Measures and lays out the screen again (after a pager page or a list changed). */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Two passes are made and the looper is idled after each, so work posted by the first
        // layout, such as pager pages being added, is measured and placed in the second.
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The app's own bridge (newBean's AppModule) is outside the build for now: this one does what it
     * does for these screens. Login state comes from USER_INFO, "log in first" opens LoginActivity,
     * and a request's error is shown as a toast. Tests that install it remove it in their @After.
     */
    public static void installAppBridge() {
        // by name: this class compiles with the tests of folders already in the build
        final String LOGIN = "com.brarevio.loginpersonal.ui.login.activity.LoginActivity";
        // The provider builds a dynamic proxy for each activity. Every call on the bridge reads
        // the login flag afresh, so signing in or out part-way through a test changes its answers.
        WebBridgeManager.getInstance().setProvider(activity -> (WebBridgeManager.WebBridge) Proxy.newProxyInstance(
                WebBridgeManager.class.getClassLoader(), new Class<?>[]{WebBridgeManager.WebBridge.class}, (proxy, method, args) -> {
                    boolean loggedIn = SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN");
                    switch (method.getName()) {
                        case "canGoBack":
                            // canGoBack answers with the login state.
                            return loggedIn;
                        case "setLoginListener":
                            // When signed out, LoginActivity is opened by class name and the
                            // listener is never called. When signed in, the listener is called
                            // straight away. PersonalJobsTest relies on this to see rows open
                            // either the login or their own screen.
                            if (!loggedIn) activity.startActivity(new Intent().setClassName(activity, LOGIN));
                            else if (args[0] != null) ((LoginResultListener) args[0]).loginResultListener();
                            return null;
                        case "onError":
                            // A null error is ignored; any other error's message is shown as a
                            // toast, which is the text the tests assert on.
                            if (args[0] != null) ToastUtils.show(activity, ((HttpError) args[0]).getMessage());
                            return null;
                        case "callMethod":
                            return "";
                        default:
                            return null;
                    }
                }));
    }

    public static void removeAppBridge() {
        // A null provider takes the proxy out, so a later test class doesn't get this bridge
        // unless it installs it again.
        WebBridgeManager.getInstance().setProvider(null);
    }

    /** As waitFor, moving the clock on a frame at a time for replies (and their frames) to be delivered. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 600 tries, each advancing the clock by one frame and then sleeping 25 ms. That is at
        // least 15 seconds of wall time before it returns false. Advancing the clock lets delayed
        // posts and frame callbacks due within the frame run.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep lets network threads post their replies before the next idle.
            Thread.sleep(25);
        }
        return false;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            // idle() only runs what is due now without moving the clock, so work posted with a
            // delay won't run here; await does move the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Signs in as the app's login does: the session cookie, the login flag and the stored profile. */
    public static cn.lanlarex.businessbase.user.beans.UserVo signIn(Backend backend, String mobile, String password) throws Exception {
        // The values go into the query as they are, without encoding, so they must not contain
        // "&", spaces or the like.
        return session(backend, mobile, "passport/formlogin?mobile=" + mobile + "&password=" + password);
    }

    /** As signIn, with the code the server sent to the phone (a new phone gets an account to complete). */
    public static cn.lanlarex.businessbase.user.beans.UserVo signInByCode(Backend backend, String mobile) throws Exception {
        // The backend must already have sent a code to this mobile; otherwise smsCode has nothing
        // to give.
        return session(backend, mobile, "passport/smsFormlogin?mobile=" + mobile + "&smsCode=" + backend.smsCode(mobile));
    }

    private static cn.lanlarex.businessbase.user.beans.UserVo session(Backend backend, String mobile, String login) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login reply's data.token becomes the session cookie value.
        String token = call(backend, login, null).getAsJsonObject().get("token").getAsString();
        // Storing the token under the cookie key makes the app's own requests carry the session,
        // as if the app had logged in itself.
        SpUtils.put(app, "CookieFile", cn.lanlarex.businessbase.cookie.WebCookieManager.userIdCookieKey, token);
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        SpUtils.put(app, "USER_INFO", "USER_INFO_MOBILE", mobile);
        // The profile is fetched with the token cookie, mapped by Gson to UserVo, and saved
        // through UserManager, so screens read the same user that the server holds.
        cn.lanlarex.businessbase.user.beans.UserVo user = new com.google.gson.Gson().fromJson(
                call(backend, "user/ucenter", token), cn.lanlarex.businessbase.user.beans.UserVo.class);
        com.brarevio.loginpersonal.ui.login.api.UserManager.getInstance().saveUserInfo(user, app);
        return user;
    }

    /** A request straight to the stand-in (as another device would); its "data" when retCode is 0. */
    public static com.google.gson.JsonElement call(Backend backend, String pathAndQuery, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + pathAndQuery).openConnection();
        // The token is sent as the "wuid" cookie.
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        // The reply is read as UTF-8 JSON. HttpURLConnection.getInputStream throws IOException for
        // HTTP error statuses, and that exception propagates to the caller.
        try (InputStream in = c.getInputStream()) {
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(
                    new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
            // A non-zero retCode throws AssertionError carrying the whole reply. PersonalJobsTest
            // uses this to detect that a session has ended.
            if (reply.get("retCode").getAsInt() != 0) throw new AssertionError(reply.toString());
            return reply.get("data");
        }
    }

    /**
     * Picks a photo as a user does on the choice the screen opened: "from the album" (allowing
     * storage when asked), the gallery's answer, then the cropper's answer with the picture written
     * where it was asked to.
     */
    public static void pickPhoto(Activity activity, byte[] picture) throws Exception {
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = find(choice.getWindow().getDecorView(), android.widget.ListView.class);
        // PERMISSION_GRANTED is 0, so this is true when storage is not yet granted. It is checked
        // before the click, because the click may request the permission.
        boolean asks = activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0;
        // Position 1 with id 1 is the album entry of the choice list.
        items.performItemClick(null, 1, 1);
        if (asks) allow(activity);
        // The gallery's request is answered with a file Uri for a copy of the picture written to
        // the cache folder as album.jpg.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        java.io.File source = new java.io.File(activity.getCacheDir(), "album.jpg");
        Files.write(source.toPath(), picture);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(source)));
        // The gallery's answer makes the screen start the cropper. Writing the same bytes to the
        // cropper's EXTRA_OUTPUT path means the upload sends exactly the picture given, which the
        // avatar test checks by length.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        android.net.Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Files.write(new java.io.File(out.getPath()).toPath(), picture);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, out));
    }

    /** The system's permission prompt for the screen's last request, answered "allow". */
    public static void allow(Activity activity) {
        // The permissions are granted on the application's shadow first, so later
        // checkSelfPermission calls agree. The callback then gets an all-zero result array, which
        // means every permission was granted.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** The first view of the type under root, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        // A pre-order, depth-first search; root itself counts, and the first match found wins.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view under root whose text is the one given (a TextView), or null. */
    public static View withText(View root, String text) {
        // The view's text must equal text exactly; a TextView whose text only contains it doesn't
        // match.
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText()))) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A small JPEG picture of one colour, as a camera or album would give. */
    public static byte[] jpeg(int rgb) throws java.io.IOException {
        // A 64x64 image filled with one RGB value and encoded by ImageIO, so for example
        // jpeg(0x2a4d8f) gives a short byte array that is the same on every run.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Taps the tag of a tag list (a flow layout of tag views) that shows the text. */
    public static void tapTag(android.view.ViewGroup tags, String text) {
        // Each child's whole subtree is searched, but the child itself is clicked, because the
        // tag's click listener sits on that child rather than on the inner text.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (withText(tags.getChildAt(i), text) != null) {
                tags.getChildAt(i).performClick();
                return;
            }
        }
        // Failing to find the tag throws AssertionError naming it, which fails the test instead of
        // silently doing nothing.
        throw new AssertionError("no tag " + text);
    }
}
