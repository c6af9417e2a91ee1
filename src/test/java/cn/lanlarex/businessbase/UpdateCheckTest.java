package cn.lanlarex.businessbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.lanlarex.update.UpdateDialog;
import cn.lanlarex.update.UpdateManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 update: UpdateDialog's manager downloads the new version from this machine with FileDownloader. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void downloadsTheNewVersion() throws Exception {
        final byte[] apk = new byte[200_000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/apk/app_2.1.apk") ? 200 : 404, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            final List<String> events = new ArrayList<>();
            UpdateDialog dialog = new UpdateDialog(RuntimeEnvironment.getApplication(), "2.1") { };
            dialog.setFileNameBase("http://127.0.0.1:" + server.getAddress().getPort() + "/apk/");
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
            server.stop(0);
        }
    }

    /** startUpdate is protected: the app's own dialog calls it from its button. */
    static class UpdateManagerStarter {
        private final UpdateDialog dialog;

        UpdateManagerStarter(UpdateDialog dialog) {
            this.dialog = dialog;
        }

        void start() throws Exception {
            java.lang.reflect.Method m = UpdateDialog.class.getDeclaredMethod("startUpdate");
            m.setAccessible(true);
            m.invoke(dialog);
        }
    }
}
