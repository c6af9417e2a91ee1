// Stand-in for zxinglibrary's camera manager (com.yzq.zxinglibrary, not served here): opens the
// back camera on the preview surface, starts and stops preview, hands out frames and switches
// the torch.
package com.yzq.zxinglibrary.b;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class c_2 {
    public static final int LIGHT_OFF = 8;
    public static final int LIGHT_ON = 16;

    private final Context context;
    private final com.yzq.zxinglibrary.a.a_2 config;
    private Camera camera;
    private boolean previewing;
    private boolean torch;

    public c_2(Context context, com.yzq.zxinglibrary.a.a_2 config) {
        this.context = context;
        this.config = config;
    }

    /** Opens the camera onto the surface. */
    public synchronized void a(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Preview size and focus mode stay at the camera's defaults here; the library's camera
            // manager sets them when it opens the camera.
            camera = Camera.open();
            if (camera == null) throw new RuntimeException("no camera");
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            // Preview starts without autofocus; the library's camera manager also starts its
            // auto-focus manager at this point.
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void requestFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) camera.setOneShotPreviewCallback(callback);
    }

    /** Stops preview. */
    public synchronized void d() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Releases the camera. */
    public synchronized void b() {
        d();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Switches the torch and tells the handler the new state. */
    public synchronized void a(Handler handler) {
        if (camera == null) return;
        torch = !torch;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (handler != null) handler.obtainMessage(3, torch ? LIGHT_ON : LIGHT_OFF, 0).sendToTarget();
    }
}
