/*
 * Edit form for the more-info part of company authentication: credit code, legal person, identity
 * number, province and city, address and a license image. It edits the CompanyVo passed as
 * "company" and builds on UploadImgActivity for image picking, validation and upload. In
 * onImageUrlReceived it writes the trimmed inputs back and returns the company with RESULT_OK. The
 * province list is fetched on the first location tap and cached. The picker's indices are kept for
 * both the returned company and the unsaved-change check in confirmExit.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.ProvinceVo;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.wheel.DoubleWheelDialog;
import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.imageloader.UWImageView;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CompanyAuthMoreActivity extends UploadImgActivity implements View.OnClickListener {

    TextView titleText;

    TextView saveText;

    EditText creditCodeEdit;

    EditText legalPersonEdit;

    EditText legalNumberEdit;

    TextView locationText;

    EditText addressEdit;

    LinearLayout sampleLayout;

    UWImageView licenseImageView;

    /**
     * Rounded copy of the locally picked license image. Whether it is set decides if
     * initSubmitButton shows the sample, and it is recycled in onDestroy.
     */
    private Bitmap licenseBitmap;

    private CompanyVo company;
    private ArrayList<ProvinceVo> provinces;
    /**
     * These index into provinces as last chosen in the picker. provinceIndex stays -1 until a
     * choice is made.
     */
    private int provinceIndex = -1;
    /**
     * Position of the city within the province at provinceIndex; it is read only while
     * provinceIndex is 0 or more.
     */
    private int cityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReady() {
        super.onReady();
        titleText = (TextView) findViewById(R.id.head_title);
        saveText = (TextView) findViewById(R.id.head_right);
        creditCodeEdit = (EditText) findViewById(R.id.company_auth_more_code);
        legalPersonEdit = (EditText) findViewById(R.id.company_auth_more_legal_person);
        legalNumberEdit = (EditText) findViewById(R.id.company_auth_legal_number);
        locationText = (TextView) findViewById(R.id.company_auth_more_location);
        addressEdit = (EditText) findViewById(R.id.company_auth_more_address);
        sampleLayout = (LinearLayout) findViewById(R.id.company_auth_more_sample_ll);
        licenseImageView = (UWImageView) findViewById(R.id.company_auth_more_img);
        titleText.setText(R.string.company_auth_more_title);
        saveText.setText(R.string.save);
        saveText.setTextColor(getResources().getColor(R.color.company_save));
        findViewById(R.id.company_auth_more_info).setOnClickListener(this);
        findViewById(R.id.company_auth_more_close).setOnClickListener(this);
        findViewById(R.id.company_auth_more_upload_tv).setOnClickListener(this);
        findViewById(R.id.company_reload_tv).setOnClickListener(this);
        findViewById(R.id.company_auth_more_location).setOnClickListener(this);
        // The "company" extra is required; without it the screen fails with a
        // NullPointerException.
        company = getIntent().getParcelableExtra("company");
        if (company == null) {
            throw new NullPointerException();
        } else {
            //edit from local field
            if (!TextUtils.isEmpty(company.getLicenseImage())) {
                setImageUrl(company.getLicenseImage());
                licenseImageView.setVisibility(View.VISIBLE);
                //如果包含domian头，首先用原始url；否则掐头补尾
                String url = company.getLicenseImage().contains(ApiUrls.domain) ?
                        company.getLicenseImage() :
                        TextUtils.concat(ApiUrls.domain, company.getLicenseImage()).toString();
                // For example, a stored path "/lic.jpg" is loaded from ApiUrls.domain followed by
                // "/lic.jpg". The image is requested as webp sized 142 by 185 dp, converted to
                // pixels for this screen.
                FrescoImageHelper.displayImage(licenseImageView, FrescoImageHelper.buildWebpUrl(url, DensityUtils.dp2px(this, 142.0F), DensityUtils.dp2px(this, 185.0F)));
            }
            creditCodeEdit.setText(company.getCreditCode());
            legalPersonEdit.setText(company.getLegalPerson());
            legalNumberEdit.setText(company.getIdentityCode());
            // The location stays empty unless a province or city name is stored, so validateForm
            // asks for a location until one is stored or picked.
            locationText.setText(TextUtils.isEmpty(company.getProvinceName()) && TextUtils.isEmpty(company.getCityName()) ?
                    null : String.format("%s %s", company.getProvinceName(), company.getCityName()));
            addressEdit.setText(company.getAddress());
        }
        ViewUtils.initEditText(creditCodeEdit);
        ViewUtils.initEditText(legalPersonEdit);
        ViewUtils.initEditText(legalNumberEdit);
        ViewUtils.initEditText(addressEdit);
    }

    /**
     * A license is required first, either a locally picked image or a stored one. The fields are
     * then checked in display order, and the first failure shows its hint and returns false. After
     * trimming, the credit code may hold only uppercase letters and digits: "91A2" passes and
     * "91a2" fails.
     */
    @Override
    protected boolean validateForm() {
        if (!TextUtils.isEmpty(getLocalImagePath())
                || !TextUtils.isEmpty(company.getLicenseImage())) {
            if (TextUtils.isEmpty(creditCodeEdit.getText().toString().trim())) {
                ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_credit_code_hint);
            } else if (!Pattern.compile("[A-Z0-9]*").matcher(creditCodeEdit.getText().toString().trim()).matches()) {
                ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_credit_code_hint2);
            } else if (TextUtils.isEmpty(legalPersonEdit.getText().toString().trim())) {
                ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_legal_person_hint);
            } else if (TextUtils.isEmpty(legalNumberEdit.getText().toString().trim())) {
                ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_legal_person_number_hint);
            } else if (TextUtils.isEmpty(locationText.getText().toString().trim())) {
                ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_location_hint);
            } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
                ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_address_hint);
            } else {
                return true;
            }
        } else {
            ToastUtils.show(CompanyAuthMoreActivity.this, R.string.company_auth_more_tip);
        }
        return false;
    }

    @Override
    protected void onImageUrlReceived(String url) {
        // Fields are trimmed before being written into company, the same way
        // buildCompanyFromInputs reads them for the change check.
        company.setCreditCode(creditCodeEdit.getText().toString().trim());
        company.setLegalPerson(legalPersonEdit.getText().toString().trim());
        company.setIdentityCode(legalNumberEdit.getText().toString().trim());
        company.setAddress(addressEdit.getText().toString().trim());
        // Province and city are overwritten only once a pick was made from the loaded provinces.
        if (provinces != null && provinceIndex >= 0) {
            ProvinceVo province = provinces.get(provinceIndex);
            CityVo cityVo = province.getCities().get(cityIndex);
            company.setProvinceCode(province.getGeoCode());
            company.setProvinceName(province.getName());
            company.setCity(cityVo.getGeoCode());
            company.setCityName(cityVo.getName());
        }
        // An empty upload url becomes null, which CompanyAuthActivity treats as no new license,
        // keeping its own.
        company.setLicenseImage(TextUtils.isEmpty(getImageUrl()) ? null : getImageUrl());
        Intent intent = new Intent();
        intent.putExtra("company", company);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onLocalImageSelected(String path) {
        // Both overlays are hidden even when the path is empty. The file is decoded at a sampled
        // size for 185 by 142 dp, given 5 dp rounded corners and shown. If either step returns
        // null, the view is left as it was.
        sampleLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(path)){
            return;
        }
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, DensityUtils.dp2px(this, 185.0F), DensityUtils.dp2px(this, 142.0F),true);
        if (bitmap != null) {
            licenseBitmap = BitmapUtils.toRoundedCorners(bitmap, DensityUtils.dp2px(this, 5.0F));
            if (licenseBitmap != null) {
                licenseImageView.setVisibility(View.VISIBLE);
                licenseImageView.setImageBitmap(licenseBitmap);
            }
        }
    }

    /**
     * This id and the two below are supplied to the UploadImgActivity base as its layout, reload
     * view and confirm view.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_company_auth_more;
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
        // A back press while the sample overlay is visible only hides the overlay and reports the
        // press as handled.
        if(sampleLayout.getVisibility() == View.VISIBLE){
            sampleLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The close button only hides the sample overlay, and both the upload text and the reload
        // text open the picker.
        if (i == R.id.company_auth_more_info) {
            initSubmitButton();
        } else if (i == R.id.company_auth_more_close) {
            uploadImage();
        } else if (i == R.id.company_auth_more_upload_tv || i == R.id.company_reload_tv) {
            pickLicenseImage();
        } else if (i == R.id.company_auth_more_location) {
            loadProvinces();
        }
    }

    //如果什么都没有，弹出模板图
    public void initSubmitButton() {
        // The sample is shown, and the keyboard hidden, only when there is neither a local bitmap
        // nor a stored license. Otherwise the stored license is passed to showImageUrl.
        if (licenseBitmap == null && TextUtils.isEmpty(company.getLicenseImage())) {
            sampleLayout.setVisibility(View.VISIBLE);
            ViewUtils.hideSoftInput(legalPersonEdit, this);
        } else {
            showImageUrl(company.getLicenseImage());
        }
    }

    public void uploadImage() {
        sampleLayout.setVisibility(View.GONE);
    }

    public void pickLicenseImage() {
        ImagePicker.pickAndCrop(this, 536, false);
    }

    public void loadProvinces() {
        // A cached non-empty list opens the picker at once. A null or empty response is ignored,
        // so the picker stays closed and the next tap requests again.
        if (provinces != null && !provinces.isEmpty()) {
            showCityPicker();
            return;
        }
        request(CompanyApi.getInstance().getProvinceCity(), new TypeToken<ArrayList<ProvinceVo>>() {
        }.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                handleProvinces((ArrayList<ProvinceVo>) response);
            }

            private void handleProvinces(ArrayList<ProvinceVo> response) {
                if (response == null || response.size() == 0) {
                    return;
                }
                provinces = response;
                showCityPicker();
            }
        });
    }

    private void showCityPicker() {
        TreeWheelDialog cityPickerDialog = new TreeWheelDialog(this);
        cityPickerDialog.setTitle(R.string.shop_edit_address_select_city);
        cityPickerDialog.setNodes(provinces);
        cityPickerDialog.setOnSelectedListener(new DoubleWheelDialog.OnSelectedListener() {
            @Override
            public void onSelected(int provinceIndex, int cityIndex) {
                // Only the indices are stored; codes and names are read back from provinces when
                // the result or the change check is built.
                CompanyAuthMoreActivity.this.provinceIndex = provinceIndex;
                CompanyAuthMoreActivity.this.cityIndex = cityIndex;
                ProvinceVo provinceChosen = provinces.get(provinceIndex);
                String provinceName = provinceChosen.getName();
                String cityName = provinceChosen.getCities().get(cityIndex).getName();
                locationText.setText(String.format("%s %s", provinceName, cityName));
            }
        });
        cityPickerDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The rounded bitmap is recycled after the base class cleanup, then cleared.
        super.onDestroy();
        if (licenseBitmap != null) {
            licenseBitmap.recycle();
            licenseBitmap = null;
        }
    }

    /**
     * Used only for the change check in confirmExit. Codes are filled only when a pick was
     * made, and names are never set.
     */
    private CompanyVo buildCompanyFromInputs() {
        CompanyVo vo = new CompanyVo();
        vo.setCreditCode(creditCodeEdit.getText().toString().trim());
        vo.setLegalPerson(legalPersonEdit.getText().toString().trim());
        vo.setIdentityCode(legalNumberEdit.getText().toString().trim());
        vo.setAddress(addressEdit.getText().toString().trim());
        if (provinces != null && provinceIndex >= 0) {
            vo.setProvinceCode(provinces.get(provinceIndex).getGeoCode());
            vo.setCity(provinces.get(provinceIndex).getCities().get(cityIndex).getGeoCode());
        }
        vo.setLicenseImage(TextUtils.isEmpty(getImageUrl()) ? null : getImageUrl());
        return vo;
    }

    @Override
    protected void confirmExit() {
        // Unsaved changes are reported when a local image was picked or any compared field
        // differs. For example, a stored address "A" edited to "B" counts as a change. The stored
        // license url is not compared.
        CompanyVo vo = buildCompanyFromInputs();
        // Until a pick is made, location is left out of the comparison.
        boolean noProvinceChange = provinceIndex < 0;
        boolean dataNotChanged = TextUtils.equals(company.getCreditCode(), vo.getCreditCode())
                && TextUtils.equals(company.getLegalPerson(), vo.getLegalPerson())
                && TextUtils.equals(company.getIdentityCode(), vo.getIdentityCode())
                && TextUtils.equals(company.getAddress(), vo.getAddress());
        if (noProvinceChange == false) {
            dataNotChanged = dataNotChanged && TextUtils.equals(company.getProvinceCode(), vo.getProvinceCode())
                    && TextUtils.equals(company.getCity(), vo.getCity());
        }
        setHasUnsavedChanges(TextUtils.isEmpty(getLocalImagePath()) && dataNotChanged == true ? false : true);
        super.confirmExit();
    }

}
