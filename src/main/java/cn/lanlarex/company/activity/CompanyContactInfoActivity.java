/*
 * Edits a company's contact name, phone and email in one of two modes, chosen by whether a
 * CompanyVo parcel was passed. With a CompanyVo, the fields are prefilled from it, and saving
 * updates the object, sends it to the server through CompanyApi.updateCompany and returns it on
 * success. Without one, the fields come from the name, tel and email extras, and saving simply
 * returns the trimmed values. Both modes share the validation in onClick. onCreate must read
 * companyVo before onReady, which branches on it, and initTitle must follow onReady, which binds
 * the header views.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyContactInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView headTitle;
    TextView headRight;
    LinearLayout headRightLayout;
    EditText nameEdit;
    EditText telEdit;
    EditText emailEdit;

    private CompanyVo companyVo;
    /**
     * These start as empty strings but are overwritten in onReady from the CompanyVo or the
     * extras, either of which may yield null.
     */
    private String contactName = "";
    private String contactTel = "";
    private String contactEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contact_info);
        companyVo = getIntent().getParcelableExtra("CompanyVo");
        onReady();
        initTitle();
        ViewUtils.setupEditText(nameEdit, this);
    }

    @Override
    public void onReady() {
        headTitle = (TextView) findViewById(R.id.head_title);
        headRight = (TextView) findViewById(R.id.head_right);
        headRightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        nameEdit = (EditText) findViewById(R.id.company_contact_name);
        telEdit = (EditText) findViewById(R.id.company_contact_tel);
        emailEdit = (EditText) findViewById(R.id.company_contact_email);
        findViewById(R.id.head_view_back).setOnClickListener(this);
        findViewById(R.id.head_right_layout).setOnClickListener(this);

        if (companyVo != null) {
            contactName = companyVo.getUserName();
            contactTel = companyVo.getPhone();
            contactEmail = companyVo.getEmail();
        } else {
            contactName = getIntent().getStringExtra("name");
            contactTel = getIntent().getStringExtra("tel");
            contactEmail = getIntent().getStringExtra("email");
        }

        if (!TextUtils.isEmpty(contactName)) {
            nameEdit.setText(contactName);
            // Places the cursor at the end of the prefilled text; an empty or null value leaves
            // the field blank and skips this.
            nameEdit.setSelection(contactName.length());
        }
        if (!TextUtils.isEmpty(contactTel)) {
            telEdit.setText(contactTel);
            telEdit.setSelection(contactTel.length());
        }
        if (!TextUtils.isEmpty(contactEmail)) {
            emailEdit.setText(contactEmail);
            emailEdit.setSelection(contactEmail.length());
        }

    }

    private void initTitle() {
        headTitle.setText(R.string.company_contact_info);
        headRight.setText(R.string.save);
        headRight.setTextColor(this.getResources().getColor(
                R.color.company_save));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.head_view_back) {
            // Back closes without setting a result.
            finish();

        } else if (id == R.id.head_right_layout) {
            contactName = nameEdit.getText().toString().trim();
            contactTel = telEdit.getText().toString().trim();
            contactEmail = emailEdit.getText().toString().trim();

            // Checks stop at the first failure, each with its own toast: name, phone and email
            // presence, then email format.
            if (TextUtils.isEmpty(contactName)) {
                ToastUtils.showToast(this, getString(R.string.company_contact_name_toast));
            } else if (TextUtils.isEmpty(contactTel)) {
                ToastUtils.showToast(this, getString(R.string.company_contact_tel_toast));
            } else if (TextUtils.isEmpty(contactEmail)) {
                ToastUtils.showToast(this,  getString(R.string.company_contact_email_toast));
            } else if (!isValidEmail(contactEmail)) {
                ToastUtils.showToast(this,  getString(R.string.email_err));
            } else {
                // In the create flow, the values go back under contactName, contactTel and
                // contactEmail with no network call.
                if (companyVo == null) {
                    Intent intent = new Intent();
                    intent.putExtra("contactName", contactName);
                    intent.putExtra("contactTel", contactTel);
                    intent.putExtra("contactEmail", contactEmail);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // companyVo is updated before the request so that the success callback can
                    // return the edited object.
                    companyVo.setUserName(contactName);
                    companyVo.setPhone(contactTel);
                    companyVo.setEmail(contactEmail);

                    Map<String, String> params = CommonParams.getCommonParams();
                    params.put("userName", contactName);
                    params.put("phone", contactTel);
                    params.put("email", contactEmail);
                    // id names the company being updated, sent alongside the common parameters.
                    params.put("id", String.valueOf(companyVo.getId()));
                    submitContact(params);
                }


            }

        }

    }

    private boolean isValidEmail(String email) {
        String text = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(text);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public void submitContact(Map<String, String> params) {
        request(CompanyApi.getInstance().updateCompany(params),Object.class,new SimpleCallback() {
            @Override
            public void onResponse(Object bean) {
                Intent intent = new Intent();
                // On success, the result carries type 2562 and the updated CompanyVo with
                // RESULT_OK, then a toast is shown and the screen closes.
                intent.putExtra("type", 2562);
                intent.putExtra("CompanyVo", companyVo);
                setResult(RESULT_OK, intent);
                ToastUtils.showToast(CompanyContactInfoActivity.this, R.string.shop_cart_edit);
                finish();
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                super.onErrorr(httpError);
                // Error code -3 sets result code -3 and finishes; the error is still shown either
                // way, and returning true marks it handled.
                if(httpError.getCode()==-3){
                    setResult(-3);
                    finish();
                }
                CompanyContactInfoActivity.this.showError(httpError);
                return true;
            }
        });

    }

}
