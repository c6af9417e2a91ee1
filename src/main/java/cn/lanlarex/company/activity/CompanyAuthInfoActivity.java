/*
 * Shows a read-only summary of a company's authentication: validity period, masked credit and
 * identity codes, legal person, location and address. It uses the "CompanyVo" extra when present.
 * Otherwise it fetches the company by the "id" extra and fills the views once the answer arrives.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;

public class CompanyAuthInfoActivity extends BaseActivity {

    TextView titleText;

    TextView dateText;

    TextView creditCodeText;

    TextView legalPersonText;

    TextView legalNumberText;

    TextView locationText;

    TextView addressText;

    private int companyId;
    private CompanyVo company;
    private UserCompanyVo userCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_auth_info_layout);
        // The extras are read before onReady, because onReady fills the texts only when company is
        // already set.
        company = getIntent().getParcelableExtra("CompanyVo");
        companyId = getIntent().getIntExtra("id", 0);
        onReady();
        titleText.setText(R.string.company_auth_info);
        if(company == null){
            loadCompany();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        titleText = (TextView) findViewById(R.id.head_title);
        dateText = (TextView) findViewById(R.id.company_auth_date);
        creditCodeText = (TextView) findViewById(R.id.company_auth_credit_code);
        legalPersonText = (TextView) findViewById(R.id.company_auth_legal_person);
        legalNumberText = (TextView) findViewById(R.id.company_auth_legal_person_number);
        locationText = (TextView) findViewById(R.id.company_auth_location);
        addressText = (TextView) findViewById(R.id.company_auth_address);
        // Without a company, the first call only binds the views; loadCompany calls onReady again
        // once data arrives.
        if(company == null){
            return;
        }
        // Credit and identity codes are shown through CompanyUtils.maskMobile rather than in full.
        creditCodeText.setText(CompanyUtils.maskMobile(company.getCreditCode()));
        addressText.setText(company.getAddress());
        legalPersonText.setText(company.getLegalPerson());
        legalNumberText.setText(CompanyUtils.maskMobile(company.getIdentityCode()));
        locationText.setText(TextUtils.concat(company.getProvinceName()
                , " "
                , company.getCityName()));
        // Shows the period as "start-end", with each end formatted by CompanyUtils.formatDate.
        dateText.setText(TextUtils.concat(CompanyUtils.formatDate(company.getAuthenticateStartTime())
                ,"-"
                ,CompanyUtils.formatDate(company.getAuthenticateEndTime())));
    }

    /**
     * Uses companyId, which is 0 when the "id" extra is missing. An empty response, or one without
     * a company, leaves the texts blank.
     */
    private void loadCompany() {
        request(CompanyApi.getInstance().getCompanyDetail(companyId), UserCompanyVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                handleCompany((UserCompanyVo) response);
            }

            private void handleCompany(UserCompanyVo response) {
                if (response == null || response.getCompany() == null) {
                    return;
                }
                userCompany = response;
                company = userCompany.getCompany();
                onReady();
            }
        });
    }

}
