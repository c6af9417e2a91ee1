/*
 * Edits a company's base profile, starting from the CompanyVo passed in the "company" extra; the
 * screen fails with an exception if that extra is absent. Tapping a row opens a sub-editor with
 * startActivityForResult, and onActivityResult merges its result back into companyVo, refreshes
 * the matching label and marks unsaved changes. A new logo is picked through ImagePicker and
 * previewed as a rounded local bitmap. Once the base upload hook delivers an image URL, the
 * updated CompanyVo goes back to the caller as "company" with RESULT_OK.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyBaseInfoActivity extends UploadImgActivity implements View.OnClickListener {

    TextView headTitle;

    TextView headRight;

    TextView companyName;

    TextView companyType;

    UWImageView coverImage;

    TextView contactName;

    TextView companyDesc;

    LinearLayout companyDescLayout; //企业简介layout

    LinearLayout aliLayout; //阿里云服务布局

    TextView aliStatus; //阿里云服务显示文本

    /**
     * Rounded preview of the locally picked logo, kept in a field so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    /**
     * Working copy of the company. The name, type and description editors replace it with the
     * object they return, while the contact and Ali editors change fields on it in place.
     */
    private CompanyVo companyVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are looked up and filled here rather than in onCreate, which only delegates to super.
     */
    @Override
    public void onReady() {

        super.onReady();

        headTitle = (TextView) findViewById(R2.id.head_title);
        headRight = (TextView) findViewById(R2.id.head_right);
        companyName = (TextView) findViewById(R2.id.company_name);
        companyType = (TextView) findViewById(R2.id.company_type);
        coverImage = (UWImageView) findViewById(R2.id.group_covers_image);
        contactName = (TextView) findViewById(R2.id.company_contact);
        companyDesc = (TextView) findViewById(R2.id.company_desc);
        companyDescLayout = (LinearLayout) findViewById(R2.id.company_desc_layout);
        aliLayout = (LinearLayout)findViewById(R2.id.company_ali_layout);
        aliStatus =(TextView) findViewById(R2.id.company_ali_status);
        findViewById(R2.id.company_covers_layout).setOnClickListener(this);
        findViewById(R2.id.company_type_layout).setOnClickListener(this);
        findViewById(R2.id.company_desc_layout).setOnClickListener(this);
        findViewById(R2.id.company_contact_layout).setOnClickListener(this);
        findViewById(R2.id.company_ali_layout).setOnClickListener(this);
        findViewById(R2.id.company_name_layout).setOnClickListener(this);

        headTitle.setText(R2.string.company_base_title);

        headRight.setText(R2.string.save);
        headRight.setTextColor(getResources().getColor(R2.color.company_save));
        companyVo = getIntent().getParcelableExtra("company");

        // A missing "company" extra fails fast here, because every later step reads companyVo.
        if (companyVo == null) {
            throw new NullPointerException();
        }

        // The remote logo is loaded only when one exists, at a 25dp by 25dp webp size with four
        // equal 2dp values. This matches the size and 2dp corners used for a locally picked logo.
        if (!TextUtils.isEmpty(companyVo.getLogo())) {
            FrescoImageHelper.displayCornerRounded(this, coverImage,
                    FrescoImageHelper.buildWebpUrl(companyVo.getLogo(), DensityUtils.dip2px(this, 25), DensityUtils.dip2px(this, 25)),
                    R2.drawable.uw_default_image_bg,
                    R2.drawable.uw_default_image_bg, DensityUtils.dip2px(this,2), DensityUtils.dip2px(this,2)
                    , DensityUtils.dip2px(this,2), DensityUtils.dip2px(this,2));
        }

        companyName.setText(companyVo.getName());
        showCompanyType();
        contactName.setText(companyVo.getUserName());
        companyDesc.setText(companyVo.getSummary());
        // The Ali row is hidden only when the caller passes "hasAliYun" as true; an absent extra
        // defaults to false and shows it.
        aliLayout.setVisibility(getIntent().getBooleanExtra("hasAliYun",false)?View.GONE:View.VISIBLE);
        // Flag 2 is the state that validateForm rejects as "no choice". Any other flag
        // shows the has-input text.
        if(companyVo.getFlag()!=2){
            aliStatus.setText(R2.string.company_has_input);
        }


    }

    /**
     * Splits the comma-separated type string. For "A,B,C" the label is the company_create_type
     * format with "A" and 3, and for "A" it is just "A". An empty string splits to one empty
     * element and blanks the label, while a null type leaves the label unchanged.
     */
    private void showCompanyType(){
        if (companyVo.getType() != null) {
            String[] types = companyVo.getType().split(",");
            if (types.length > 1) {
                companyType.setText(getString(R2.string.company_create_type, types[0], types.length));
            } else if (types.length == 1) {
                companyType.setText(types[0]);
            }
        }
    }

    @Override
    protected boolean validateForm() {

        if (TextUtils.isEmpty(getLocalImagePath()) && TextUtils.isEmpty(companyVo.getLogo())) {
            ToastUtils.show(this, R2.string.company_logo_empty);
            return false;
        }

        if (TextUtils.isEmpty(companyName.getText().toString())) {
            ToastUtils.show(this, R2.string.company_name_empty);
            return false;
        }

        if (TextUtils.isEmpty(companyType.getText().toString())) {
            ToastUtils.show(this, R2.string.company_type_empty);
            return false;
        }

        if (TextUtils.isEmpty(companyVo.getUserName())) {
            ToastUtils.show(this, R2.string.company_contact_name_hint);
            return false;
        }

        if (TextUtils.isEmpty(companyVo.getPhone())) {
            ToastUtils.show(this, R2.string.company_contact_tel_hint);
            return false;
        }

        if (TextUtils.isEmpty(companyVo.getEmail())) {
            ToastUtils.show(this, R2.string.company_contact_email_hint);
            return false;
        }

        if (TextUtils.isEmpty(companyVo.getSummary())) {
            ToastUtils.show(this, R2.string.company_desc_hint);
            return false;
        }

        // The Ali choice is enforced only when the company is flagged to show the Ali service.
        if(companyVo.isShowAliYun()){
            if(companyVo.getFlag()==2){
                ToastUtils.show(this,R2.string.ali_account_no_choice);
                return false;
            }
        }



        return true;
    }

    @Override
    protected void onImageUrlReceived(String url) {
        // Reads getImageUrl() rather than the url argument, and stores null instead of an empty
        // string.
        companyVo.setLogo(TextUtils.isEmpty(getImageUrl()) ? null : getImageUrl());
        Intent intent = new Intent();
        intent.putExtra("company", companyVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onLocalImageSelected(String path) {
        // An empty path leaves the current preview untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Decoded at the same 25dp size as the remote logo. Only the rounded copy is kept in the
        // field.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, DensityUtils.dip2px(this, 25),
                DensityUtils.dip2px(this, 25),
                true);
        if (bitmap != null) {
            this.bitmap = BitmapUtils.toRoundedCorners(bitmap, DensityUtils.dip2px(this, 2));
            if (this.bitmap != null) {
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setImageBitmap(this.bitmap);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R2.layout.company_base_info_layout;
    }

    @Override
    protected int getConfirmViewId() {
        return R2.id.head_right;
    }

    @Override
    protected int getReloadViewId() {
        // Returns 0, so this screen names no reload view.
        return 0;
    }

    @Override
    protected boolean interceptBack() {
        // Returns false, so this screen does not consume the back press.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R2.id.company_covers_layout){
            pickLogo();
        }else if(id == R2.id.company_type_layout){
            openTypeEditor();
        }else if(id == R2.id.company_desc_layout){
            openDescEditor();
        }else if(id == R2.id.company_contact_layout){
            openContactEditor();
        }else if(id == R2.id.company_ali_layout){
            openAliEditor();
        }else if(id == R2.id.company_name_layout){
            openNameEditor();
        }
    }

    public void pickLogo() {
        ImagePicker.pickAndCrop(this, 536,false);
    }

    public void openTypeEditor() {
        Intent intent = new Intent(this, CompanyTypeActivity.class);
        // The type editor gets the whole current CompanyVo and this class name under "from"; its
        // result is handled by the 2569 branch.
        intent.putExtra("CompanyVo", companyVo);
        intent.putExtra("from", CompanyBaseInfoActivity.class.getName());
        startActivityForResult(intent, 2569);
    }

    public void openDescEditor() {
        Intent intent = new Intent(this, CompanyDescActivity.class);
        // The description editor expects a UserCompanyVo, so the company is wrapped with isAdmin
        // set to 1.
        UserCompanyVo userCompanyVo = new UserCompanyVo();
        userCompanyVo.setIsAdmin(1);
        userCompanyVo.setCompany(companyVo);
        intent.putExtra("UserCompanyVo", userCompanyVo);
        intent.putExtra("from", CompanyBaseInfoActivity.class.getName());
        startActivityForResult(intent, 2571);
    }

    public void openContactEditor() {
        // The contact editor is sent "name", "tel" and "email" but answers under "contactName",
        // "contactTel" and "contactEmail".
        Intent intent = new Intent(this, CompanyContactInfoActivity.class);
        intent.putExtra("name", companyVo.getUserName());
        intent.putExtra("tel", companyVo.getPhone());
        intent.putExtra("email", companyVo.getEmail());
        startActivityForResult(intent, 2570);
    }

    public void openAliEditor() {
        Intent intent = new Intent(this, AliServiceActivity.class);
        intent.putExtra("flag", companyVo.getFlag());
        intent.putExtra("aliAccount",companyVo.getAliyunAccount());
        startActivityForResult(intent, 2567);
    }

    public void openNameEditor() {
        Intent intent = new Intent(this, CompanyNameActivity.class);
        intent.putExtra("CompanyVo", companyVo);
        intent.putExtra("from", CompanyBaseInfoActivity.class.getName());
        startActivityForResult(intent, 2568);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch requires RESULT_OK and non-null data, so a cancelled editor changes nothing
        // and leaves the unsaved flag alone.
        if (requestCode == 2568
                && resultCode == Activity.RESULT_OK && data != null) {
            setHasUnsavedChanges(true);
            // The editor was handed the current companyVo, so earlier contact or Ali edits survive
            // this replacement only if it returns them.
            companyVo = data.getParcelableExtra("CompanyVo");
            companyName.setText(companyVo.getName());
        } else if (requestCode == 2569 && resultCode == Activity.RESULT_OK && data != null) {
            setHasUnsavedChanges(true);
            companyVo = data.getParcelableExtra("CompanyVo");
            showCompanyType();
        } else if (requestCode == 2570 && resultCode == Activity.RESULT_OK && data != null) {

            setHasUnsavedChanges(true);
            companyVo.setUserName(data.getStringExtra("contactName"));
            companyVo.setPhone(data.getStringExtra("contactTel"));
            companyVo.setEmail(data.getStringExtra("contactEmail"));
            contactName.setText(companyVo.getUserName());

        } else if (requestCode == 2571 && resultCode == Activity.RESULT_OK && data != null) {
            setHasUnsavedChanges(true);
            companyVo = data.getParcelableExtra("CompanyVo");
            companyDesc.setText(companyVo.getSummary());
        }else if(requestCode == 2567 && resultCode == Activity.RESULT_OK && data!=null){
            setHasUnsavedChanges(true);
            // The flag falls back to 1 when absent. The status text switches to has-input whatever
            // flag comes back.
            companyVo.setFlag(data.getIntExtra("flag",1));
            companyVo.setAliyunAccount(data.getStringExtra("aliAccount"));
            aliStatus.setText(R2.string.company_has_input);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rounded preview is recycled once the screen is destroyed and the field cleared.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
