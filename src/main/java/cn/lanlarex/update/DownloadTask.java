/*
 * Turns the downloader's callbacks into numbered messages for a UI handler and tracks whether a
 * download is running. The handler can be swapped or cleared with setHandler, and every callback
 * checks it for null before sending.
 */
package cn.lanlarex.update;

import android.os.Handler;
import android.os.Message;

/**
 * The update download: reports to UpdateManager's handler 27 (progress in percent, arg1),
 * 26 (finished, the file as obj) and 30 (failed).
 */
public class DownloadTask extends FileDownloader {
    private Handler handler;
    private boolean downloading;

    public DownloadTask(String downloadDir, String localFileName, Handler handler) {
        super(downloadDir, localFileName);
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        super.setCancelled(cancelled);
        // In the shown code this is the only place downloading becomes true: setCancelled(false)
        // marks a run as started, and cancelling clears the flag.
        downloading = !cancelled;
    }

    @Override
    protected void onProgress(long totalSize, long bytesDownloaded, long speed) {
        // Skips unknown sizes, because a totalSize of 0 would divide by zero and a negative one
        // would give a negative percent.
        if (handler == null || totalSize <= 0) {
            return;
        }
        Message msg = handler.obtainMessage(27);
        // Multiplies before dividing to keep integer precision. Example: 512000 of 2048000 bytes
        // gives 51200000 / 2048000 = 25.
        msg.arg1 = (int) (bytesDownloaded * 100 / totalSize);
        handler.sendMessage(msg);
    }

    @Override
    protected void onSuccess(String content) {
        downloading = false;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(26, getFile()));
        }
    }

    @Override
    protected void onError(Throwable e, byte[] responseBody) {
        downloading = false;
        if (handler != null) {
            handler.sendEmptyMessage(30);
        }
    }
}
