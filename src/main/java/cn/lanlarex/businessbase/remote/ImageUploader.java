/*
 * Lazily created singleton for image upload. requestToken fetches an upload token with the common
 * query parameters. upload then sends a file with that token through a Qiniu UploadManager built
 * per call, and reports the result as one Message on the caller's Handler, sent from the
 * completion callback.
 */
package cn.lanlarex.businessbase.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class ImageUploader {
    private static volatile ImageUploader instance;
    private ImageTokenApi api;
    private UploadOptions uploadOptions;

    private ImageUploader( ){
        api = RetrofitClient.getInstance().primaryRetrofit.create(ImageTokenApi.class);
    }

    public static ImageUploader getInstance(){
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if(instance == null){
            synchronized (ImageUploader.class){
                if(instance == null){
                    instance = new ImageUploader();
                }
            }
        }

        return instance;
    }

    public Observable requestToken(){
        // The Retrofit call runs only once the returned Observable is subscribed.
        return api.fetchImgToken(CommonParams.getCommonParams());
    }

    /**
     * The handler gets one message with what 0x20e, or 0x20f if the upload fails. If the temp
     * directory cannot be found, an IOException is only logged and nothing is posted.
     */
    public void upload(File file, String imgToken, final Handler handler){
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.serverUrl).append("upload");

        final HashMap<String, String> headers = new HashMap<>();
        headers.put("file", file.getPath());
        final HashMap<String, String> params = new HashMap<>();
        params.put("source", "app");
        // Progress reports are ignored and the cancellation signal never cancels. The options are
        // stored in a field, so each call replaces those of the previous call.
        uploadOptions = new UploadOptions(headers,
                null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {  //返回true，表示取消上传
                return false;
            }
        });

        try {
            //使用文件记录上传进度
            String dirPath = File.createTempFile("urwrok", "upload").getParent();
            FileRecorder recorder = new FileRecorder(dirPath);
            // Qiniu's form upload goes to the environment's server (ApiUrls.serverUrl + "upload").
            final String serverUrl = sb.toString();
            // The zone's single host is the URL's authority (host and optional port), and HTTPS is
            // used only when the URL starts with https.
            UploadManager uploadManager = new UploadManager(new com.qiniu.android.storage.Configuration.Builder().recorder(recorder)
                    .zone(new com.qiniu.android.common.FixedZone(new String[]{java.net.URI.create(serverUrl).getAuthority()}))
                    .useHttps(serverUrl.startsWith("https")).urlConverter(new FormUploadUrlConverter(serverUrl)).build());
            // Each upload gets a random UUID key ending in .jpg, whatever the file's name or type,
            // so repeated uploads of one file get distinct keys.
            uploadManager.put(file, UUID.randomUUID().toString()+".jpg", imgToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // A null or non-OK ResponseInfo sends the failure code with a null
                            // obj.
                            if (info == null || !info.isOK()) {
                                postResult(null, handler, 0x20f);
                                return;
                            }
                            Bundle data = new Bundle();
                            // The storage key goes into the Bundle under both filename and imgUrl.
                            data.putString("filename", key);
                            data.putString("imgUrl", key);
                            postResult(data, handler, 0x20e);
                        }
                    }, uploadOptions);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void postResult(Object obj, Handler handler, int what){
        // obtainMessage targets this handler, so the message is delivered on the handler's looper
        // thread, not on the upload callback's.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    interface ImageTokenApi{

        @GET("getImgToken")
        Observable<String> fetchImgToken(@QueryMap Map<String, String> map);
    }
}
