/*
 * Keeps the whole picking flow in static fields, so only one pick can be in progress at a time.
 * Each pickAndCrop call resets the target 'what' and the crop mode. showChoices fixes the crop
 * output file and openCamera records where the camera writes; onActivityResult later reads those
 * same fields. The choice dialog requests the needed permissions before it starts the camera or
 * the gallery. The crop step is a second activity round trip, so its result also arrives through
 * onActivityResult.
 */
package cn.lanlarex.businessbase.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.www.utils.FileUtils;

import com.lanlarex.jbInterceptor.PermissionHelper;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Photo picking for a screen: a choice dialog (camera or gallery), then an optional crop, then the
 * picked file's path sent to the screen's Handler under the 'what' the caller chose. The screen
 * passes every onActivityResult through onActivityResult here. Request codes are 532 for the
 * camera, 533 for the gallery and Crop.REQUEST_CROP for the crop.
 */
public class ImagePicker {

    /**
     * Set in showChoices and read when the crop starts; it always points at the same cache file.
     */
    private static Uri cropUri;
    /**
     * The MediaStore entry that openCamera creates for the camera app to write into. It is used as
     * the source when a result carries no data Uri.
     */
    private static Uri cameraUri;
    /**
     * Set only by the overload that takes a size. The values serve both as the crop aspect and as
     * the output's maximum size.
     */
    private static int cropWidth;
    private static int cropHeight;
    /**
     * The Message 'what' that sendPath uses for the result path.
     */
    private static int resultWhat = 534;
    /**
     * Chooses, when the camera or gallery returns, between starting a crop and sending the path at
     * once.
     */
    private static boolean cropEnabled = true;

    /**
     * Crops to width x height; the path comes back under 534.
     */
    public static void pickAndCrop(Activity activity, String title, int width, int height) {
        pickAndCrop(activity, title, 534, width, height);
    }

    public static void pickAndCrop(Activity activity, String title, int what, int width, int height) {
        // The settings are static, so each call sets all of them.
        resultWhat = what;
        cropWidth = width;
        cropHeight = height;
        // Reset to true here because an earlier call with crop false leaves it false.
        cropEnabled = true;
        showChoices(activity, title);
    }

    /**
     * Without crop the picked image's own path comes back under 'what'.
     */
    public static void pickAndCrop(Activity activity, int what, boolean crop) {
        // The crop sizes are left as they are. When crop is true, the crop uses whatever sizes the
        // last call with a size set.
        resultWhat = what;
        cropEnabled = crop;
        showChoices(activity, null);
    }

    /**
     * Call this from the screen's onActivityResult with every result. Codes other than 532, 533
     * and Crop.REQUEST_CROP have no effect. A canceled crop, or a crop result without data, sends
     * nothing.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Handler handler) {
        if (requestCode == Crop.REQUEST_CROP && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop output is the cropUri passed to Crop.of, so the path sent after a crop
                // is always that same cache file.
                sendPath(Crop.getOutput(data), handler, activity);
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(activity, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Camera and gallery results share this branch; a canceled pick does nothing.
        if ((requestCode == 532 || requestCode == 533) && resultCode == Activity.RESULT_OK) {
            // A camera shot saved through EXTRA_OUTPUT can return no data Uri.
            Uri sourceUri = data == null || data.getData() == null ? cameraUri : data.getData();
            if (cropEnabled) {
                // withAspect fixes the ratio and withMaxSize caps the output. For example, 300 x
                // 200 crops at 3:2 and scales down to at most 300 x 200. start opens the crop
                // activity under Crop.REQUEST_CROP.
                Crop.of(sourceUri, cropUri).withAspect(cropWidth, cropHeight).withMaxSize(cropWidth, cropHeight).start(activity);
            } else {
                // Without a crop, a gallery pick sends the path of the chosen content Uri and a
                // camera shot sends the path of its MediaStore entry.
                sendPath(sourceUri, handler, activity);
            }
        }
    }

    /**
     * With no handler the result is dropped. The path is whatever FileUtils.getPathFromUri gives
     * for the Uri, and it travels as message.obj, not as Bundle data.
     */
    private static void sendPath(Uri uri, Handler handler, Activity activity) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(resultWhat);
        message.obj = FileUtils.getPathFromUri(activity, uri);
        handler.sendMessage(message);
    }

    private static void showChoices(final Activity activity, String title) {
        // Crops always write to the same file in the cache directory, replacing the previous one.
        cropUri = Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage.jpeg"));
        final DownDialog downDialog = new DownDialog(activity);
        if (title != null) {
            downDialog.setTitle(title);
        }
        // Item 0 must be the camera and every other item the gallery, to match the index test in
        // the click listener.
        downDialog.addItems(activity.getResources().getStringArray(R.array.select_photo));
        downDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The camera needs both the camera and the storage permission; the gallery needs
                // only storage.
                String[] permissions = i == 0
                        ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionHelper.getInstance().requestPermissions(activity, permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                        // One refused permission ends the flow silently: no message and no result
                        // reach the handler.
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                        }
                        if (i == 0) {
                            openCamera(activity);
                        } else {
                            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            galleryIntent.setType("image/*");
                            activity.startActivityForResult(galleryIntent, 533);
                        }
                    }
                });
                // The dialog is dismissed at once, before the permission result arrives; the
                // callback keeps the activity and the index it needs.
                downDialog.dismiss();
            }
        });
        downDialog.show();
    }

    private static void openCamera(final Activity activity) {
        try {
            // Opening and at once releasing the camera checks that it can be used.
            android.hardware.Camera.open().release();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
            // Inserting the entry first gives the camera app a destination Uri. The entry exists
            // from this point, even if the shot is then canceled.
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(intent, 532);
        } catch (RuntimeException e) {
            // No camera to be had: point the user at the settings.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.scan_set_permission_message)
                    .setPositiveButton(R.string.confirm, null)
                    .setNegativeButton(R.string.scan_set_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the general settings screen, not this app's own page.
                            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        }
    }
}
