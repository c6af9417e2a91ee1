/*
 * Obtains an image-upload token through a Retrofit service and uploads a local file with the Qiniu
 * UploadManager. The outcome goes to the caller's Handler. The caller fetches the token with
 * getUser and passes it to uploadImage. uploadImage returns at once; later the handler gets
 * message 526 with a Bundle on success, or 527 on failure. The uploader is a lazily created
 * process-wide singleton, and each upload builds its own UploadManager whose configuration points
 * form uploads at the app's own server.
 */
package com.brarevio.orderbase.evaluate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.remote.FormUploadUrlConverter;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class ImageUploader {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile ImageUploader instance;
    private String tag = "UserManager";
    /**
     * Created once with the singleton, so every token request shares this service proxy.
     */
    private ImageTokenService api = RetrofitClient.getInstance().primaryRetrofit.create(ImageTokenService.class);
    private ImageUploader() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader();
                }
            }
        }
        return instance;
    }
    /**
     * Only builds the token request with the shared common parameters; the caller subscribes and
     * reads the token from the result.
     */
    public Observable getUser() {

        return api.getImageToken(CommonParams.getCommonParams());
    }
    /**
     * Replaced on every uploadImage call, so it only holds the options of the latest upload.
     */
    private UploadOptions uploadOptions;
    /**
     * If creating the temp file or the recorder throws IOException, the trace is printed and no
     * message is sent, so the caller hears nothing.
     */
    public void uploadImage(File sourceFile,String token,final Handler handler) {

        String serverUrl = ApiUrls.serverUrl + "upload";
        HashMap<String, String> params = new HashMap<>();
        // Sent as an extra upload parameter named "file" holding the local path.
        params.put("file", sourceFile.getPath());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("source", "app");
        // Progress is ignored and the cancellation signal always answers false, so an upload
        // started here cannot be stopped through these options.
        uploadOptions = new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        try {
            // The temp file is made only to learn the temp directory; its parent is handed to
            // FileRecorder, which keeps resumable-upload records there.
            File dir = File.createTempFile("urwrok", "upload");
            String recordPath = dir.getParent();
            UploadManager uploadManager = new UploadManager(createConfiguration(serverUrl, recordPath));
            // A fresh random UUID plus ".jpg" becomes the key, so repeated uploads of one file get
            // distinct keys and the extension is ".jpg" whatever the source type.
            uploadManager.put(sourceFile, UUID.randomUUID().toString()+".jpg", token, new
                            UpCompletionHandler() {
                                @Override
                                public void complete(final String key, ResponseInfo info, JSONObject response) {

                                    // Runs whatever the outcome. A successful upload forwards the key
                                    // as both filename and imgUrl with message code 526; a failed one
                                    // sends 527.
                                    if (info == null || !info.isOK()) {
                                        sendResult(null, handler, 527);
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("filename", key);
                                    bundle.putString("imgUrl", key);
                                    sendResult(bundle, handler,526);
                                }
                            }, uploadOptions

            );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Qiniu's form upload goes to serverUrl (the environment's server plus "upload"), not to a
     * host of Qiniu's own: a fixed zone of that server, whose address is then replaced by serverUrl.
     */
    private Configuration createConfiguration(final String serverUrl, String recordPath) throws IOException {
        return new Configuration.Builder()
                .recorder(new com.qiniu.android.storage.persistent.FileRecorder(recordPath))
                .zone(new FixedZone(new String[]{URI.create(serverUrl).getAuthority()}))
                .useHttps(serverUrl.startsWith("https"))
                .urlConverter(new FormUploadUrlConverter(serverUrl))
                .build();
    }

    /**
     * Takes a pooled Message from the handler, so the handler must not be null; delivery happens
     * on that handler's looper thread, not on the upload callback's thread.
     */
    public void sendResult(Object obj, Handler handler,int type) {
        Message msg = handler.obtainMessage();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
