/*
 * Forwards page events from the web view to the host. Title changes and full progress become
 * Handler messages. File chooser requests become a gallery pick, whose result the host must pass
 * back through onActivityResult. Only one chooser request is held at a time, and each held
 * callback is answered once, with the picked Uri or with null.
 */
package cn.lanlarex.businessbase.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports the page title (message 1) and the end of loading (message 2) to the host's handler,
 * and answers the page's file inputs through the activity result.
 */
public class WebChromeHandler extends WebChromeClient {
    /**
     * The host must not use 11 for any other result it passes to onActivityResult here.
     */
    private static final int REQUEST_FILE = 11;

    private final Activity activity;
    private final Handler handler;
    /**
     * The pending page callback. It is non-null only between onShowFileChooser and the matching
     * result.
     */
    private ValueCallback<Uri[]> fileCallback;

    public WebChromeHandler(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (handler != null) {
            // The title is sent as message 1's obj and is handled on the handler's own thread.
            handler.sendMessage(Message.obtain(handler, 1, title));
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The >= test sends message 2 for any progress report of 100.
        if (newProgress >= 100 && handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (fileCallback != null) {
            // A callback that is still waiting is answered with null first, so the page's earlier
            // request ends as canceled.
            fileCallback.onReceiveValue(null);
        }
        fileCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // fileChooserParams is not read: the chooser always offers images only, as a single file.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
        // Returning true keeps filePathCallback pending until onActivityResult answers it.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || fileCallback == null) {
            return;
        }
        // A canceled result, or one with no data, gives null, which tells the page that no file
        // was chosen.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so that a repeated result, or a later chooser, cannot answer the same callback
        // twice.
        fileCallback = null;
    }
}
