/*
 * Runs a two-step claim of an existing company, whose id arrives in the "id" extra. The identity
 * step (CompanyClaimRealActivity, request 100) and the job step (CompanyClaimJobActivity, request
 * 200) each return strings that are stored in fields and set realDone or jobDone. refreshStatus
 * then redraws both status rows and the main button. The main button opens the first unfinished
 * step and, once both are done, submits everything through CompanyApi.applyClaim, then toasts,
 * sets RESULT_OK and finishes.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.utils.ToastUtils;

public class CompanyClaimActivity extends BaseActivity implements View.OnClickListener{

    TextView headTitle;

    LinearLayout realInfoLayout;

    LinearLayout jobInfoLayout;

    TextView startInputButton;

    ImageView realImage;

    TextView realName;

    TextView realTerm;

    ImageView jobImage;

    TextView jobName;

    TextView jobTerm;

    private int claimId; //申请认领的companyId

    /**
     * Set only by a RESULT_OK result from the matching step and never cleared, so a finished step
     * stays finished.
     */
    private boolean realDone = false;
    private boolean jobDone = false;

    String userName; //真实姓名
    String identityCode; //身份证号码
    String mobile;  //手机号码
    String identityImage; //身份证照片
    String cardImage; //名片
    String companyName;  //公司名称
    String department;  //所属部门
    String position;  //职位名
    /**
     * Local image paths returned by the two steps. They are passed back when a step is reopened so
     * it can restore its preview.
     */
    String identityLocal;
    String cardLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_company_claim);
        // Defaults to 0 when the caller passes no "id".
        claimId = getIntent().getIntExtra("id",0);
        // onReady is called directly, after setContentView, so the view lookups find the inflated
        // layout.
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        bindHeadClicks();
        headTitle = (TextView) findViewById(R2.id.head_title);
        realInfoLayout = (LinearLayout) findViewById(R2.id.company_claim_real_info);
        jobInfoLayout = (LinearLayout) findViewById(R2.id.company_claim_job_info);
        startInputButton = (TextView) findViewById(R2.id.company_claim_start_input);

        //status
        realImage = (ImageView) findViewById(R2.id.company_claim_real_img);
        realName = (TextView) findViewById(R2.id.company_claim_real_name);
        realTerm = (TextView) findViewById(R2.id.company_claim_real_term);
        jobImage = (ImageView) findViewById(R2.id.company_claim_job_img);
        jobName = (TextView) findViewById(R2.id.company_claim_job_name);
        jobTerm = (TextView) findViewById(R2.id.company_claim_job_term);


        headTitle.setText(R2.string.company_claim_title);

        findViewById(R2.id.company_claim_real_info).setOnClickListener(this);
        findViewById(R2.id.company_claim_job_info).setOnClickListener(this);
        findViewById(R2.id.company_claim_start_input).setOnClickListener(this);
    }

    /**
     * Not called from onReady, so the first state of the rows and button comes from the layout
     * itself. Example: with realDone true and jobDone false, the real row shows completed and the
     * button reads continue-input.
     */
    private void refreshStatus(){
        realImage.setSelected(realDone);
        realName.setTextColor(getResources().getColor(realDone?R2.color.base_text_color_black:R2.color.base_text_color_gray_light));
        realTerm.setText(realDone?R2.string.company_completed:R2.string.company_claim_real_info_hint);
        jobImage.setSelected(jobDone);
        jobName.setTextColor(getResources().getColor(jobDone?R2.color.base_text_color_black:R2.color.base_text_color_gray_light));
        jobTerm.setText(jobDone?R2.string.company_completed:R2.string.company_claim_job_info_hint);

        if(!realDone&&!jobDone){
            startInputButton.setText(R2.string.company_claim_start_input);
        }else{
            if(realDone&&jobDone){
                startInputButton.setText(R2.string.company_claim_apply);
            }else{
                startInputButton.setText(R2.string.company_claim_continue_input);
            }
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R2.id.company_claim_real_info){
            openRealClaim();
        }else if(id == R2.id.company_claim_job_info){
            openJobClaim();
        }else if(id == R2.id.company_claim_start_input){
            onStartClaim();
        }
    }

    public void openRealClaim() {
        Intent intent = new Intent(this,CompanyClaimRealActivity.class);
        // Extras are sent only after the step has been completed once, so the first visit opens a
        // blank form.
        if(realDone){
            intent.putExtra("userName",userName);
            intent.putExtra("identityCode",identityCode);
            intent.putExtra("mobile",mobile);
            intent.putExtra("identityImage",identityImage);
            intent.putExtra("identityLocal",identityLocal);
        }
        startActivityForResult(intent,100);
    }

    public void openJobClaim(){
        Intent intent = new Intent(this,CompanyClaimJobActivity.class);
        if(jobDone){
            intent.putExtra("companyName",companyName);
            intent.putExtra("department",department);
            intent.putExtra("position",position);
            intent.putExtra("cardImage",cardImage);
            intent.putExtra("cardLocal",cardLocal);
        }
        startActivityForResult(intent,200);
    }

    /**
     * Always leads the user through the identity step first, then the job step, and submits only
     * when both are done.
     */
    public void onStartClaim(){
        if(!realDone){
            openRealClaim();
        }else{
            if(!jobDone){
                openJobClaim();
            }else{
                submitClaim();
            }
        }
    }

    private void submitClaim(){
        // The applicant id comes from the signed-in user, and claimId is the company being
        // claimed.
        int id = UserVo.get(this).getId();
        request(CompanyApi.getInstance().applyClaim(id,userName,identityCode,mobile,identityImage,
                cardImage,claimId,companyName,department,position,3,0), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                ToastUtils.show(CompanyClaimActivity.this,R2.string.company_claim_success);
                CompanyClaimActivity.this.setResult(Activity.RESULT_OK);
                CompanyClaimActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are stored before super is called. A cancel or missing data leaves the earlier
        // answers and flags unchanged.
        if(requestCode == 100&&resultCode == Activity.RESULT_OK&& data!=null){
            userName = data.getStringExtra("userName");
            identityCode = data.getStringExtra("identityCode");
            mobile = data.getStringExtra("mobile");
            identityImage = data.getStringExtra("identityImage");
            identityLocal = data.getStringExtra("identityLocal");
            realDone = true;
            refreshStatus();
        }else if(requestCode == 200&&resultCode == Activity.RESULT_OK&& data!=null){
            companyName = data.getStringExtra("companyName");
            department = data.getStringExtra("department");
            position = data.getStringExtra("position");
            cardImage = data.getStringExtra("cardImage");
            cardLocal = data.getStringExtra("cardLocal");
            jobDone = true;
            refreshStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
