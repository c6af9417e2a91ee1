/*
 * Shows the user's stored face photo, lets the user capture a new one on the camera screen, and
 * uploads it as their face image. Profile data comes from the in-memory field first, then local
 * storage, then the network, and the network reply re-renders the photo. A new capture comes back
 * through onActivityResult, which reads the saved file path from shared storage and enables save.
 * Save fetches an upload URL, uploads the file with the handler as the reply channel, then posts
 * the returned image URL as faceImg and refreshes the profile; filePath is shared by
 * prepareUpload, the upload callback and the handler.
 */
package com.brarevio.newBean.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.sdk.image.ImageCompressor;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.newBean.R;
import com.brarevio.newBean.dialog.LoadingDialog;

import java.io.File;
import java.util.Map;

/**
 * 人脸识别Activity
 */
public class FaceActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView                      mHeadTitle;
    @Bind(R.id.face_img)
    UWImageView mFaceImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        ButterKnife.bind(this);
        setUpHeader();
        loadFace();
    }

    private void setUpHeader() {
        mHeadTitle.setText(getString(R.string.personal_face_text));
        head_right.setText(getString(R.string.save));
        // Save stays off until onActivityResult sees RESULT_OK from the capture screen, and it is
        // turned off again after a successful upload.
        head_right_layout.setClickable(false);
        head_right.setEnabled(false);

    }

    @Bind(R.id.tv_photo)
    TextView mTvPhoto;

    /**
     * onActivityResult matches this code to recognise the capture screen's reply.
     */
    public int faceRequestCode = 100;
    public int pickRequestCode = 200;

    /**
     * face++入口
     */
    @OnClick(R.id.tv_photo)
    public void onViewClicked() {
        Intent intent = new Intent(this, FaceppActivity.class);
        startActivityForResult(intent, faceRequestCode);
    }

    /**
     * Rebuilt from the upload reply in the handler just before it is sent as faceImg.
     */
    public String faceUrl = "";

    @OnClick(R.id.head_right_layout)
    public void save() {
        prepareUpload();
    }

    /**
     * 获取头像
     */
    private void loadFace() {
        showFace(getUserVo());
    }


    private UserVo userVo;

    /**
     * Returns the cached profile, or else the one in local storage. If neither exists, it starts a
     * network fetch and returns null, and the fetched profile is shown later from the request
     * callback.
     */
    private UserVo getUserVo() {
        if (userVo != null) {
            return userVo;
        }
        userVo = UserManager.getInstance().loadUserInfo(this);
        if (userVo != null) {
            return userVo;
        }
        requestUser();
        return null;
    }

    private void showFace(UserVo userVo) {
        if (userVo == null) {
            return;
        }
        // With no stored face URL, the layout's default image and button text stay as they are.
        if (!TextUtils.isEmpty(userVo.getFaceImg())) {
            FrescoImageHelper.displayWithPlaceholder(this, mFaceImg, userVo.getFaceImg(), R.drawable.face_moren, R.drawable.face_moren);
            mTvPhoto.setText(R.string.re_face_take_photo);
        }
    }

    private void requestUser() {
        this.request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object content) {
                saveUser((UserVo) content);
            }

            // Caches the fetched profile in the field and in local storage before showing it, so
            // later getUserVo calls skip the network.
            public void saveUser(UserVo userVo) {
                FaceActivity.this.userVo = userVo;
                UserManager.getInstance().saveUserInfo(userVo, FaceActivity.this);
                showFace(userVo);
            }
        });
    }


    /**
     * Works in two steps: it first fetches a URL string, then uploads the file at filePath to it.
     * filePath must already be set, which prepareUpload or message 0x221 does.
     */
    private void uploadFace() {
        this.request(UserManager.getInstance().fetchCurrentUser(), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object content) {
                startUpload((String)content);
            }

            public void startUpload(String  url) {
                LoadingDialog.showLoading(FaceActivity.this);
                File file = new File(filePath);
                // The handler receives the upload's replies, so the loading dialog shown above is
                // dismissed in handleMessage rather than here.
                UserManager.getInstance().uploadAvatar(file, url, handler);
            }

            @Override
            public boolean onErrorr(HttpError t) {
                Message msg = new Message();
                msg.what = 0x20F;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    private void prepareUpload() {
        // This entry is written by the capture screen's saveResult, the same one onActivityResult
        // previews.
        filePath = (String) SpUtils.get(this, "face", "face_key", "");
        uploadFace();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj carries a new file path. The image is compressed to a 77dp by 77dp
                // bound, converted to pixels for this screen's density, and then uploaded again.
                case 0x221:
                    filePath = (String) msg.obj;
                    ImageCompressor.compress(filePath, DensityUtils.dp2px(FaceActivity.this, 77),
                            DensityUtils.dp2px(FaceActivity.this, 77), true);
                    uploadFace();
                    break;
                case 0x20E:
                    LoadingDialog.dismiss(FaceActivity.this);
                    Bundle bun = (Bundle) msg.obj;
                    // Resetting before appending leaves faceUrl holding only this reply's imgUrl.
                    faceUrl = "";
                    faceUrl += bun.getString("imgUrl");
                    Map<String, String> params = CommonParams.getCommonParams();
                    params.put("faceImg", faceUrl);
                    // On success, save is disabled again and requestUser reloads the profile,
                    // whose new faceImg showFace then displays.
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object content) {
                            ToastUtils.show(FaceActivity.this, R.string.upload_image_success);
                            head_right_layout.setClickable(false);
                            head_right.setEnabled(false);
                            requestUser();
                        }
                    });
                    break;
                // This failure path closes the screen after the toast.
                case 0x20F:
                    LoadingDialog.dismiss(FaceActivity.this);
                    ToastUtils.show(FaceActivity.this, R.string.upload_image_failed);
                    FaceActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Path of the image to upload; it is set by prepareUpload or by message 0x221 and read in
     * uploadFace's callback.
     */
    private String filePath;


    @Bind(R.id.head_right)
    TextView      head_right;
    @Bind(R.id.head_right_layout)
    LinearLayout  head_right_layout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled capture, leaves save disabled and the old photo
        // shown.
        if (requestCode == faceRequestCode && resultCode == RESULT_OK) {
            head_right_layout.setClickable(true);
            head_right.setEnabled(true);
            FrescoImageHelper.displayWithPlaceholder(this, mFaceImg, "file://" + (String) SpUtils.get(this, "face", "face_key", ""), R.drawable.face_moren, R.drawable.face_moren);
        }
    }
}
