/*
 * Uploads an image in two steps. First it requests a token through the hosting BaseActivity; then
 * the remote uploader sends the file. The result comes back as a Message on a main-looper Handler,
 * which turns it into onSuccess or onFailure. The activity passed in must be a BaseActivity,
 * because upload casts it. Every upload through one instance reports to the same callback.
 */
package cn.lanlarex.businessbase.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;

import java.io.File;

/**
 * Uploads one image file for a screen: asks the server for an upload token through the screen's
 * request, then hands the file to remote.ImageUploader and reports the uploaded image's key to the
 * callback. A token error reports onFailure.
 */
public class ImageUploader {

    public interface UploadCallback {
        void onSuccess(String result);

        void onFailure();
    }

    private final Activity activity;
    private final UploadCallback callback;

    /**
     * The handler is bound to the main looper, so the callback methods run on the main thread
     * whichever thread posts the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // remote.ImageUploader posts 0x20e with the stored key as "imgUrl".
            if (msg.what == 0x20e && msg.obj instanceof Bundle) {
                callback.onSuccess(((Bundle) msg.obj).getString("imgUrl"));
            } else {
                // Any other message, including one whose obj is not a Bundle, counts as failure.
                callback.onFailure();
            }
        }
    };

    public ImageUploader(Activity activity, UploadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The path is captured and used only once the token arrives, so the file is read after the
     * token request completes.
     */
    public void upload(final String path) {
        ((BaseActivity) activity).request(cn.lanlarex.businessbase.remote.ImageUploader.getInstance().requestToken(), String.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object token) {
                // The token arrives as an Object and is cast to String, which matches the
                // String.class passed to request. The File is built from the path without checking
                // that it exists.
                cn.lanlarex.businessbase.remote.ImageUploader.getInstance().upload(new File(path), (String) token, handler);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                // A failed token request never reaches the remote uploader, so onFailure comes
                // from here alone.
                callback.onFailure();
                return true;
            }
        });
    }
}
