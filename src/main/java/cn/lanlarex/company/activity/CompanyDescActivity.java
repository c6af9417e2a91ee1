/*
 * Lets a user view and, if they are an admin, edit a company's description, then hands the edited
 * company back to the screen that opened it. onCreate reads the UserCompanyVo extra and calls
 * onReady only when both it and its nested company are present. onReady binds the views and
 * attaches a text watcher; that watcher keeps the character counter and the save button's state in
 * step with the text. A tap on the header's right area calls saveDescription, which either returns
 * the company at once or first sends it to the server, depending on the "from" extra.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ViewUtils;

import java.util.Map;

public class CompanyDescActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView rightButton;
    EditText descEdit;
    TextView countText;
    private CompanyVo company;
    LinearLayout rightLayout;
    private UserCompanyVo userCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_desc);
        userCompany = getIntent().getParcelableExtra("UserCompanyVo");
        // With either extra missing, onReady never runs, so no views are bound and the save tap is
        // never wired up.
        if (userCompany == null)
            return;
        company = userCompany.getCompany();
        if (company == null)
            return;
        onReady();
    }

    /**
     * Must run after company and userCompany are set, since it reads both without null checks.
     */
    @Override
    public void onReady() {
        titleView = findViewById(R.id.head_title);
        rightButton = findViewById(R.id.head_right);
        descEdit = findViewById(R.id.company_desc);
        countText = findViewById(R.id.company_desc_num);
        rightLayout = findViewById(R.id.head_right_layout);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(R.string.company_desc_label);
        rightButton.setText(R.string.save);
        // The save label starts grey and becomes coloured only when the watcher sees non-empty
        // text.
        rightButton.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
        rightLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        // The count is the summary's length, or 0 when there is no summary; a summary "abc" shows
        // 3.
        countText.setText(getString(R.string.company_desc_edit_num, company.getSummary() == null ? 0 : company.getSummary().length()));
        ViewUtils.setMaxLength(descEdit, 500);
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onDescChanged(s);
            }
        });
        descEdit.setText(company.getSummary());
        descEdit.setEnabled(userCompany.getIsAdmin() == 1);
        // Puts the cursor after the last character so the admin keeps typing at the end.
        descEdit.setSelection(descEdit.getText().length());
        if (userCompany.getIsAdmin() == 1)
            ViewUtils.showSoftInput(descEdit, this);
    }

    /**
     * Empty text disables both the save layout and its label and greys the label, so blank text
     * cannot be saved from here; any text enables and colours them.
     */
    private void onDescChanged(Editable s) {
        if (s.length() > 0) {
            findViewById(R.id.head_right_layout).setEnabled(true);
            rightButton.setEnabled(true);
            rightButton.setTextColor(getResources().getColor(R.color.company_save));
        } else {
            rightButton.setEnabled(false);
            findViewById(R.id.head_right_layout).setEnabled(false);
            rightButton.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
        }
        countText.setText(getString(R.string.company_desc_edit_num, s.length()));
    }

    /**
     * The text is trimmed before use, so a description of only spaces is saved as empty.
     */
    public void saveDescription() {
        if (company == null) {
            finish();
        } else {
            // When opened from CompanyBaseInfoActivity, the edited company is returned without a
            // network call and that caller is left to persist it.
            if (TextUtils.equals(CompanyBaseInfoActivity.class.getName(), getIntent().getStringExtra("from"))) {
                company.setSummary(descEdit.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("CompanyVo", company);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                String name = descEdit.getText().toString().trim();
                // Sends only the summary and the company id on top of the common parameters.
                Map<String, String> params = CommonParams.getCommonParams();
                company.setSummary(name);
                params.put("summary", name);
                params.put("id", String.valueOf(company.getId()));
                request(CompanyApi.getInstance().updateCompany(params), Object.class, new SimpleCallback<Object>() {
                    @Override
                    public void onResponse(Object data) {
                        Intent intent = new Intent();
                        intent.putExtra("CompanyVo", company);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        super.onErrorr(error);
                        // On error code -3 the screen closes with result -3 instead of RESULT_OK.
                        if (error.getCode() == -3) {
                            setResult(-3);
                            finish();
                        }
                        showError(error);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        saveDescription();
    }
}
