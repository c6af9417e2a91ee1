/*
 * Edits a claimant's name, identity card number and mobile plus an identity photo, prefilled from
 * the launching intent, and hands them back as the activity result. The inherited
 * UploadImgActivity drives the screen through the overridden hooks: validateForm gates submission,
 * onLocalImageSelected renders a chosen photo into bitmap, and onImageUrlReceived packs the result
 * once it is given a remote url. Tapping the info area with no photo yet opens a sample panel,
 * which back or the close view hides again. confirmExit compares the fields with the values
 * captured at startup to decide whether leaving would lose changes.
 */
package cn.lanlarex.company.activity;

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
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyClaimRealActivity extends UploadImgActivity implements View.OnClickListener{

    TextView headTitle;
    TextView headRight;
    LinearLayout infoLayout;
    EditText nameEdit;
    EditText cardNumEdit;
    EditText mobileEdit;
    ImageView closeIcon;
    TextView uploadText;
    LinearLayout sampleLayout;
    UWImageView imageView2;

    /**
     * Rounded copy of the chosen photo shown in imageView2; validateForm treats null as no photo,
     * and onDestroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * Values read from the intent in onReady, kept so confirmExit can tell whether the fields were
     * edited.
     */
    private String savedUserName;
    private String savedIdentityCode;
    private String savedMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onReady() {
        super.onReady();

        headTitle = (TextView) findViewById(R.id.head_title);
        headRight = (TextView) findViewById(R.id.head_right);
        infoLayout = (LinearLayout) findViewById(R.id.company_claim_real_info);
        nameEdit = (EditText) findViewById(R.id.company_claim_real_name);
        cardNumEdit = (EditText) findViewById(R.id.company_claim_real_cart_num);
        mobileEdit = (EditText) findViewById(R.id.company_claim_real_mobile);
        closeIcon = (ImageView) findViewById(R.id.company_claim_real_close);
        uploadText = (TextView) findViewById(R.id.company_claim_real_upload_tv);
        sampleLayout = (LinearLayout) findViewById(R.id.company_claim_real_sample_ll);
        imageView2 = (UWImageView) findViewById(R.id.company_claim_real_img);
        findViewById(R.id.company_claim_real_info).setOnClickListener(this);
        findViewById(R.id.company_claim_real_close).setOnClickListener(this);
        findViewById(R.id.company_claim_real_upload_tv).setOnClickListener(this);

        headTitle.setText(R.string.company_claim_real_title);
        headRight.setText(R.string.save);
        headRight.setTextColor(getResources().getColor(R.color.company_save));

        // These extras use the same keys that onImageUrlReceived writes, so a returned result can
        // be passed back in to reopen the screen with the same data.
        savedUserName = getIntent().getStringExtra("userName");
        savedIdentityCode = getIntent().getStringExtra("identityCode");
        savedMobile = getIntent().getStringExtra("mobile");

        nameEdit.setText(savedUserName);
        cardNumEdit.setText(savedIdentityCode);
        mobileEdit.setText(savedMobile);

        ViewUtils.setupEditText(nameEdit);
        ViewUtils.setupEditText(cardNumEdit);
        ViewUtils.setupEditText(mobileEdit);

        // The path is stored before rendering so getLocalImagePath and validateForm see it; when
        // the extra is missing, onLocalImageSelected only hides the sample and reload views and
        // returns.
        setLocalImagePath(getIntent().getStringExtra("identityLocal"));
        onLocalImageSelected(getIntent().getStringExtra("identityLocal"));
    }

    @Override
    protected boolean validateForm() {
        // Checks run in this order and stop at the first failure, each with its own toast; the
        // photo needs both a decoded bitmap and a stored path, so a path whose decode failed still
        // fails here.
        if (bitmap == null || TextUtils.isEmpty(getLocalImagePath())) {
            ToastUtils.showToast(this, R.string.company_claim_real_tip);
            return false;
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.apply_name_empty);
            return false;
        } else if (TextUtils.isEmpty(cardNumEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.company_claim_real_card_num_hint);
            return false;
        } else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.apply_mobile_empty);
            return false;
        }

        return true;
    }

    @Override
    protected void onImageUrlReceived(String url) {
        // The result carries the trimmed field text, the remote url passed in and the local path,
        // and the screen closes with RESULT_OK.
        Intent data = new Intent();
        data.putExtra("userName", nameEdit.getText().toString().trim());
        data.putExtra("identityCode", cardNumEdit.getText().toString().trim());
        data.putExtra("mobile", mobileEdit.getText().toString().trim());
        data.putExtra("identityImage", url);
        data.putExtra("identityLocal", getLocalImagePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onLocalImageSelected(String localImagePath) {
        // Both panels are hidden even when the path turns out to be empty.
        sampleLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(localImagePath)) {
            return;
        }
        // Decodes a downsampled bitmap bounded by 185 dp and by the screen width minus 40 dp; at
        // density 3 on a 1080 px wide screen those bounds are 555 px and 1080 - 120 = 960 px.
        Bitmap originalBitmap = BitmapUtils.decodeSampledBitmap(localImagePath, DensityUtils.dpToPx(this, 185.0F),
                DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(this, 40.0F), true);
        if (originalBitmap != null) {
            // If decoding fails, the previous bitmap stays; if rounding returns null, bitmap
            // becomes null and validateForm will reject the form.
            bitmap = BitmapUtils.toRoundedCorners(originalBitmap, DensityUtils.dpToPx(this, 5.0F));
            if (bitmap != null) {
                this.imageView2.setVisibility(View.VISIBLE);
                imageView2.setImageBitmap(bitmap);
            }
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_company_claim_real;
    }

    @Override
    protected int getReloadViewId() {
        return R.id.company_reload;
    }

    @Override
    protected int getConfirmViewId() {
        return R.id.head_right_layout;
    }

    @Override
    protected boolean interceptBack() {
        // Back first closes the sample panel and is consumed; only when the panel is already
        // hidden does the default back handling run.
        if(sampleLayout.getVisibility()==View.VISIBLE){
            sampleLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }



    @Override
    public void onClick(View v) {
        // The info area opens the sample panel or the photo, the close view only hides the panel,
        // and the upload text starts the picker.
        int id = v.getId();
        if(id == R.id.company_claim_real_info){
            initSubmitButton();
        }else if(id == R.id.company_claim_real_close){
            uploadImage();
        }else if(id == R.id.company_claim_real_upload_tv){
            pickIdentityImage();
        }
    }

    public void initSubmitButton() {
        // Without a photo, the sample panel opens and the keyboard is raised on the name field;
        // otherwise the inherited showLocalImage displays the chosen image.
        if (bitmap == null) {
            sampleLayout.setVisibility(View.VISIBLE);
            ViewUtils.showKeyboard(nameEdit, this);
        } else {
            showLocalImage();
        }
    }

    public void uploadImage() {
        sampleLayout.setVisibility(View.GONE);
    }

    public void pickIdentityImage() {
        ImagePicker.pickAndCrop(this, 536, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, and the field is cleared so nothing later draws the
        // recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void confirmExit() {
        // b is true only when all three trimmed fields equal the startup values; TextUtils.equals
        // treats a missing extra (null) as different from an empty field, so an absent extra
        // counts as a change.
        boolean b = TextUtils.equals(savedUserName, nameEdit.getText().toString().trim()) && TextUtils.equals(savedIdentityCode, cardNumEdit.getText().toString().trim())
                && TextUtils.equals(savedMobile, mobileEdit.getText().toString().trim());
        // Any stored local image path, including one passed in as identityLocal, also marks the
        // form unsaved before the inherited exit confirmation runs.
        setHasUnsavedChanges(!TextUtils.isEmpty(getLocalImagePath()) || !b);
        super.confirmExit();
    }
}
