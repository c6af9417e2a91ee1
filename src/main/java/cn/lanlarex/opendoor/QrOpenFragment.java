/*
 * Camera fragment that scans QR codes and passes each decoded text to a chain of result handlers.
 * initData builds the views and scanner objects first and then the handler chain; scanning resumes
 * in onStart or when the fragment is shown and pauses in onStop or when hidden. Opening the camera
 * requests the CAMERA permission, opens it on a background thread and reports back through
 * messageHandler, which either wires the camera manager into the viewfinder and capture handler or
 * shows a settings dialog. Decoded results arrive through a(Result), while i, j, k and l return
 * the viewfinder, capture handler, camera manager and configuration.
 */
package cn.lanlarex.opendoor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.opendoor.filter.FilterRegistry;
import cn.lanlarex.opendoor.filter.PrefixWhitelist;
import cn.lanlarex.opendoor.handler.ActivityResultHandler;
import cn.lanlarex.opendoor.handler.DoorResultHandler;
import cn.lanlarex.opendoor.handler.InterceptorResultHandler;
import cn.lanlarex.opendoor.handler.LoginDoorHandler;
import cn.lanlarex.opendoor.handler.ResultHandlerChain;
import cn.lanlarex.opendoor.handler.UrlResultHandler;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.d_2;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.IOException;

public class QrOpenFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener,
        com.yzq.zxinglibrary.android.c_2 {
    public static String TAG = "QrOpenFragment";
    static {
        // Runs once when the class loads, letting AppCompat load vector drawables from resources
        // on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    SurfaceView previewView;
    ViewfinderView viewfinderView;
    ImageView flashlightView;
    TextView flashStatusView;
    TextView canonView;

    private d_2 beepManager;
    /**
     * True between surfaceCreated and surfaceDestroyed; resume and pause use it to decide whether
     * this fragment must be registered as the surface callback.
     */
    private boolean surfaceReady;

    com.yzq.zxinglibrary.a.a_2 zxingConfig;
    private com.yzq.zxinglibrary.android.a_2 inactivityTimer;
    private com.yzq.zxinglibrary.b.c_2 cameraManager;
    protected com.yzq.zxinglibrary.android.b_2 captureHandler;
    /**
     * The default 2 survives only when the fragment has no arguments; otherwise initViews reads
     * "type" with a fallback of 8.
     */
    private int scanType = 2;

    /**
     * Filled in initScanners; the two door handlers are also kept in their own fields and are
     * built around captureHandler.
     */
    protected ResultHandlerChain scanActions;
    protected LoginDoorHandler scanResultAction;
    protected DoorResultHandler cameraAction;

    /**
     * Created with the fragment, so it runs on the looper of the thread that built it, the main
     * thread when ScanActivity creates it; the camera thread posts here to touch views. Message 0
     * shows the permission dialog and message 1 follows a successful open.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showPermissionDialog();
                    break;
                case 1:
                    viewfinderView.setCameraManager(cameraManager);
                    // captureHandler is null after onDestroy, so a late open only updates the
                    // viewfinder.
                    if(captureHandler!=null){
                        captureHandler.a(cameraManager);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, getLayoutFromArgs(R.layout.fragment_qr_open));
    }

    @Override
    public void initData() {
        Log.d(TAG, "onFirstCreate: ");
        initViews();
        initScanners();
    }

    @Override
    public void initViews() {
        previewView = (SurfaceView) getView().findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) getView().findViewById(R.id.viewfinder_view);
        flashlightView = (ImageView) getView().findViewById(R.id.qrcode_open_flashlight);
        flashStatusView = (TextView) getView().findViewById(R.id.tv_flash_status);
        canonView = (TextView) getView().findViewById(R.id.qrcode_canon);

        flashlightView.setOnClickListener(this);
        zxingConfig = new com.yzq.zxinglibrary.a.a_2();
        zxingConfig.setFullScreenScan(false);
        viewfinderView.setZxingConfig(zxingConfig);
        cameraManager = new com.yzq.zxinglibrary.b.c_2(getContext(), zxingConfig);
        surfaceReady = false;
        beepManager = new d_2(getActivity());
        if (getArguments() != null) {
            // When ScanActivity shows this fragment the arguments carry its intent extras, where a
            // type of 3 has already been rewritten as 32.
            scanType = getArguments().getInt("type", 8);
        }
        // Type 32 shows the canon label and hides the flashlight toggle and its status text; every
        // other type does the reverse.
        canonView.setVisibility(scanType == 32 ? View.VISIBLE : View.GONE);
        flashlightView.setVisibility(scanType == 32 ? View.GONE : View.VISIBLE);
        flashStatusView.setVisibility(scanType == 32 ? View.GONE : View.VISIBLE);
        flashStatusView.setText(getString(R.string.scan_open_light));
    }

    protected void initScanners() {
        // Created at most once per instance until onDestroy sets it back to null.
        if(captureHandler == null){
            captureHandler = new com.yzq.zxinglibrary.android.b_2(this);
        }
        // A new chain is built on each call, with handlers registered in this order: interceptor,
        // activity, login door, door, then URL. The two door handlers take captureHandler, so it
        // must exist before them.
        scanActions = new ResultHandlerChain();
        scanActions.addHandler(new InterceptorResultHandler(getBaseActivity()));
        scanActions.addHandler(new ActivityResultHandler(getBaseActivity()));
        scanResultAction = new LoginDoorHandler(getBaseActivity(), captureHandler);
        scanActions.addHandler(scanResultAction);
        cameraAction = new DoorResultHandler(getBaseActivity(), captureHandler);
        scanActions.addHandler(cameraAction);
        scanActions.addHandler(new UrlResultHandler(getBaseActivity()));

        // The whitelist holds the server URL from ApiUrls plus two fixed prefixes and is
        // registered with FilterRegistry against LoginDoorHandler.class.
        PrefixWhitelist interceptor = new PrefixWhitelist();
        interceptor.addPrefix(ApiUrls.serverUrl);
        interceptor.addPrefix("http://203.0.113.10");
        interceptor.addPrefix("http://door.example");
        FilterRegistry.register(interceptor, LoginDoorHandler.class);// 特定的接口指定拦截器

    }

    private void resumeScanning() {
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // The camera is opened with the current holder before the callback is added; if the
        // surface is not ready yet, surfaceCreated opens it again once it exists.
        openCamera(surfaceHolder);

        if (!surfaceReady) {
            surfaceHolder.addCallback(this);
        }
        // inactivityTimer may be null here, so each use is guarded.
        if (inactivityTimer != null) {
            inactivityTimer.a();
        }
        beepManager.c();
    }

    private void pauseScanning() {
        beepManager.b();
        if (inactivityTimer != null) {
            inactivityTimer.close();
        }
        cameraManager.d();

        SurfaceHolder surfaceHolder = previewView.getHolder();
        // While the surface exists the callback stays registered, so surfaceDestroyed can still
        // clear surfaceReady.
        if (!surfaceReady) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden fragment stays started, and ScanActivity switches tabs with hide and show, so
        // visibility changes must pause and resume the camera themselves.
        if (hidden) {
            pauseScanning();
        } else {
            resumeScanning();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("onStart");
        resumeScanning();
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseScanning();
    }

    protected void openCamera(final SurfaceHolder holder) {
        // requestEach emits one Permission per requested name, here only CAMERA; a denial does
        // nothing, so no dialog appears in that case.
        new RxPermissions(getBaseActivity()).requestEach(new String[]{Manifest.permission.CAMERA})
                .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // Opening runs off the main thread; outcomes come back to the UI only
                            // through messageHandler.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        Log.d(TAG, "onAction: open");
                                        cameraManager.a(holder);
                                        messageHandler.sendEmptyMessage(1);
                                    } catch (IOException ioe) {
                                        // An IOException is only logged; no message is posted, so
                                        // neither the viewfinder wiring nor the dialog happens.
                                        Logger.error(TAG, ioe);
                                    } catch (RuntimeException e) {
                                        // Camera could not be opened: show the permission dialog
                                        messageHandler.sendEmptyMessage(0);
                                        Logger.error(TAG, e);
                                    }
                                }
                            }).start();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only the flashlight view registers this fragment as its click listener, so every click
        // here comes from it; the click passes captureHandler to the camera manager.
        cameraManager.a(captureHandler);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getBaseActivity());
        dialog.setTitle(getString(R.string.prompt));
        dialog.setMessage(getString(R.string.scan_set_permission_message));
        // Confirm only closes the dialog; the negative button closes it and opens the system
        // settings.
        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.scan_set_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_SETTINGS opens the top-level settings screen, not this app's own
                // permission page.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }).create().show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Further creation callbacks while the surface is already ready are ignored.
        if (surfaceReady) {
            return;
        }
        surfaceReady = true;
        SurfaceHolder surfaceHolder = previewView.getHolder();

        Log.d(TAG, "surfaceCreated: ready");
        if (surfaceReady) {
            // surfaceReady has just been set to true, so the camera is opened with the preview's
            // holder.
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next resume registers the callback again and a new surface reopens the
        // camera.
        surfaceReady = false;
    }

    @Override
    public void onDestroy() {
        beepManager.d();
        // captureHandler is released and nulled before the camera manager is, so a late message 1
        // no longer reaches it.
        if (captureHandler != null) {
            captureHandler.a();
            captureHandler = null;
        }
        cameraManager.b();
        super.onDestroy();
    }

    @Override
    public ViewfinderView i() {
        return viewfinderView;
    }

    @Override
    public void a(final Result result) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it shows toasts and touches views; missing or
                // empty text shows a toast and stops.
                if (result == null || TextUtils.isEmpty(result.getText())) {
                    ToastUtils.showToast(getBaseActivity(), "Scan failed!");
                    return;
                }
                Logger.debug("result : " + result.getText());
                beepManager.a();
                String text = result.getText();
                // The beep comes before this check, so non-QR barcodes still beep but are not
                // dispatched.
                if (!result.getBarcodeFormat().name().equals(BarcodeFormat.QR_CODE.name())) {
                    return;
                }
                // scanActions stays null until initScanners has run.
                if (scanActions != null)
                    scanActions.dispatch(text);

            }
        });
    }

    @Override
    public void c(int lightStatus) {
        // For status 8 the toggle is deselected and the text shows scan_open_light; any other
        // value selects it and shows scan_close_light.
        if (lightStatus == 8) {
            flashlightView.setSelected(false);
            flashStatusView.setText(getString(R.string.scan_open_light));
        } else {
            flashlightView.setSelected(true);
            flashStatusView.setText(getString(R.string.scan_close_light));
        }
    }

    @Override
    public Handler j() {
        return captureHandler;
    }

    @Override
    public com.yzq.zxinglibrary.b.c_2 k() {
        return cameraManager;
    }

    @Override
    public com.yzq.zxinglibrary.a.a_2 l() {
        return zxingConfig;
    }
}
