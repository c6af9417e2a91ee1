// Stand-in for megvii face tracking (com.megvii.facetrack, a closed SDK no registry serves):
// shows the front camera on the preview, finds a face in each frame with Android's own
// FaceDetector, checks its size and brightness against the quality option, and reports the
// frame (JPEG) and face place on the main thread.
package com.megvii.facetrack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;

import com.megvii.facetrack.camera.MVCameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FaceTracker implements Camera.PreviewCallback {

    public interface ICameraRotationOffset {
        int getOffset();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ICameraRotationOffset rotationOffset;
    private Camera camera;
    private MVCameraPreview preview;
    private FaceTrackOption option;
    private FaceTrackListener listener;
    private volatile boolean paused;
    private volatile boolean busy;

    public void setCameraRotationOffset(ICameraRotationOffset rotationOffset) {
        this.rotationOffset = rotationOffset;
    }

    public void start(Context context, MVCameraPreview preview, FaceTrackOption option, FaceTrackListener listener) {
        stop();
        this.preview = preview;
        this.option = option;
        this.listener = listener;
        paused = false;
        try {
            camera = Camera.open(frontCameraId());
            if (camera == null) return;
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            deliver(new MVFace("camera unavailable"));
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (paused || busy || data == null || listener == null) return;
        busy = true;
        final Camera.Size size = cam.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MVFace face = track(data, size.width, size.height);
                    if (face != null) deliver(face);
                } finally {
                    busy = false;
                }
            }
        }, "face-track").start();
    }

    private MVFace track(byte[] nv21, int width, int height) {
        int brightness = meanLuma(nv21, width * height);
        FaceQualityOption quality = option.qualityOption;
        if (brightness < quality.brightMin) return new MVFace("光线太暗");
        if (brightness > quality.brightMax) return new MVFace("光线太亮");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        byte[] jpegBytes = jpeg.toByteArray();
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, decode);
        if (bitmap == null) return null;
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(bitmap.getWidth() & ~1, bitmap.getHeight(), 1).findFaces(bitmap, faces);
        bitmap.recycle();
        if (found == 0 || faces[0] == null) return null;
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        float half = faces[0].eyesDistance();
        if (half * 2 < quality.faceMin) return new MVFace("请靠近一点");
        RectF rect = new RectF((mid.x - half) / width, (mid.y - half) / height,
                (mid.x + half) / width, (mid.y + half * 1.5f) / height);
        return new MVFace(jpegBytes, rect);
    }

    private static int meanLuma(byte[] nv21, int pixels) {
        long sum = 0;
        for (int i = 0; i < pixels && i < nv21.length; i++) sum += nv21[i] & 0xFF;
        return pixels == 0 ? 0 : (int) (sum / pixels);
    }

    private void deliver(final MVFace face) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (face.getErrorMessage() == null && preview != null) {
                    preview.setPrecentRectF(face.getFaceRect().getFaceRectFs().get(0));
                }
                if (listener != null && !paused) listener.onTrackCompleted(face);
                if (option != null && option.enableAutoStop && face.getErrorMessage() == null) paused = true;
            }
        });
    }
}
