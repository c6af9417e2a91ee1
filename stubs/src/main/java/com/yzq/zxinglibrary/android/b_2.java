// Stand-in for zxinglibrary's capture handler (com.yzq.zxinglibrary, not served here): asks the
// camera for preview frames, decodes each off the main thread with zxing core, and hands a read
// code or the torch state to the scanning screen on the main thread.
package com.yzq.zxinglibrary.android;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class b_2 extends Handler implements Camera.PreviewCallback {
    static final int DECODE_SUCCEEDED = 1;
    static final int DECODE_FAILED = 2;
    static final int LIGHT = 3;

    private final c_2 owner;
    private com.yzq.zxinglibrary.b.c_2 cameraManager;
    private boolean running;

    public b_2(c_2 owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    /** Starts preview on the opened camera and decoding. */
    public void a(com.yzq.zxinglibrary.b.c_2 cameraManager) {
        this.cameraManager = cameraManager;
        running = true;
        cameraManager.startPreview();
        b();
    }

    /** Asks for the next frame to decode. */
    public void b() {
        if (running && cameraManager != null) cameraManager.requestFrame(this);
    }

    /** Stops decoding and preview. */
    public void a() {
        running = false;
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        if (cameraManager != null) cameraManager.d();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!running || data == null) return;
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // A new thread is started for every frame; zxing's capture handler instead passes frames
        // to one long-lived decode thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false);
                    result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (NotFoundException | IllegalArgumentException e) {
                    // no code in this frame
                }
                if (result != null) {
                    obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
                } else {
                    sendEmptyMessage(DECODE_FAILED);
                }
            }
        }, "zxing-decode").start();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                if (running) owner.a((Result) msg.obj);
                break;
            case DECODE_FAILED:
                b();
                break;
            case LIGHT:
                owner.c(msg.arg1);
                break;
        }
    }
}
