/*
 * Extends the shared photo preview so the user can replace their avatar. When the "canUpload"
 * extra is true, the upload button opens the picker, and results pass through
 * LoginNavigator.onActivityResult into uploadHandler. The handler drives the flow by message code.
 * 534 carries the picked path and starts uploadPhoto, which passes fetchCurrentUser's String
 * result as a token to UserManager.uploadAvatar together with the same handler. 526 carries a
 * Bundle with the filename, which is sent as headImage. After that, the user is refreshed and the
 * screen finishes with RESULT_OK. 527 ends loading and shows a failure toast.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.preview.PreviewAdapter;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.helper.LoginNavigator;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.Map;

public class PreviewUploadPhotoActivity extends PreviewActivity implements View.OnClickListener,
        PreviewAdapter.Callback {

    /**
     * Set when a 526 message arrives and cleared by the first successful response, so the success
     * steps run once.
     */
    private boolean uploading = false;
    /**
     * Local file path taken from a 534 message, read by uploadPhoto and by the 526 preview.
     */
    private String uploadFilePath;
    private UWImageView previewImage;
    private boolean canUpload;
    private TextView uploadButton;

    /**
     * This method opens the photo picker with request code 534 and a square crop
     * of screen width minus 10dp. At 1080px and density 3 that is 1050x1050. The picked path
     * reaches uploadHandler through LoginNavigator.handleActivityResult.
     */
    public void openPhotoPicker() {
        LoginNavigator.pickPhoto(this, 534, DisplayUtils.getScreenWidth() -
                DensityUtils.dpToPx(this, 10.0F), DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(
                this, 10.0F));
    }

    /**
     * Created during activity construction on the main thread, so the no-argument Handler delivers
     * messages on the main looper.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 526:
                    uploading = true;
                    String filename = ((Bundle) msg.obj).getString("filename");
                    // Clearing the image caches makes the preview load the picked file afresh
                    // instead of showing a cached image.
                    Fresco.getImagePipeline().clearCaches();
                    FrescoImageHelper.displayWithPlaceholder(PreviewUploadPhotoActivity.this,
                            previewImage, "file://" + uploadFilePath, ResourceIds.Drawables
                                    .head_photo_default, ResourceIds.Drawables.head_photo_default);
                    // The common request parameters plus headImage set to the uploaded filename
                    // form the request that stores the new avatar.
                    Map<String, String> params = CommonParams.getCommonParams();
                    params.put("headImage", filename);
                    UserManager.getInstance().fetchUserByParams(params);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new
                            SimpleCallback() {
                                @Override
                                public void onResponse(Object result) {
                                    // Only the first response while uploading is true refreshes
                                    // the user, sets RESULT_OK and closes the screen.
                                    if (uploading) {
                                        uploading = false;
                                        ToastUtils.showToast(PreviewUploadPhotoActivity.this,
                                                ResourceIds.Strings.upload_image_success);
                                        refreshUser();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                    break;
                case 527:
                    onLoadEnd();
                    ToastUtils.showToast(PreviewUploadPhotoActivity.this, ResourceIds.Strings
                            .upload_image_failed);
                    break;
                case 534:
                    // The 534 message's obj is the picked file path, and onLoadStart shows loading
                    // until a 527 message ends it.
                    uploadFilePath = (String) msg.obj;
                    onLoadStart();
                    uploadPhoto();
                    break;
                default:
                    break;
            }
        }
    };

    private void uploadPhoto() {
        request(UserManager.getInstance().fetchCurrentUser(), String.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object result) {
                        // The fetched result is treated as a String token for the avatar upload.
                        uploadWithToken((String) result);
                    }

                    public void uploadWithToken(String token) {
                        UserManager.getInstance().uploadAvatar(new File(uploadFilePath), token,
                                uploadHandler);
                    }

                    @Override
                    public boolean onErrorr(HttpError err) {
                        Message msg = new Message();
                        msg.what = 527;
                        uploadHandler.sendMessage(msg);
                        return true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginNavigator.onActivityResult(requestCode, resultCode, data, this, uploadHandler);
        // A RESULT_OK for request code 3 also refreshes the stored user.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            refreshUser();
        }
    }

    /**
     * Latest UserVo fetched by refreshUser.
     */
    private UserVo user;

    private void refreshUser() {
        request(UserManager.getInstance().fetchUserInfo(), UserVo
                .class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                saveUser((UserVo) result);
            }

            // Keeps the fetched user in the field and persists it through
            // UserManager.saveUserInfo.
            public void saveUser(UserVo result) {
                user = result;
                UserManager.getInstance().saveUserInfo(result, PreviewUploadPhotoActivity
                        .this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds.IdResources.tv_upload_photo){
            openPhotoPicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.preview_layout_upload);
        StatusBarUtils.setStatusBarTransparent(this);
        readIntentExtras();
        // onReady looks up previewImage, so it must run after setContentView.
        onReady();
        setUpHeader();

        canUpload = getIntent().getBooleanExtra("canUpload",false);
        uploadButton = (TextView) findViewById(ResourceIds.IdResources.tv_upload_photo);
        // The button stays hidden unless the caller passes canUpload as true; the default is
        // false.
        uploadButton.setVisibility(canUpload? View.VISIBLE: View.GONE);
        uploadButton.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        super.onReady();
        // The id comes from the shared base module's R2, not from this module's ResourceIds.
        previewImage = (UWImageView) findViewById(R2.IdIds.min_imageview);
    }
}
