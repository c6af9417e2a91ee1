package cn.lanlarex.businessbase.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarevio.orderbase.OrderTestSupport;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The upload of pictures goes through qiniu to the environment's server, not to qiniu's hosts. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @After
    public void tearDown() throws Exception {
        OrderTestSupport.freshApis(ImageUploader.class);
    }

    @Test
    public void aPictureIsUploadedToTheEnvironmentsServer() throws Exception {
        OrderTestSupport.freshApis(ImageUploader.class);
        Backend backend = OrderTestSupport.startSignedIn();
        String token = OrderTestSupport.call("getImgToken").get("data").getAsString();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        byte[] bytes = "a business card".getBytes("UTF-8");
        Files.write(picture.toPath(), bytes);
        // One-element array so the anonymous handler can pass its message out; Message.obtain
        // copies it, because the looper recycles the original after handleMessage returns.
        final Message[] done = new Message[1];
        ImageUploader.getInstance().upload(picture, token, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = Message.obtain(msg);
            }
        });
        OrderTestSupport.await(() -> done[0] != null);
        // The message code the test expects on success; obj then holds a Bundle whose "filename"
        // is the stored key.
        assertEquals(0x20e, done[0].what);
        String key = ((Bundle) done[0].obj).getString("filename");
        try (InputStream in = new URL(backend.imageUrl() + key).openStream()) {
            // Reading the file back from the backend's own image address shows it reached that
            // server.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
