/*
 * Abstract dialog base that leaves the layout to subclasses and gives them one UpdateManager,
 * created with the version passed in. Naming, listener, download state and installation all go
 * through that manager.
 */
package cn.lanlarex.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;

@SuppressLint("NewApi") @TargetApi(9)
public abstract class UpdateDialog extends Dialog {

    private final Context context;
    private final UpdateManager manager;

    public UpdateDialog(Context context, String version) {
        super(context, R.style.dialog_custom);
        this.context = context;

        // The manager is built once per dialog; the file-name setters below must run before
        // startUpdate or isDownloaded so they reach the cache name.
        this.manager = new cn.lanlarex.update.UpdateManager(context).setVersion(version);
    }

    public void setFileNamePrefix(String fileNamePrefix) {
        manager.setFileNamePrefix(fileNamePrefix);
    }

    public void setFileNameBase(String fileNameBase) {
        manager.setFileNameBase(fileNameBase);
    }

    public void setListener(cn.lanlarex.update.UpdateManager.UpdateListener listener) {
        manager.setListener(listener);
    }

    public boolean isDownloaded() {
        return manager.checkDownloaded();
    }

    public void installApk() {
        manager.install();
    }

    protected void startUpdate() {
        manager.startUpdate();
    }

    public cn.lanlarex.update.FileDownloader getDownloader() {
        // getTask creates a download task if none exists, so this never returns null.
        return manager.getTask();
    }

    public boolean isDownloading() {
        return manager.isDownloading();
    }
}
