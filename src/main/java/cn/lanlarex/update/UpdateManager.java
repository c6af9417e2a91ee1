/*
 * Drives an in-app update. setVersionInfo compares the server's versionId with the installed
 * versionCode and shows a dialog whose OK button either finds an already cached apk or starts a
 * download. The cache name is always built from fileNameBase, fileNamePrefix and version, so
 * checkDownloaded, createTask and download agree on one file. Progress and outcome come back as
 * messages to a Handler bound to the creating thread, which records installPath and forwards
 * events to the UpdateListener. install later opens the system installer on installPath.
 */
package cn.lanlarex.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.lanlarex.update.http.DownloadClient;

import java.io.File;

public class UpdateManager {
    /**
     * Callbacks run on the handler's thread: onStart after a download is queued, onProgress with
     * msg.arg1, onSuccess once a finished file is known, and onFailed on what 30.
     */
    public interface UpdateListener {
        void onStart();
        void onSuccess();
        void onFailed();
        void onProgress(int progress);
    }

    private Context context = null;
    private String fileNamePrefix = "example_";
    private String version;
    private String fileNameBase;
    private String installPath = null;
    private UpdateListener listener;

    /**
     * Static, so the task is shared by every UpdateManager in the process, and isDownloading and
     * getTask see a download started by another instance.
     */
    private static DownloadTask currentTask = null;

    private boolean forceMarket = false;

    private String channel;
    private VersionInfo versionInfo;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message codes: 26 carries a finished File, 27 passes progress in arg1, 29 marks a
            // start, 30 a failure, and 28 installs the File it carries.
            switch (msg.what) {
                case 26:
                    // ......获取下载完成的文件
                    currentTask = null;
                    // Clearing currentTask lets the next getTask or download build a fresh task,
                    // and the installPath set here is what install uses later.
                    File file = (File) msg.obj;
                    installPath = file.getAbsolutePath();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    break;
                case 27:
                    if (listener != null) {
                        listener.onProgress(msg.arg1);
                    }
                    break;
                case 30:
                    if (listener != null) {
                        listener.onFailed();
                    }
                    break;
                case 29:
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
                case 28:
                    File updateFile = (File) msg.obj;
                    installApk(updateFile.getAbsolutePath());
                    break;
            }
        };
    };

    private DownloadClient downloader;

    public UpdateManager(Context context)  {
        this.context = context;
        downloader = new DownloadClient();
    }

    public UpdateManager setVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateManager setFileNameBase(String nameBase) {
        this.fileNameBase = nameBase;
        return this;
    }

    public UpdateManager setFileNamePrefix(String prefix) {
        this.fileNamePrefix = prefix;
        return this;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public boolean checkDownloaded() {
        // The full apk name is hashed, so changing the base, prefix or version points at a
        // different file; e.g. base "", prefix "example_" and version "1.2" hash
        // "example_1.2.apk".
        final String fileName = FileUtils.buildCacheName(fileNameBase + fileNamePrefix + version + ".apk");
        File file = new File(FileUtils.getCacheFile(context, "download").getAbsolutePath(), fileName);
        // Success is reported through the handler rather than directly, so the listener's
        // onSuccess arrives later, after this method has returned true.
        if (file.exists()){
            // ......获取下载完成的文件
            Message message_succeed = handler.obtainMessage();
            message_succeed.what = 26;
            message_succeed.obj = file;
            handler.sendMessage(message_succeed);
            return true;
        } else {
            return false;
        }
    }

    public void install() {
        // installPath is null until a what 26 message has been handled.
        installApk(installPath);
    }

    public void installApk(String path) {
        openInstaller(path);
    }

    public void openInstaller(String path) {
        // From API 24 the file is shared through a FileProvider content URI with read permission
        // granted; getUriForFile throws if no provider with this authority covers the path. Older
        // releases pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getApplicationContext().getPackageName() + ".DownLoadFileProvider", new File(path));
            intent.setData(apkUri);

            context.startActivity(intent);
        } else {
            Uri uri = Uri.fromFile(new File(path));
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent1);
        }
    }

    public void startUpdate() {
        // Only devices whose brand or model matches the checks below can be sent to the market,
        // and only when forceMarket is set; all others download.
        if (isPixelOrGoogle()) {
            if (isForceMarket())
                openMarket(context, context.getPackageName());
            else
                download();
        } else {
            download();
        }
    }

    public boolean isForceMarket() {
        return forceMarket;
    }

    public void download() {
        String fileName = fileNameBase + fileNamePrefix + version + ".apk";
        // createTask replaces any current task, so each call starts with a fresh DownloadTask.
        createTask();
        currentTask.setCancelled(false);
        // a version the server sent is fetched from its address; the file name stays the cache name
        downloader.download(versionInfo != null ? versionInfo.getUpdateUrl() : fileName, currentTask);
        // onStart is posted after the download has been handed to the client.
        handler.sendEmptyMessage(29);
    }

    private boolean isPixelOrGoogle() {
        String brand = getBrand();
        if (brand != null) {
            // Case-insensitive substring checks; a null brand or model just skips that test.
            if(brand.toLowerCase().contains("google")) {
                return true;
            }
        }
        String model = getModel();
        if (model != null) {
            if(model.toLowerCase().contains("pixel") || model.toLowerCase().contains("nexus")) {
                return true;
            }
        }
        return false;
    }

    public static void openMarket(Context context, String pkgName) {
        // Without an app for market links, the ActivityNotFoundException is caught and nothing
        // opens.
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public static String getModel() {
        String MANUFACTURER = Build.MODEL;
        return MANUFACTURER;
    }

    public static String getBrand() {
        String MANUFACTURER = Build.BRAND;
        return MANUFACTURER;
    }

    private void createTask() {
        // Must build the same name as checkDownloaded so that a finished download is found there
        // later.
        String url = fileNameBase + fileNamePrefix + version + ".apk";
        final String fileName = FileUtils.buildCacheName(url);
        currentTask = new DownloadTask(FileUtils.getCacheFile(context, "download").getAbsolutePath(),
                fileName, handler);
    }

    public cn.lanlarex.update.FileDownloader getTask() {
        if (currentTask == null) {
            createTask();
        } else {
            // The shared task is reused but pointed at this manager's handler, so messages go to
            // the instance that asked last.
            currentTask.setHandler(handler);
        }
        return currentTask;
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels of the default display, read through the application context.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public boolean isDownloading() {
        return currentTask != null && currentTask.isDownloading();
    }

    public UpdateManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public UpdateManager setApkPrefix(String prefix) {
        return setFileNamePrefix(prefix);
    }

    /**
     * 服务端版本号大于本机versionCode时提示更新，下载的文件名为 渠道+前缀+版本名.apk
     */
    public void setVersionInfo(VersionInfo info) {
        this.versionInfo = info;
        // versionInfo is stored either way, but no dialog appears unless the server's versionId is
        // above the installed versionCode.
        if (!hasNewVersion()) {
            return;
        }
        setVersion(info.getVersionName());
        // A null channel becomes an empty base, so the name is just prefix + version + ".apk".
        setFileNameBase(channel == null ? "" : channel);
        // The dialog can be dismissed only when latestForceUpdateVer is at or below the installed
        // versionCode; e.g. installed 5 with a force value of 6 makes it uncancelable.
        new AlertDialog.Builder(context)
                .setTitle(info.getVersionName())
                .setMessage(info.getUpdateContext())
                .setCancelable(info.getLatestForceUpdateVer() <= getVersionCode())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An already cached apk triggers onSuccess through checkDownloaded instead
                        // of a second download.
                        if (!checkDownloaded()) {
                            startUpdate();
                        }
                    }
                })
                .show();
    }

    public boolean hasNewVersion() {
        return versionInfo != null && versionInfo.getVersionId() > getVersionCode();
    }

    /**
     * 回到前台时，已下载完的新版本直接安装
     */
    public void onResume() {
        // Installs automatically only when a newer version exists, no download is running and a
        // finished file has been recorded.
        if (hasNewVersion() && !isDownloading() && installPath != null) {
            install();
        }
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as versionCode 0, so any positive versionId is treated as
            // new.
            return 0;
        }
    }


}
