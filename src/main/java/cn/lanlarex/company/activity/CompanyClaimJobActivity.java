/*
 * Collects the job part of a company claim: company name, department, position and a business-card
 * image. Values passed in through extras prefill the fields, and "cardLocal" restores the card
 * preview. The card is picked with ImagePicker. Tapping the info row shows a sample layout until
 * an image exists, then shows the chosen image instead. Once the base upload hook delivers the
 * image URL, the trimmed text, the URL and the local path are returned with RESULT_OK.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyClaimJobActivity extends UploadImgActivity implements View.OnClickListener {

    TextView headTitle;

    TextView headRight;

    LinearLayout jobInfoLayout;

    EditText jobNameInput;

    EditText departmentInput;

    EditText positionInput;

    ImageView closeImage;

    TextView uploadText;

    LinearLayout sampleLayout;

    UWImageView cardImage;

    private Bitmap bitmap;

    /**
     * Starting values of the three inputs, kept so confirmExit can tell whether the user edited
     * anything.
     */
    private String companyName;
    private String department;
    private String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle = (TextView) findViewById(R2.id.head_title);
        headRight = (TextView) findViewById(R2.id.head_right);
        jobInfoLayout = (LinearLayout) findViewById(R2.id.company_claim_job_info);
        jobNameInput = (EditText) findViewById(R2.id.company_claim_job_name);
        departmentInput = (EditText) findViewById(R2.id.company_claim_job_department);
        positionInput = (EditText) findViewById(R2.id.company_claim_job_position);
        closeImage = (ImageView) findViewById(R2.id.company_claim_job_close);
        uploadText = (TextView) findViewById(R2.id.company_claim_job_upload_tv);
        sampleLayout = (LinearLayout) findViewById(R2.id.company_claim_job_sample_ll);
        cardImage = (UWImageView) findViewById(R2.id.company_claim_job_img);

        findViewById(R2.id.company_claim_job_info).setOnClickListener(this);
        findViewById(R2.id.company_claim_job_close).setOnClickListener(this);
        findViewById(R2.id.company_claim_job_upload_tv).setOnClickListener(this);

        headTitle.setText(R2.string.company_info);
        headRight.setText(R2.string.save);
        headRight.setTextColor(getResources().getColor(R2.color.company_save));

        // Each assignment inside setText records the prefilled value while displaying it. Without
        // extras the fields stay null.
        jobNameInput.setText(companyName=getIntent().getStringExtra("companyName"));
        departmentInput.setText(department=getIntent().getStringExtra("department"));
        positionInput.setText(position=getIntent().getStringExtra("position"));

        // Puts the caret after any prefilled text in each input.
        ViewUtils.moveCursorToEnd(jobNameInput);
        ViewUtils.moveCursorToEnd(departmentInput);
        ViewUtils.moveCursorToEnd(positionInput);

        // The path must be set before the bitmap is restored, because validateForm
        // requires both. With no "cardLocal" this only hides the overlays.
        setLocalImagePath(getIntent().getStringExtra("cardLocal"));
        onLocalImageSelected(getIntent().getStringExtra("cardLocal"));


    }

    @Override
    protected boolean validateForm() {
        // Passes only when both a decoded preview and a local path exist, so a path whose file
        // failed to decode is rejected.
        if(bitmap==null||TextUtils.isEmpty(getLocalImagePath())){
            ToastUtils.show(this,R2.string.company_claim_job_tip);
            return false;
        }
        if(TextUtils.isEmpty(jobNameInput.getText().toString().trim())){
            ToastUtils.show(this,R2.string.company_job_name_empty);
            return false;
        }
        if(TextUtils.isEmpty(departmentInput.getText().toString().trim())){
            ToastUtils.show(this,R2.string.company_department_empty);
            return false;
        }
        if(TextUtils.isEmpty(positionInput.getText().toString().trim())){
            ToastUtils.show(this,R2.string.company_position_empty);
            return false;
        }

        return true;
    }

    @Override
    protected void onImageUrlReceived(String url) {
        Intent intent = new Intent();
        // Text is trimmed the same way validateForm checked it. Unlike the base-info screen, this
        // hook uses its url argument directly.
        intent.putExtra("companyName",jobNameInput.getText().toString().trim());
        intent.putExtra("department",departmentInput.getText().toString().trim());
        intent.putExtra("position",positionInput.getText().toString().trim());
        intent.putExtra("cardImage",url);
        intent.putExtra("cardLocal",getLocalImagePath());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onLocalImageSelected(String path) {
        // The sample and reload overlays are hidden before the path check, so even an empty path
        // clears them.
        sampleLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Decoded against 185dp and the screen width less 40dp, then rounded with 5dp corners.
        // Only the rounded copy is kept for display and recycling.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, DensityUtils.dip2px(this, 185),
                DisplayUtils.getScreenWidth() - DensityUtils.dip2px(this, 40),
                true);
        if (bitmap != null) {
            this.bitmap = BitmapUtils.toRoundedCorners(bitmap, DensityUtils.dip2px(this, 5));
            if (this.bitmap != null) {
                cardImage.setVisibility(View.VISIBLE);
                cardImage.setImageBitmap(this.bitmap);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R2.layout.activity_company_claim_job;
    }

    @Override
    protected int getReloadViewId() {
        // Unlike the base-info screen, this screen supplies a real reload view.
        return R2.id.company_reload;
    }

    @Override
    protected int getConfirmViewId() {
        // The confirm target is the whole right header layout, not just its text.
        return R2.id.head_right_layout;
    }

    @Override
    protected boolean interceptBack() {
        // While the sample is open, back closes it and is consumed. Otherwise back is not consumed
        // here.
        if (sampleLayout.getVisibility() == View.VISIBLE) {
            sampleLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R2.id.company_claim_job_info){
            showSampleOrImage();
        }else if(id == R2.id.company_claim_job_close){
            hideSample();
        }else if(id == R2.id.company_claim_job_upload_tv){
            pickCardImage();
        }
    }

    public void showSampleOrImage() {
        // With no card image yet, the sample is shown and the keyboard is hidden from the first
        // input. Once a card is chosen, the inherited showLocalImage is used instead.
        if (bitmap == null) {
            sampleLayout.setVisibility(View.VISIBLE);
            ViewUtils.hideKeyboard(jobNameInput, this);
        } else {
            showLocalImage();
        }
    }

    public void hideSample() {
        sampleLayout.setVisibility(View.GONE);
    }

    public void pickCardImage() {
        // Uses the same picker request code, 536, as the logo picker on the base-info screen.
        ImagePicker.pickAndCrop(this, 536,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void confirmExit() {
        // Example: if all three trimmed inputs still equal their starting values and no local
        // image path is set, nothing counts as unsaved. Any local image path marks changes as
        // unsaved whatever the text holds.
        boolean isNotChange = TextUtils.equals(companyName,jobNameInput.getText().toString().trim())&&TextUtils.equals(department,departmentInput.getText().toString().trim())&&TextUtils.equals(position,positionInput.getText().toString().trim());
        setHasUnsavedChanges(TextUtils.isEmpty(getLocalImagePath())?!isNotChange:true);
        super.confirmExit();
    }
}
