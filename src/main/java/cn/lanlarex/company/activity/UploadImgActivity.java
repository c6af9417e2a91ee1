/*
 * Abstract base for screens that pick and crop one image, upload it and then submit a form. The
 * reload text starts ImagePicker with 536, and onActivityResult passes results to ImagePicker with
 * the shared handler, whose 536 branch stores the local path and marks unsaved changes. On confirm
 * the subclass validates first. With no local image it gets onImageUrlReceived(null); otherwise a
 * token is requested and ImageUploader uploads the file with the same handler, which treats 526 as
 * success carrying a Bundle with "imgUrl" and 527 as failure. Both the back key and the header
 * back view lead to confirmExit, which asks before discarding unsaved changes.
 */
package cn.lanlarex.company.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.remote.ImageUploader;
import cn.lanlarex.businessbase.preview.ZoomableDraweeView;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.company.R;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import java.io.File;

/**
 * 上传图片基类
 */
public abstract class UploadImgActivity extends BaseActivity {
    private String localImagePath;
    ZoomableDraweeView imageView;
    TextView reloadText;
    View reloadLayout;
    View confirmView;
    private String imageUrl;
    /**
     * Set true when an image is picked, or by subclasses through setHasUnsavedChanges; confirmExit
     * reads it.
     */
    private boolean hasUnsavedChanges = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onReady();
    }

    @Override
    public void onReady() {
        initReloadView();
        initSubmitButton();
    }

    /**
     * If the layout has no reload view, imageView and reloadText stay null, so showLocalImage and
     * showImageUrl must only be called when it exists.
     */
    protected void initReloadView() {
        reloadLayout = findViewById(getReloadViewId());
        if (reloadLayout == null)
            return;
        imageView = (ZoomableDraweeView) findViewById(R.id.company_reload_img);
        reloadText = (TextView) findViewById(R.id.company_reload_tv);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 536 is also the code the handler's pick branch switches on.
                ImagePicker.pickAndCrop(UploadImgActivity.this, 536, false);
            }
        });

    }

    private void initSubmitButton() {
        confirmView = findViewById(getConfirmViewId());
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateForm())
                    return;
                // With no new local image the upload is skipped and the subclass submits with a
                // null URL.
                if (TextUtils.isEmpty(localImagePath))
                    onImageUrlReceived(null);
                else
                    uploadImage();
            }
        });
    }

    protected void showLocalImage() {
        reloadLayout.setVisibility(View.VISIBLE);
        FrescoImageHelper.displayImage(imageView, "file://" + localImagePath);
    }

    protected void showImageUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        reloadLayout.setVisibility(View.VISIBLE);
        // Relative server paths get ApiUrls.domain prepended, so "/img/a.png" becomes domain +
        // "/img/a.png"; URLs that already contain the domain are used unchanged.
        if (!url.contains(ApiUrls.domain)) {
            url = TextUtils.concat(ApiUrls.domain, url).toString();
        }
        FrescoImageHelper.displayImage(imageView, url);
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private void uploadImage() {
        // onLoadEnd is called only from the handler's 526 and 527 branches, so every outcome has
        // to reach the handler for loading to end.
        onLoadStart();
        request(ImageUploader.getInstance().requestToken(), String.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                uploadWithToken((String) object);
            }

            public void uploadWithToken(String token) {
                // The handler is passed so that the uploader reports back to it.
                ImageUploader.getInstance().upload(new File(localImagePath), token, handler);
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                // A token failure reuses the 527 branch, so the user gets the same onLoadEnd and
                // toast as for a failed upload.
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }

        });
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 536:
                    if (reloadLayout != null)
                        reloadLayout.setVisibility(View.GONE);
                    // A null msg.obj leaves localImagePath empty, and confirm then skips the
                    // upload.
                    localImagePath = (String) msg.obj;
                    hasUnsavedChanges = true;
                    onLocalImageSelected(localImagePath);
                    break;
                case 527://上传图片失败
                    onLoadEnd();
                    ToastUtils.show(UploadImgActivity.this, R.string.upload_image_failed);
                    break;
                case 526:
                    onLoadEnd();
                    Bundle bundle = (Bundle) msg.obj;
                    // Kept in imageUrl so that getImageUrl returns the uploaded address.
                    imageUrl = bundle.getString("imgUrl");
                    onImageUrlReceived(imageUrl);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible preview, then lets the subclass intercept, then asks
        // confirmExit; the key is consumed in all three cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (reloadLayout != null && reloadLayout.getVisibility() == View.VISIBLE) {
                reloadLayout.setVisibility(View.GONE);
                return true;
            }
            if (interceptBack())
                return true;
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to ImagePicker with the handler, so picked images come back as
        // messages rather than directly.
        ImagePicker.onActivityResult(requestCode, resultCode, data, this, handler);
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void confirmExit() {
        // With no unsaved changes the screen closes without asking.
        if (!hasUnsavedChanges) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notice_login_sign));
        builder.setMessage(getString(R.string.company_info_unsaved));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UploadImgActivity.this.finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached on each start; the layout must contain head_view_back or this throws.
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    protected void setHasUnsavedChanges(boolean hasUnsavedChanges) {
        this.hasUnsavedChanges = hasUnsavedChanges;
    }

    /**
     * 点击确定时调用
     *
     * @return true 继续提交图片
     */
    protected abstract boolean validateForm();

    protected abstract int getContentLayoutId();

    protected abstract int getReloadViewId();

    protected abstract int getConfirmViewId();

    /**
     * Returning true consumes back after the preview check and skips confirmExit.
     */
    protected abstract boolean interceptBack();

    /**
     * Called after the path is stored and the preview is hidden.
     */
    protected abstract void onLocalImageSelected(String localImagePath);

    /**
     * Receives the uploaded URL, or null when confirm ran with no new local image.
     */
    protected abstract void onImageUrlReceived(String imageUrl);
}
