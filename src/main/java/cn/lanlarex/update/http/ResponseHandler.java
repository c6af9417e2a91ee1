/*
 * Bridges a download's worker thread to the main thread. Subclasses read the connection on the
 * worker and post results through obtainMessage and sendMessage. handleMessage then turns those
 * messages back into onProgress or onError calls on the main looper.
 */
package cn.lanlarex.update.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.HttpURLConnection;

/**
 * Receives a download's response on DownloadClient's worker thread and passes its outcome as
 * messages to the main thread: 0 progress {total, downloaded, speed}, 1 failure {error, body}.
 */
public abstract class ResponseHandler {

    /**
     * Tied to the main looper when created, so messages are handled on the UI thread whichever
     * thread constructs this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ResponseHandler.this.handleMessage(msg);
        }
    };

    /**
     * Reads the response; runs on the worker thread.
     */
    protected abstract void sendResponseMessage(HttpURLConnection response);

    protected void onSuccess(String content) {
    }

    protected void onFailure(Throwable e, byte[] responseBody) {
        // A failure reported on the worker becomes message 1, so onError runs later on the main
        // thread, not here.
        sendMessage(obtainMessage(1, new Object[]{e, responseBody}));
    }

    protected void onProgress(long totalSize, long bytesDownloaded, long speed) {
    }

    protected void onError(Throwable e, byte[] responseBody) {
    }

    protected void handleMessage(Message msg) {
        // obj must be an Object[] for every message type, and what values other than 0 and 1 are
        // ignored.
        Object[] values = (Object[]) msg.obj;
        switch (msg.what) {
            case 0:
                // The progress values must be boxed Longs in the order total, downloaded, speed.
                onProgress((Long) values[0], (Long) values[1], (Long) values[2]);
                break;
            case 1:
                onError((Throwable) values[0], (byte[]) values[1]);
                break;
        }
    }

    protected Message obtainMessage(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    protected void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }
}
