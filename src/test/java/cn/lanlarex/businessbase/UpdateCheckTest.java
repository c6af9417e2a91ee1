/*
 * Two update tests. One drives UpdateDialog's download directly against a local HTTP server and
 * checks the listener events and the file's bytes. The other starts the app with a newer version
 * in the backend store, accepts the prompt, waits for the APK in the download cache and checks the
 * installer intent. The second test edits shared store data and puts it back in finally.
 */
package cn.lanlarex.businessbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.lanlarex.update.UpdateDialog;
import cn.lanlarex.update.UpdateManager;

import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.ui.home.MainActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The new version is downloaded (UpdateDialog's manager, the app's check from main) and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void downloadsTheNewVersion() throws Exception {
        final byte[] apk = new byte[200_000];
        // The byte cast wraps, repeating 0 to 255, so a dropped or shifted chunk fails the array
        // comparison.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/", exchange -> {
            // Only the exact file name gets 200; any other path gets 404, still with the same body
            // length.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/apk/app_2.1.apk") ? 200 : 404, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            // Records callback order; the first entry must be "start".
            final List<String> events = new ArrayList<>();
            UpdateDialog dialog = new UpdateDialog(RuntimeEnvironment.getApplication(), "2.1") { };
            dialog.setFileNameBase("http://127.0.0.1:" + server.getAddress().getPort() + "/apk/");
            // Base, prefix and the "2.1" given to the constructor must combine to /apk/app_2.1.apk
            // for the server to answer 200.
            dialog.setFileNamePrefix("app_");
            dialog.setListener(new UpdateManager.UpdateListener() {
                public void onStart() { events.add("start"); }
                public void onSuccess() { events.add("success"); }
                public void onFailed() { events.add("failed"); }
                public void onProgress(int progress) { }
            });
            assertTrue(!dialog.isDownloaded());

            dialog.getDownloader();
            new UpdateManagerStarter(dialog).start();
            // Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main
            // looper each round so callbacks posted there run; it stops at the first outcome.
            for (int i = 0; i < 200 && !events.contains("success") && !events.contains("failed"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("start", events.get(0));
            assertTrue(events.toString(), events.contains("success"));
            File file = dialog.getDownloader().getFile();
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertTrue(dialog.isDownloaded());
        } finally {
            // Stops with no grace period, even if the assertions failed.
            server.stop(0);
        }
    }

    @Test
    public void okOnANewerVersionDownloadsItFromTheServersAddressAndInstallsIt() throws Exception {
        AppStart.start();
        // the version check's API keeps the server of the test class that made it first
        com.brarevio.orderbase.OrderTestSupport.freshApis(com.brarevio.newBean.manager.CommonManager.class);
        // The store's single appVersion record is edited in place to version 2 / 1.1.0, so the
        // app's check sees a newer release.
        JsonObject version = AppStart.backend().store().single("appVersion");
        version.addProperty("versionId", 2);
        version.addProperty("versionName", "1.1.0");
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Waits for the update prompt, then its positive button starts the download.
            AppStart.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File folder = cn.lanlarex.update.FileUtils.getCacheFile(main.get(), "download");
            // list() is null until the folder exists; the wait ends once exactly one .apk file is
            // there.
            AppStart.await(() -> folder.list() != null && folder.list((dir, name) -> name.endsWith(".apk")).length == 1);
            AppStart.settle();
            // back in the foreground, the package goes to the installer through the app's file provider
            main.pause().resume();
            Intent install = shadowOf(main.get()).getNextStartedActivity();
            assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
            try (InputStream in = main.get().getContentResolver().openInputStream(install.getData())) {
                // The \A delimiter reads the whole stream as one token, whose end is compared.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().endsWith("download/brarevio_1.0.0.apk"));
            }
            // the home screen's requests answer before the test ends, and it closes: no late reply reaches the next test
            AppStart.close(main);
        } finally {
            // Restored even when an assertion fails, because the store outlives this test.
            version.addProperty("versionId", 1);
            version.addProperty("versionName", "1.0.0");
        }
    }

    /** startUpdate is protected: the app's own dialog calls it from its button. */
    static class UpdateManagerStarter {
        private final UpdateDialog dialog;

        UpdateManagerStarter(UpdateDialog dialog) {
            this.dialog = dialog;
        }

        void start() throws Exception {
            // getDeclaredMethod finds only methods declared on UpdateDialog itself; setAccessible
            // lifts the protected check, and failures thrown inside arrive wrapped in
            // InvocationTargetException.
            java.lang.reflect.Method m = UpdateDialog.class.getDeclaredMethod("startUpdate");
            m.setAccessible(true);
            m.invoke(dialog);
        }
    }
}
