/*
 * Drives a two-step company authentication flow. It shows whether the base-info and more-info
 * sections are complete, opens CompanyBaseInfoActivity or CompanyAuthMoreActivity for each one,
 * and merges the CompanyVo each returns. The company comes from the "CompanyVo" extra or is
 * fetched by "id". After that, applyCompanyState sets which controls are enabled and the two done
 * flags that refreshViews renders. Edits returned through onActivityResult set hasUnsavedChanges,
 * which confirmExit checks on back. Submission is two chained requests: updateCompany, then
 * applyAuthentication only after it succeeds, after which the updated company is handed back to
 * the caller.
 */
package cn.lanlarex.company.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.Map;

public class CompanyAuthActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;

    LinearLayout baseInfoLayout;

    LinearLayout moreInfoLayout;

    TextView startButton;

    ImageView baseImage;

    TextView baseNameText;

    TextView baseStatusText;

    ImageView moreImage;

    TextView moreNameText;

    TextView moreStatusText;

    private CompanyVo company;
    /**
     * True when the matching section counts as complete. They choose the status texts, colours and
     * start-button label in refreshViews, and which screen onStartClick opens.
     */
    private boolean baseInfoDone = false, moreInfoDone = false;
    //暂存状态
    private boolean hasUnsavedChanges = false;
    /**
     * Set from the latest result of each child screen; submitCompany sends the logo or license
     * image only when the returned value was non-empty.
     */
    private boolean logoChanged = false, licenseChanged = false;

    /**
     * False only when the company both shows the AliYun option and has flag 2. It is passed to the
     * base-info screen, and when false it makes submitCompany send flag and aliyunAccount.
     */
    private boolean hasAliYun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth);
        // Views are bound before the company is read, because applyCompanyState writes to them
        // straight away.
        onReady();
        company = getIntent().getParcelableExtra("CompanyVo");
        // One of the two extras is required: with no parcelable company and no "id" (read as -1),
        // creation fails with a NullPointerException.
        if(company == null){
            int id = getIntent().getIntExtra("id", -1);
            if(id == -1){
                throw new NullPointerException();
            }
            loadCompany(id);
        } else {
            applyCompanyState();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        titleText = (TextView) findViewById(R.id.head_title);
        baseInfoLayout = (LinearLayout) findViewById(R.id.company_auth_base_info);
        moreInfoLayout = (LinearLayout) findViewById(R.id.company_auth_more_info);
        startButton = (TextView) findViewById(R.id.company_auth_start);
        baseImage = (ImageView) findViewById(R.id.company_auth_base_img);
        baseNameText = (TextView) findViewById(R.id.company_auth_base_name);
        baseStatusText = (TextView) findViewById(R.id.company_auth_base_info_status);
        moreImage = (ImageView) findViewById(R.id.company_auth_more_img);
        moreNameText = (TextView) findViewById(R.id.company_auth_more_name);
        moreStatusText = (TextView) findViewById(R.id.company_auth_more_info_status);
        titleText.setText(R.string.company_auth_label);
        findViewById(R.id.company_auth_base_info).setOnClickListener(this);
        findViewById(R.id.company_auth_more_info).setOnClickListener(this);
        findViewById(R.id.company_auth_start).setOnClickListener(this);
    }

    /**
     * Sets both done flags to true, then picks the enabled controls by authentication status.
     * Status 1, the value set after a successful application, disables only the start button.
     * Statuses 2 and 3 disable all three controls, and 4 enables them. Any other status enables
     * them and takes the done flags from the company's own completeness checks.
     */
    private void applyCompanyState() {
        hasAliYun = !(company.isShowAliYun() && company.getFlag() == 2);
        moreInfoDone = true;
        baseInfoDone = true;
        switch (company.getAuthenticateStatus()) {
            case 1:
                startButton.setEnabled(false);
                baseInfoLayout.setEnabled(true);
                moreInfoLayout.setEnabled(true);
                break;
            case 2:
            case 3:
                startButton.setEnabled(false);
                baseInfoLayout.setEnabled(false);
                moreInfoLayout.setEnabled(false);
                break;
            case 4:
                startButton.setEnabled(true);
                baseInfoLayout.setEnabled(true);
                moreInfoLayout.setEnabled(true);
                break;
            default:
                startButton.setEnabled(true);
                baseInfoLayout.setEnabled(true);
                moreInfoLayout.setEnabled(true);
                baseInfoDone = company.isBaseInfoAllOk();
                moreInfoDone = company.isMoreInfoAllOk();
                break;
        }
        refreshViews();
    }

    /**
     * An empty response, or one without a company, is ignored, and the screen keeps the state its
     * layout gave it.
     */
    private void loadCompany(int companyId) {
        request(CompanyApi.getInstance().getCompanyDetail(companyId), UserCompanyVo.class, new SimpleCallback() {

            @Override
            public void onResponse(Object response) {
                handleCompany((UserCompanyVo) response);
            }

            private void handleCompany(UserCompanyVo response) {
                if (response == null || response.getCompany() == null) {
                    return;
                }
                CompanyAuthActivity.this.company = response.getCompany();
                applyCompanyState();
            }
        });
    }

    /**
     * A finished section gets a selected icon, a light grey name and the completed text. The
     * button label follows the first unfinished step: for example, base done and more not done
     * gives the continue label, matching the branch onStartClick takes.
     */
    private void refreshViews() {
        baseImage.setSelected(baseInfoDone);
        baseNameText.setTextColor(getResources().getColor(baseInfoDone? R.color.base_text_color_gray_light
                : R.color.base_text_color_black));
        baseStatusText.setText(baseInfoDone ? R.string.company_completed
                : R.string.company_uncompleted);
        moreImage.setSelected(moreInfoDone);
        moreNameText.setTextColor(getResources().getColor(moreInfoDone? R.color.base_text_color_gray_light
                : R.color.base_text_color_black));
        moreStatusText.setText(moreInfoDone ? R.string.company_completed
                : R.string.company_uncompleted);
        if (!baseInfoDone) {
            startButton.setText(R.string.company_auth_start);
        } else if (!moreInfoDone) {
            startButton.setText(R.string.company_auth_comtinue);
        } else {
            startButton.setText(R.string.company_auth_gogogo);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.company_auth_base_info) {
            openBaseInfo();
        } else if (i == R.id.company_auth_more_info) {
            openMoreInfo();
        } else if (i == R.id.company_auth_start) {
            onStartClick();
        }
    }

    /**
     * Request code 100 routes the edited company back to the first branch of onActivityResult.
     */
    public void openBaseInfo() {
        Intent intent = new Intent(this, CompanyBaseInfoActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("hasAliYun", hasAliYun);
        startActivityForResult(intent, 100);
    }

    /**
     * Request code 200 routes the result to the second branch of onActivityResult.
     */
    public void openMoreInfo() {
        Intent intent = new Intent(this, CompanyAuthMoreActivity.class);
        intent.putExtra("company", company);
        startActivityForResult(intent, 200);
    }

    /**
     * Walks the steps in order: the first unfinished section is opened, and the company is
     * submitted only when both are done.
     */
    public void onStartClick() {
        if (!baseInfoDone) {
            openBaseInfo();
        } else if (!moreInfoDone) {
            openMoreInfo();
        } else {
            submitCompany();
        }
    }

    /**
     * Builds one update request from both sections' fields plus the common parameters. Logo and
     * license image are added only when the latest child result carried one, so an unchanged image
     * is not resent.
     */
    private void submitCompany() {
        Map<String, String> params = CommonParams.getCommonParams();
        //基本信息
        params.put("id", String.valueOf(company.getId()));
        params.put("name", company.getName());
        params.put("type", company.getType());
        params.put("typeIds", company.getTypeIds());
        params.put("userName", company.getUserName());
        params.put("phone", company.getPhone());
        params.put("email", company.getEmail());
        params.put("summary", company.getSummary());
        if (!hasAliYun) {
            params.put("flag", String.valueOf(company.getFlag()));
            params.put("aliyunAccount", company.getAliyunAccount());
        }
        if (logoChanged) {
            params.put("logo", company.getLogo());
        }
        //更多信息
        params.put("creditCode", company.getCreditCode());
        params.put("legalPerson", company.getLegalPerson());
        params.put("identityCode", company.getIdentityCode());
        params.put("provinceCode", company.getProvinceCode());
        params.put("provinceName", company.getProvinceName());
        params.put("city", company.getCity());
        params.put("cityName", company.getCityName());
        params.put("address", company.getAddress());
        if (licenseChanged) {
            params.put("licenseImage", company.getLicenseImage());
        }
        // applyAuthentication is started only from this success callback, so it never runs before
        // the update has answered.
        request(CompanyApi.getInstance().updateCompany(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                uploadAuthentication();
            }
        });
    }

    private void uploadAuthentication() {
        // Applies for authentication for the signed-in user. On success the local status becomes 1
        // and unsaved changes are cleared so no exit prompt appears. The company then goes back to
        // the caller under "CompanyVo" with RESULT_OK.
        int userId = UserVo.get(this).getId();
        request(CompanyApi.getInstance().applyAuthentication(userId,
                company.getId(),
                company.getFlag(),
                company.getAliyunAccount()),
                Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.show(CompanyAuthActivity.this, R.string.company_auth_upload);
                hasUnsavedChanges = false;
                company.setAuthenticateStatus(1);
                Intent intent = new Intent();
                intent.putExtra("CompanyVo", company);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base-info result. A non-empty returned logo replaces everything; otherwise the returned
        // object is taken but keeps the previous logo. Example: the stored logo is "a.png" and the
        // returned logo is empty, so the new company keeps "a.png", logoChanged stays false, and
        // submitCompany leaves it out.
        if (requestCode == 100
                && resultCode == RESULT_OK && data != null) {
            CompanyVo newData = data.getParcelableExtra("company");
            if (newData == null) {
                return;
            }
            //更新2-logo
            logoChanged = !TextUtils.isEmpty(newData.getLogo());
            if (logoChanged) {
                company = newData;
            } else {
                String localLogo = company.getLogo();
                company = newData;
                company.setLogo(localLogo);
            }

            // Any RESULT_OK return marks the section done and re-enables start, even where
            // applyCompanyState had disabled it.
            baseInfoDone = true;
            hasUnsavedChanges = true;
            startButton.setEnabled(true);
            refreshViews();
        } else if (requestCode == 200
                && resultCode == RESULT_OK && data != null) {
            CompanyVo newData = data.getParcelableExtra("company");
            if (newData == null) {
                return;
            }
            //更新2-licenseImage
            licenseChanged = !TextUtils.isEmpty(newData.getLicenseImage());
            if (licenseChanged) {
                company = newData;
            } else {
                String localLicense = company.getLicenseImage();
                company = newData;
                company.setLicenseImage(localLicense);
            }

            moreInfoDone = true;
            hasUnsavedChanges = true;
            startButton.setEnabled(true);
            refreshViews();
        }
        // The base class receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no pending edits the screen closes at once. Otherwise a dialog asks first: confirm
     * finishes without submitting, and cancel only dismisses.
     */
    protected void confirmExit() {
        if (!hasUnsavedChanges) {
            finish();
        } else {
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
                    CompanyAuthActivity.this.finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds the header back button on every start, so it goes through the same
        // unsaved-changes check as the back key.
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that confirmExit decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
