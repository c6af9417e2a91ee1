/*
 * Captures a face photo with the FaceTracker camera pipeline and hands it back to the caller.
 * onCreate checks camera permission and builds the tracker and its quality option, and onResume
 * starts tracking when permission is held. onTrackCompleted turns the first accepted frame into a
 * mirrored, rotated bitmap, pauses tracking, and writes the image to the cache directory, storing
 * its path under "face"/"face_key" before finishing with RESULT_OK. Accelerometer and magnetometer
 * readings drive an animated rotation of the overlay controls, and the resulting currentAngle is
 * also given to the tracker through getOffset. onStop always finishes the activity, so leaving it
 * ends the capture.
 */
package com.brarevio.newBean.ui.activitys;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.util.ImageUploader;
import cn.lanlarex.www.utils.FileUtils;
import cn.lanlarex.www.utils.ResultCallback;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ui.personal.dialog.DialogUtils;
import com.brarevio.newBean.R;
import com.brarevio.newBean.dialog.LoadingDialog;
import com.brarevio.newBean.widget.FaceCoverView;
import com.brarevio.newBean.widget.RotateTextView;
import com.megvii.facetrack.FaceQualityOption;
import com.megvii.facetrack.FaceTrackListener;
import com.megvii.facetrack.FaceTrackOption;
import com.megvii.facetrack.FaceTracker;
import com.megvii.facetrack.MVFace;
import com.megvii.facetrack.camera.MVCameraPreview;

import java.io.File;

/**
 * 人脸识别Activity
 */
public class FaceppActivity extends BaseActivity implements SensorEventListener, ImageUploader.UploadCallback, FaceTrackListener, FaceTracker.ICameraRotationOffset {
    @Bind(R.id.camera_preview)
    MVCameraPreview mCameraPreview;
    @Bind(R.id.iv_cover)
    FaceCoverView   mIvCover;
    @Bind(R.id.iv_result)
    ImageView       mIvResult;

    @Bind(R.id.face_plus_switch)
    FrameLayout      mFacePlusSwitch;
    @Bind(R.id.iv_kacha)
    ImageView        mIvKacha;
    @Bind(R.id.tv_skip)
    TextView         mTvSkip;
    @Bind(R.id.rl_root)
    RelativeLayout   mRlRoot;
    @Bind(R.id.rtv_tips)
    RotateTextView   mRtvTips;

    private FaceTracker      faceTracker;
    private FaceTrackOption  trackOption;
    private boolean          hasPermission;
    /**
     * Uploader whose results come back to this class's onSuccess(String) and onFailure.
     */
    private ImageUploader    trackHelper;
    /**
     * The last accepted capture; it is set in onTrackCompleted and read by both saveResult and
     * kacha.
     */
    private Bitmap           resultBitmap;
    private SensorManager    sensorManager;
    private Sensor           accelerometer;
    private Sensor           magnetometer;
    /**
     * Hold the latest reading of each sensor; both stay zero until that sensor's first event
     * arrives.
     */
    private float[]          accelerometerValues = new float[3];
    private float[]          magnetometerValues  = new float[3];
    private ValueAnimator    rotateAnimator;
    /**
     * Overlay angles in degrees. currentAngle is the end value of the last started animation and
     * is not wrapped into 0..360, so it can pass ±360 as the device keeps turning.
     */
    private int              targetAngle         = 0;
    private int              currentAngle        = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_face_plus);
        ButterKnife.bind(this);
        setTitleRes(R.string.personal_face_text);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // This animator is never started; it only gives updateRotation a non-null object for its
        // first isRunning check.
        rotateAnimator = ObjectAnimator.ofFloat(mFacePlusSwitch, "rotation", currentAngle, targetAngle);

        // Must run before onResume, which reads hasPermission to decide whether to start tracking.
        checkPermissions(getRequiredPermissions());

        initTracker();
        // Starts in the live-preview state, with the cover visible and the result image and take
        // button hidden.
        setCaptureState(false);
    }

    private void initTracker() {
        mRtvTips.setTextColor(Color.WHITE);
        mRtvTips.setTextSize(18);
        trackHelper = new ImageUploader(this, this);
        faceTracker = new FaceTracker();
        // The tracker is given this activity as its rotation-offset source, so getOffset supplies
        // the current overlay angle.
        faceTracker.setCameraRotationOffset(this);

        FaceQualityOption faceQualOpt = new FaceQualityOption();

        faceQualOpt.setFaceMin(60);
        faceQualOpt.setPitch(0.15f);
        faceQualOpt.setRoll(0.15f);
        faceQualOpt.setYaw(0.15f);

        faceQualOpt.setBrightMin(80);
        faceQualOpt.setBrightMax(210);
        faceQualOpt.setBrightStd(60);
        faceQualOpt.setQuality(0.8f);
        faceQualOpt.setMono(false);
        faceQualOpt.setGlass(true);
        faceQualOpt.setDarkGlass(false);
        faceQualOpt.setCloseEye(false);

        // Auto-stop is off; this screen pauses the tracker itself in onTrackCompleted once a frame
        // passes all checks.
        trackOption = new FaceTrackOption.Builder()
                .setEnableAutoStop(false)
                .setQualityOption(faceQualOpt)
                .build();
    }


    private void showTip(String tip) {
        mRtvTips.setText(tip);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both sensors are registered because checkOrientation combines their readings into one
        // rotation matrix.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
        // Because finish is called here, a capture is never resumed after the screen goes to the
        // background.
        faceTracker.stop();
        this.finish();
    }


    /**
     * Saves the current capture and uploads it. The upload reply arrives in this class's
     * onSuccess(String) or onFailure, which also dismiss the loading dialog shown here.
     */
    @OnClick(R.id.fl_kacha)
    public void kacha() {
        final String cacheDir = getCacheDir().getAbsolutePath();
        LoadingDialog.showLoading(this);
        // Writes to the fixed name "faceppTemp", overwriting any earlier file. The result arrives
        // through onSuccess or onFailure.
        FileUtils.saveBitmapToFile(this, resultBitmap, cacheDir, "faceppTemp", new ResultCallback() {
            @Override
            public void onSuccess() {
                //upload image

                trackHelper.upload(new File(cacheDir, "faceppTemp").getAbsolutePath());
            }

            @Override
            public void onFailure() {
                LoadingDialog.dismiss(FaceppActivity.this);
                ToastUtils.show(FaceppActivity.this, R.string.image_save_fail);
            }
        });
    }

    @OnClick(R.id.face_plus_skip)
    public void onSkipClick() {
        // A visible cover means nothing has been captured yet, so the control acts as skip and
        // returns RESULT_CANCELED with an empty headImg plus the launching intent's extras.
        // Otherwise it acts as retake: the screen goes back to live preview and the paused tracker
        // resumes.
        if (isCoverShown()) {
            Intent intent = new Intent();
            intent.putExtra("headImg", "");
            intent.putExtras(getIntent());
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } else {
            setCaptureState(false);
            faceTracker.resume();
        }
    }

    /**
     * headImg carries the upload result string, and the caller's own extras are copied back
     * alongside it.
     */
    @Override
    public void onSuccess(String result) {
        LoadingDialog.dismiss(this);
        Intent intent = new Intent();
        intent.putExtra("headImg", result);
        intent.putExtras(getIntent());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure() {
        LoadingDialog.dismiss(this);
        ToastUtils.show(this, R.string.facepp_img_save_fail);
    }

    private boolean isCoverShown() {
        return mIvCover.getVisibility() == View.VISIBLE;
    }

    /**
     * One flag drives every control. true shows the captured image with the confirm icon and
     * retake text; false shows the cover with the take icon and skip text. The tip is cleared
     * either way, and the rotation frame stays hidden.
     */
    private void setCaptureState(boolean isCaptured) {
        mFacePlusSwitch.setVisibility(View.GONE);
        mIvCover.setVisibility(isCaptured ? View.GONE : View.VISIBLE);
        mIvKacha.setVisibility(isCaptured ? View.VISIBLE : View.GONE);
        mIvKacha.setImageResource(isCaptured ? R.drawable.face_plus_ok : R.drawable.face_plus_take);
        mTvSkip.setText(isCaptured ? R.string.retake : R.string.pase);
        mRtvTips.setText("");
        mIvResult.setVisibility(isCaptured ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasPermission comes from checkPermissions in onCreate or from the permission callback;
        // without it, only an error dialog is shown and the camera stays off.
        if (hasPermission) {
            startTracking();
        } else {
            DialogUtils.showResMessageDialog(this, R.string.facepp_open_camera_fail, null);
        }

    }

    private void startTracking() {
        faceTracker.start(this, mCameraPreview, trackOption, this);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Each event replaces the stored array for its sensor, and orientation is recomputed
            // from the latest pair on every event.
            magnetometerValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
        }
        checkOrientation();
    }

    private void checkOrientation() {
        float[] values = new float[3];
        float[] r = new float[9];
        // getRotationMatrix combines gravity and the magnetic field, and getOrientation then
        // yields azimuth, pitch and roll in radians, which are converted to degrees below.
        SensorManager.getRotationMatrix(r, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(r, values);

        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);

        // Rotation is updated only when pitch or roll is beyond ±75 degrees, that is, when the
        // device is held close to upright rather than lying flat.
        if (values[1] < -75 || values[1] > 75 || values[2] < -75 || values[2] > 75) {
            updateRotation();
        }
    }

    private void updateRotation() {

        float x = accelerometerValues[0];
        float y = accelerometerValues[1];
        float z = accelerometerValues[0];

        // Bands map the gravity angle to an overlay angle, with dead zones between them: about 0
        // ±25 gives 0, 245..270 or -90..-65 gives -90, 155..205 gives -180, and 65..115 gives
        // -270. Anything else keeps the current angle. For example, x=9.8 and y=0 give 90, so
        // targetAngle becomes -270.
        double rotation = computeRotation(x, y);
        if (rotation > -25 && rotation < 25) {
            targetAngle = 0;
        } else if (rotation > -90 && rotation < -65 || (rotation < 270 && rotation > 245)) {
            targetAngle = -90;
        } else if (rotation < 205 && rotation > 155) {
            targetAngle = -180;
        } else if (rotation < 115 && rotation > 65) {
            targetAngle = -270;
        } else {
            targetAngle = currentAngle;
        }

        // Keeps the turn relative to currentAngle, then picks the shorter direction. Example:
        // currentAngle -270 with band 0 gives (0+270)%360-270 = 0; the gap of 270 exceeds 180, so
        // targetAngle becomes -360, a further -90 turn instead of 270 back.
        targetAngle = (targetAngle - currentAngle) % 360 + currentAngle;

        if (targetAngle - currentAngle > 180) {
            targetAngle = targetAngle - 360;
        } else if (targetAngle - currentAngle < -180) {
            targetAngle = targetAngle + 360;
        }

        // A new animation starts only after the previous one ends. currentAngle is set to the
        // target at start, so readings during the 500 ms run are compared against the new target.
        if (currentAngle != targetAngle && !rotateAnimator.isRunning()) {
            rotateAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
            rotateAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();

                            // All overlay controls turn by the same value so their icons and text
                            // rotate together.
                            mFacePlusSwitch.setRotation(value);
                            mTvSkip.setRotation(value);
                            mIvCover.setRotation(value);
                            mIvKacha.setRotation(value);
                            mRtvTips.setRotation(value);

                        }
                    });
            rotateAnimator.setDuration(500);
            rotateAnimator.start();
            currentAngle = targetAngle;

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Returns the angle of the gravity vector (x, y) in degrees, measured from the device's +y
     * axis and spread over 0..360, minus 90 degrees per display rotation step. Example: x=0 and
     * y=-9.8 give cos -1 and 180 degrees; with the display at rotation 1, the result is 90.
     */
    private double computeRotation(float x, float y) {
        double rotation = Math.sqrt(x * x + y * y);
        double cos = y / rotation;
        // keep the cosine inside acos' domain
        if (cos > 1) {
            cos = 1;
        } else if (cos < -1) {
            cos = -1;
        }
        double radian = Math.acos(cos);
        // acos alone covers only 0..π, so the sign of x selects the other half of the circle.
        if (x < 0) {
            radian = 2 * Math.PI - radian;
        }

        // correct radian according to phone rotation
        int phoneRotation = getWindowManager().getDefaultDisplay().getRotation();
        radian -= phoneRotation * Math.PI / 2;
        return Math.toDegrees(radian);
    }


    @Override
    public void onTrackCompleted(MVFace resultFace) {
        // A non-empty tracker error is shown as a tip and the frame is dropped while tracking
        // continues.
        String errorTip = resultFace.getErrorMessage();
        if (!TextUtils.isEmpty(errorTip)) {
            showTip(errorTip);
            return;
        }

        // Frames without image data are ignored.
        if (resultFace.getOriginalFace() == null || resultFace.getOriginalFace().size() == 0) {
            return;
        }

        Logger.error("-----------------------------------------------------");
        Logger.error(resultFace.getFaceRect().getFaceRectFs().get(0).toString());
        Logger.error(mCameraPreview.getPrecentRectF().toString());

        // checkFacePosition judges the preview's rectangle rather than the face rect logged above.
        // A failed check shows its own tip and waits for the next frame.
        if (!checkFacePosition()) {
            return;
        }

        // Only the first original image is used, decoded from its encoded bytes.
        byte[] data = (byte[]) resultFace.getOriginalFace().get(0);
        Bitmap originBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        Matrix m = new Matrix();
        m.postScale(-1, 1);   //镜像水平翻转
        m.postRotate(90);     //旋转90度

        // A new bitmap is built with the matrix applied and filtering on; the decoded source is
        // then recycled and must not be used again.
        resultBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap
                .getHeight(), m, true);

        originBitmap.recycle();

        mIvResult.setVisibility(View.VISIBLE);
        mIvResult.setImageBitmap(resultBitmap);

        setCaptureState(true);
        // Pausing holds the tracker while the capture is saved; onSkipClick's retake path resumes
        // it.
        faceTracker.pause();
        saveResult();
    }

    private void saveResult() {
        final String cacheDir = getCacheDir().getAbsolutePath();
        // The timestamp gives each capture its own file name, unlike kacha's fixed one.
        final String fileName = "faceppTemp" + System.currentTimeMillis();
        LoadingDialog.showLoading(this);
        FileUtils.saveBitmapToFile(this, resultBitmap, cacheDir, fileName, new ResultCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss(FaceppActivity.this);
                // This shared entry is what FaceActivity reads to preview and upload the new
                // photo.
                SpUtils.put(FaceppActivity.this, "face", "face_key",
                        new File(cacheDir, fileName).getAbsolutePath());
                // The result carries no Intent, so the caller learns the path only from the stored
                // entry.
                FaceppActivity.this.setResult(Activity.RESULT_OK);
                FaceppActivity.this.finish();
            }

            @Override
            public void onFailure() {
                LoadingDialog.dismiss(FaceppActivity.this);
                ToastUtils.show(FaceppActivity.this, R.string.image_save_fail);
            }
        });
    }

    private boolean checkFacePosition() {
        // The thresholds treat the rect as fractions of the preview. A width of 0.95 is too close,
        // a rect spanning 0.2..0.8 across and 0.25..0.75 down passes, and left 0.05 fails the
        // centring test.
        RectF rectF = mCameraPreview.getPrecentRectF();
        if (rectF.width() > 0.9) {
            showTip("请离远一点");
            return false;
        } else if (rectF.left < 0.1 || rectF.right > 0.9 || rectF.top < 0.2 || rectF.bottom > 0.8) {
            showTip("请保持头部在中间位置");
            return false;
        } else {
            return true;
        }

    }

    private void checkPermissions(String[] permissions) {
        // hasPermission ends up holding the result for the last entry; getRequiredPermissions
        // supplies only CAMERA. Missing permissions are requested only on Android 6.0 or later.
        for (String permission : permissions) {
            hasPermission = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // onRequestPermissionsResult matches request code 1.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1 == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first result is read, matching the single permission requested per call.
            hasPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                onCreate(null);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0])) {
                    finish();
                } else {
                    Toast.makeText(this, "请去设置页面打开权限", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    private String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * Supplies the overlay angle in degrees to the tracker registered in initTracker; the value
     * may lie outside 0..360.
     */
    @Override
    public int getOffset() {
        return currentAngle;
    }
}
