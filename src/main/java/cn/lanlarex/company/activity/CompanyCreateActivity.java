/*
 * Collects the fields for a new company, each from its own screen, and creates the company on the
 * server. Taps open child activities for name, categories, contact and the Ali service under
 * request codes 1, 2, 4 and 5, and onActivityResult writes their answers into fields and labels.
 * The logo comes from ImagePicker, whose onActivityResult is given handler; message 536 there
 * carries the picked path. submitCompany validates the form, and when a picked logo has not been
 * uploaded it calls uploadLogo and stops; handler message 526 then stores the url and calls
 * submitCompany again, while 527 reports the failure. The created company is returned as the
 * result under company.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.remote.ImageUploader;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyCreateActivity extends BaseActivity implements View.OnClickListener {


    TextView backSignView;
    TextView headTitle;
    TextView companyNameView;
    TextView companyTypeView;
    TextView logoTextView;
    ImageView logoImageView;
    TextView createButton;
    TextView contactView;
    TextView aliServiceView;

    private String logoPath;
    private Bitmap logoBitmap;

    /**
     * 0 means no Ali service choice; onActivityResult only changes the label for non-zero values,
     * and submitCompany sends flag only for 1 and 3.
     */
    private int aliFlag;
    private String aliAccount;

    /**
     * True once the current logo path has been uploaded; it is reset together with logoUrl
     * whenever a new logo is picked.
     */
    private boolean logoUploaded;

    private String companyName = "";
    private String contactName = "";
    private String contactTel = "";
    private String contactEmail = "";
    /**
     * Stays empty until an upload succeeds; an empty value leaves logo out of both the request and
     * the returned CompanyVo.
     */
    public String logoUrl = "";
    /**
     * Latest selection from CompanyTypeActivity, passed back to it as tempSelected when the type
     * screen is reopened.
     */
    private ArrayList<ChildCompayCategoryBean> selectedCategories = new ArrayList<>();
    /**
     * Comma-joined names and ids built by collectCategories; an empty typeNames means no category
     * was chosen, which submitCompany rejects.
     */
    private String typeNames = "";
    private String typeIds = "";
    private List<String> categoryNames = new ArrayList<>();
    private List<Integer> categoryIds = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity, and its cases update views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 526:// 图片上传成功
                    Bundle data = (Bundle) msg.obj;
                    // Uploads start only while logoUrl is empty, so after this append it holds the
                    // returned url; setting logoUploaded lets the repeated submitCompany pass the
                    // upload step.
                    logoUrl += data.getString("imgUrl");
                    logoUploaded = true;
                    submitCompany();
                    break;
                case 527:// 图片上传失败
                    // Calls onLoadEnd and leaves logoUploaded false, so the next create tap starts
                    // the upload again.
                    onLoadEnd();
                    ToastUtils.showToast(CompanyCreateActivity.this, R.string.upload_image_failed);
                    break;
                case 536:// 选择了本地图片
                    logoPath = (String) msg.obj;
                    // A new pick invalidates any earlier upload, so submitCompany must upload this
                    // file.
                    logoUploaded = false;
                    logoUrl = "";
                    // Decoded within 77 dp on both sides and given 5 dp rounded corners; if either
                    // step returns null, the logo views are left as they were.
                    Bitmap originalBitmap = BitmapUtils.decodeSampledBitmap(logoPath, DensityUtils.dpToPx(CompanyCreateActivity.this, 77.0F),
                            DensityUtils.dpToPx(CompanyCreateActivity.this, 77.0F), true);
                    if (originalBitmap != null) {
                        logoBitmap = BitmapUtils.toRoundedCorners(originalBitmap, DensityUtils.dpToPx(CompanyCreateActivity.this, 5.0F));
                        if (logoBitmap != null) {
                            logoTextView.setVisibility(View.GONE);
                            logoImageView.setVisibility(View.VISIBLE);
                            logoImageView.setImageBitmap(logoBitmap);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_company);
        onReady();
        initTitle();
    }

    @Override
    public void onReady() {
        super.onReady();

        backSignView = (TextView) findViewById(R.id.head_back_sign);
        headTitle = (TextView) findViewById(R.id.head_title);
        companyNameView = (TextView) findViewById(R.id.company_name);
        companyTypeView = (TextView) findViewById(R.id.company_type);
        logoTextView = (TextView) findViewById(R.id.company_logo_tv);
        logoImageView = (ImageView) findViewById(R.id.company_logo_iv);
        createButton = (TextView) findViewById(R.id.tv_create);
        contactView = (TextView) findViewById(R.id.company_contact);
        aliServiceView = (TextView) findViewById(R.id.ali_service);

        // Both sections default to visible; hiding the logo section also removes the logo
        // requirement in submitCompany.
        boolean isShowAli = getIntent().getBooleanExtra("isShowAli", true);
        boolean isShowLogo = getIntent().getBooleanExtra("isShowLogo", true);

        findViewById(R.id.company_logo_layout).setVisibility(isShowLogo ? View.VISIBLE : View.GONE);
        findViewById(R.id.company_ali_layout).setVisibility(isShowAli ? View.VISIBLE : View.GONE);

        // Every listed view routes its taps to onClick.
        int[] layouts = {R.id.company_ali_layout, R.id.tv_create, R.id.head_view_back, R.id.company_name_layout,
                R.id.company_type_layout, R.id.company_logo_layout, R.id.company_contact_layout};

        for (int layout : layouts) {
            findViewById(layout).setOnClickListener(this);
        }
    }

    private void initTitle() {
        backSignView.setVisibility(View.INVISIBLE);
        headTitle.setText(R.string.company_create_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_view_back) {
            finish();

        } else if (v.getId() == R.id.company_name_layout) {// 企业名称 ，点击事件

            Intent intent = new Intent(CompanyCreateActivity.this,
                    CompanyNameActivity.class);
            intent.putExtra("name", companyName);
            startActivityForResult(intent, 1);

        } else if (v.getId() == R.id.company_type_layout) {// 企业类型， 点击事件
            Intent intent = new Intent(CompanyCreateActivity.this,
                    CompanyTypeActivity.class);
            intent.putExtra("tempSelected", selectedCategories);
            startActivityForResult(intent, 2);

        } else if (v.getId() == R.id.company_logo_layout) {// 企业logo， 点击事件
            ImagePicker.pickAndCrop(this, null, 536,
                    DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth());

        } else if (v.getId() == R.id.company_contact_layout) {// 企业联系方式， 点击事件
            Intent intent = new Intent(CompanyCreateActivity.this,
                    CompanyContactInfoActivity.class);
            // The current contact values prefill the contact screen, which returns them under the
            // contact keys read in case 4.
            intent.putExtra("name", contactName);
            intent.putExtra("tel", contactTel);
            intent.putExtra("email", contactEmail);
            startActivityForResult(intent, 4);

        } else if (v.getId() == R.id.tv_create) {// 创建企业，点击事件
            submitCompany();

        } else if (v.getId() == R.id.company_ali_layout) {// 阿里企业邮，点击事件
            Intent intent = new Intent(CompanyCreateActivity.this,
                    AliServiceActivity.class);
            intent.putExtra("flag", aliFlag);
            intent.putExtra("aliAccount", aliAccount);
            startActivityForResult(intent, 5);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to ImagePicker first, including the ones handled below, so the
        // logo picker result is processed here too.
        ImagePicker.onActivityResult(requestCode, resultCode, data, this, handler);
        switch (requestCode) {
            case 1:// 企业名称，返回值
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        companyName = data.getStringExtra("companyName");
                        companyNameView.setText(companyName);
                    }
                }
                break;
            case 2:// 企业类型, 返回值
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        selectedCategories = data.getParcelableArrayListExtra("selected");
                        // The strings and lists are cleared first because collectCategories
                        // appends to them; otherwise a second selection would be added onto the
                        // first.
                        typeIds = "";
                        typeNames = "";
                        categoryNames.clear();
                        categoryIds.clear();
                        collectCategories();
                        // Several names show as a formatted string built from the first name and
                        // the count (2 for IT and Retail); a single name shows as is, and at least
                        // one name is expected here.
                        if (categoryNames.size() > 1) {
                            String names = getString(R.string.company_create_type, categoryNames.get(0), categoryNames.size());
                            companyTypeView.setText(names);
                        } else {
                            companyTypeView.setText(categoryNames.get(0));
                        }
                    }
                }
                break;
            case 4:// 企业联系方式，返回值
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        contactName = data.getStringExtra("contactName");
                        contactTel = data.getStringExtra("contactTel");
                        contactEmail = data.getStringExtra("contactEmail");
                        contactView.setText(contactName);
                    }
                }
                break;
            case 5:// 阿里企业邮 ,返回值
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A missing flag reads as 0, which leaves the label untouched.
                        aliFlag = data.getIntExtra("flag", 0);
                        aliAccount = data.getStringExtra("aliAccount");
                        if (aliFlag != 0) {
                            aliServiceView.setText(R.string.company_has_input);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Ids are kept for every selected item, while names are de-duplicated; each list is then
     * joined with commas, so (3, IT), (5, IT), (7, Retail) gives typeIds 3,5,7 and typeNames
     * IT,Retail.
     */
    private void collectCategories() {
        for (int i = 0; i < selectedCategories.size(); i++) {
            categoryIds.add(selectedCategories.get(i).getId());
            if (!categoryNames.contains(selectedCategories.get(i)
                    .getCategoryName())) {
                categoryNames.add(selectedCategories.get(i).getCategoryName());
            }
        }
        for (int i = 0; i < categoryNames.size(); i++) {
            if (i == categoryNames.size() - 1) {
                typeNames += categoryNames.get(i);
            } else {
                typeNames += categoryNames.get(i) + ",";
            }
        }
        for (int i = 0; i < categoryIds.size(); i++) {
            if (i == categoryIds.size() - 1) {
                typeIds += String.valueOf(categoryIds.get(i));
            } else {

                typeIds += String.valueOf(categoryIds.get(i)) + ",";
            }
        }

    }


    private void submitCompany() {
        // Validation order is name, category, logo (only when the logo section is shown), then all
        // three contact fields; each failure toasts and calls onLoadEnd, since this method also
        // runs from handler after an upload.
        if (companyName == null || "".equals(companyName)) {
            ToastUtils.showToast(this, R.string.company_name_empty);
            onLoadEnd();
            return;
        } else if (typeNames == null || "".equals(typeNames)) {
            ToastUtils.showToast(this, R.string.company_type_empty);
            onLoadEnd();
            return;
        } else if (TextUtils.isEmpty(logoPath)
                && findViewById(R.id.company_logo_layout).getVisibility() == View.VISIBLE) {
            ToastUtils.showToast(this, R.string.company_logo_empty);
            onLoadEnd();
            return;
        } else if (TextUtils.isEmpty(contactEmail) || TextUtils.isEmpty(contactName)
                || TextUtils.isEmpty(contactTel)) {

            ToastUtils.showToast(this, R.string.company_contact_info_toast);
            onLoadEnd();
            return;
        }

        final CompanyVo company = new CompanyVo();

        // 本地 logo 尚未上传时先上传，上传成功后再次提交
        if (!logoUploaded && !TextUtils.isEmpty(logoPath) && TextUtils.isEmpty(logoUrl)) {
            // Submission resumes from handler message 526, which calls this method again once the
            // url is stored.
            uploadLogo();
            return;
        }
        company.setName(companyName);
        // The logo is sent only once a url exists, so with the logo section hidden and nothing
        // picked, the company is created without one.
        if (!"".equals(logoUrl)) {
            company.setLogo(logoUrl);
        }

        company.setUserName(contactName);
        company.setPhone(contactTel);
        company.setEmail(contactEmail);
        company.setType(typeNames);
        company.setSummary("");
        company.setTypeIds(typeIds);
        company.setUserCnt(1);

        Map<String, String> map = CommonParams
                .getCommonParams();
        map.put("name", companyName);
        map.put("type", typeNames);
        map.put("typeIds", typeIds);
        if (!"".equals(logoUrl)) {
            map.put("logo", logoUrl);
        }

        map.put("userName", contactName);
        map.put("phone", contactTel);
        map.put("email", contactEmail);
        map.put("summary", "");

        // Flag 1 sends the flag plus the account when it is not empty, flag 3 sends the flag
        // alone, and any other value, including 0, sends neither.
        switch (aliFlag) {
            case 1:
                map.put("flag", String.valueOf(aliFlag));
                if (!"".equals(aliAccount)) {
                    map.put("aliyunAccount", aliAccount);
                }
                break;
            case 3:
                map.put("flag", String.valueOf(aliFlag));
                break;
            default:
                break;
        }
        // Disabled while the request is in flight to block duplicate creates; both callbacks
        // re-enable it.
        createButton.setEnabled(false);

        request(CompanyApi.getInstance().createCompany(map), CompanyVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object bean) {
                handleCreated((CompanyVo) bean);
            }

            public void handleCreated(CompanyVo result) {
                Toast.makeText(CompanyCreateActivity.this,
                        getString(R.string.company_create_success),
                        Toast.LENGTH_SHORT).show();
                createButton.setEnabled(true);
                Intent intent = new Intent();
                // The server id is copied into both id and companyId of the locally built company,
                // and that object, not the response, is returned to the caller under company.
                company.setId(result.getId());
                company.setCompanyId(result.getId());
                company.setName(companyName);
                intent.putExtra("company", company);
                setResult(RESULT_OK, intent);

                finish();
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                // Re-enables the button, then leaves the handling and return value to the
                // superclass.
                createButton.setEnabled(true);
                return super.onErrorr(httpError);
            }
        });
    }

    private void uploadLogo() {
         // Fetches an upload token first, then uploads the file at logoPath with it, passing
         // handler to receive the outcome.
         request(ImageUploader.getInstance().requestToken(),String.class,new SimpleCallback() {
            @Override
            public void onResponse(Object bean) {
                uploadWithToken((String) bean);
            }

            public void uploadWithToken(String token) {
                ImageUploader.getInstance().upload(new File(logoPath), token, handler);
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                // A token failure is turned into message 527, so it ends the same way as a failed
                // upload.
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

}
