package com.brarevio.orderbase;

import android.app.Application;
import com.qiniu.android.storage.*;
import com.qiniu.android.http.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TmpQiniuPayTest {
    @Test
    public void t() throws Exception {
        Backend backend = OrderTestSupport.startSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        String token = OrderTestSupport.call("getImgToken").get("data").getAsString();
        System.err.println("TOKEN " + token + " parsed=" + UpToken.parse(token));
        File photo = new File(app.getCacheDir(), "room.jpg");
        Files.write(photo.toPath(), "abc".getBytes());
        final Object[] done = new Object[1];
        android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) { done[0] = msg.what + " " + msg.obj; }
        };
        com.brarevio.orderbase.evaluate.ImageUploader.getInstance().uploadImage(photo, token, h);
        for (int i = 0; i < 300 && done[0] == null; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.err.println("RESULT " + done[0]);
    }
}
