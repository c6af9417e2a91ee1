/*
 * Lets the user pick a profile photo from the camera or the gallery, optionally crops it, and
 * posts the file path to a Handler. pickPhoto stores the request options in static fields and
 * calls pickFromGallery, which sets the crop output file and shows a two-choice dialog; each
 * choice asks for permissions and then starts the camera (request 532) or a content picker
 * (request 533). The host activity must forward its onActivityResult here: a 532 or 533 result
 * starts the crop or sends the path directly, and the crop result (request 6709) sends the cropped
 * file's path. All state is static, so every pick shares these fields.
 */
package com.brarevio.loginpersonal.ui.login.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.lanlarex.businessbase.crop.ImageCrop;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.www.utils.FileUtils;
import cn.lanlarex.www.utils.Logger;

import com.brarevio.loginpersonal.ResourceIds;
import com.lanlarex.jbInterceptor.PermissionHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginNavigator {

    /**
     * Set by pickFromGallery to a file in the cache directory, and startCrop writes the cropped
     * image there, so pickFromGallery must run before any crop starts.
     */
    public static Uri cropUri;
    /**
     * MediaStore row created by openCamera for the photo; onActivityResult uses it as the source
     * when the result carries no URI.
     */
    public static Uri cameraUri;
    private static int cropWidth = 600;
    private static int cropHeight = 600;
    /**
     * Message.what of the path message; pickPhoto overwrites this value and the crop size.
     */
    private static int resultWhat = 534;
    private static boolean cropEnabled = true;
    /**
     * startCrop only sets an output name when this is not null, and pickPhoto resets it to null.
     */
    private static String outputName;

    /**
     * 打开相机应用获取图片
     */
    public static void openCamera(Activity activity) {
        try {
            // Opening and at once releasing the camera tests whether it can be used; a
            // RuntimeException here or in the steps below shows the permission dialog instead.
            Camera camera = Camera.open();
            camera.release();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The timestamp, in a year_month_day_hour_minute_second pattern, only serves as the
            // title of the new MediaStore row.
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, timeStamp);
            // This inserted row is passed as EXTRA_OUTPUT so the camera app writes the photo into
            // it.
            cameraUri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //将拍照结果保存至cameraUri的intent中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(intent, 532);
        } catch (RuntimeException e) {
            showPermissionDialog(activity);
            return;
        }
    }

    private static void showPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Confirm only closes the dialog; the other button closes it and opens the system Settings
        // screen.
        builder.setTitle(context.getString(ResourceIds.Strings.prompt));
        builder.setMessage(context.getString(ResourceIds.Strings.scan_set_permission_message));
        builder.setPositiveButton(context.getString(ResourceIds.Strings.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(context.getString(ResourceIds.Strings.scan_set_permission), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        }).create().show();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Handler handler) {
        // The two checks are independent; a crop result is handled here and does not match the
        // codes of the second check.
        if (requestCode == 6709) {
            handleCropResult(resultCode, data, handler, activity);
        }
        if (requestCode == 532 || requestCode == 533) {
            if (resultCode == Activity.RESULT_OK) {
                // When data or its URI is missing, as can happen for a camera capture written to
                // EXTRA_OUTPUT, cameraUri is used.
                Uri sourceUri = data == null ? null : data.getData();
                if (sourceUri == null) {
                    sourceUri = cameraUri;
                }

                // pickPhoto sets cropEnabled to true, so a pick started there always goes through
                // the crop.
                if (cropEnabled) {
                    startCrop(sourceUri, activity);
                } else {
                    sendPathMessage(sourceUri, handler, activity);
                }
            }
        }

    }

    private static void handleCropResult(int resultCode, Intent result, Handler handler, Activity activity) {
        // A null result intent is ignored for any result code, cancellation included.
        if (result == null) return;
        switch (resultCode) {
            case Activity.RESULT_OK:
                Uri uri = ImageCrop.getOutput(result);
                sendPathMessage(uri, handler, activity);
                break;
            // Result code 404 is treated as a crop failure, and the message of its Throwable is
            // shown as a short toast.
            case 404:
                Throwable throwable = ImageCrop.getError(result);
                Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private static void sendPathMessage(Uri uri, Handler handler, Activity activity) {
        // The URI is turned into a file path, which travels as message.obj with what set to
        // resultWhat, 534 unless pickPhoto changed it.
        String path = FileUtils.getPathFromUri(activity, uri);
        Message message = handler.obtainMessage();
        message.what = resultWhat;
        message.obj = path;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private static void startCrop(Uri sourceUri, Activity activity) {
        Logger.debug("SelectPhotoUtils", "startCropActivity()enter");
        // Crops from the chosen source into cropUri at cropWidth by cropHeight, 600 by 600 unless
        // pickPhoto set other values.
        ImageCrop imageCrop = ImageCrop.of(sourceUri, cropUri).withDefaultOptions().withSize(cropWidth, cropHeight);
        if (outputName != null) {
            imageCrop.withOutputName(outputName);
        }
        imageCrop.start(activity);
    }

    public static void pickFromGallery(final Activity activity) {
        Logger.debug("SelectPhotoUtils", "pickFromGallery()enter");

        // Every pick uses the same cache file as crop output, so each crop overwrites the one
        // before.
        cropUri = Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage.jpeg"));
        final DownDialog downDialog = new DownDialog(activity);
        downDialog.addItems(activity.getResources().getStringArray(ResourceIds.ArrayResources.select_photo));
        downDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item 0 of the select_photo array is the camera choice and item 1 the gallery
                // choice; any other index does nothing.
                switch (i) {
                    case 0:
                        PermissionHelper.PermissionCallback cameraCallback = new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                boolean isFail = false;
                                // Any denied permission stops the camera from opening; an empty
                                // result array counts as granted.
                                for (int grantResult : grantResults) {
                                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                        isFail = true;
                                        break;
                                    }
                                }
                                if (!isFail) {
                                    openCamera(activity);
                                }
                            }
                        };
                        // The dialog is dismissed right after the request, without waiting for the
                        // permission result.
                        PermissionHelper.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraCallback);
                        downDialog.dismiss();
                        break;
                    case 1:
                        PermissionHelper.PermissionCallback writeCallback = new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Only the first result, the one for WRITE_EXTERNAL_STORAGE, is
                                // checked.
                                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                    galleryIntent.setType("image/*");
                                    activity.startActivityForResult(galleryIntent, 533);
                                }

                            }
                        };
                        PermissionHelper.getInstance().requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writeCallback);
                        downDialog.dismiss();
                        break;
                }
            }
        });
        downDialog.show();
    }

    /**
     * Entry point: what becomes the Message.what of the path message and width by height the crop
     * size; cropping is switched on and any output name cleared before the dialog appears.
     */
    public static void pickPhoto(Activity activity, int what, int width, int height) {
        resultWhat = what;
        cropWidth = width;
        cropHeight = height;
        cropEnabled = true;
        outputName = null;
        pickFromGallery(activity);
    }
}
