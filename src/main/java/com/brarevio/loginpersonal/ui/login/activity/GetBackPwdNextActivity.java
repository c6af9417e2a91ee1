/*
 * Second step of password recovery: it reads a new password and sends it to the reset endpoint
 * together with the mobile number received from the first step. On success it opens the success
 * screen, clears the local login state through UserManager.logout, and closes itself. Only the
 * back image and the confirm view are wired, from the viewIds table.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.api.UserManager;

public class GetBackPwdNextActivity extends BaseActivity implements View.OnClickListener {
    TextView headTitle;
    EditText newPwdInput;
    Button clearButton;
    private String from;
    /**
     * Every id in this table gets this activity as its click listener in bindClickListeners. A new
     * id here also needs a branch in onClick.
     */
    int[] viewIds = {ResourceIds.IdResources.head_view_back_image, ResourceIds.IdResources.tv_sure};
    private String mobile;
    private String newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.activity_get_back_pwd_next);
        initViews();
        bindClickListeners();
        onReady();
        // The extras are read after onReady. That works because only resetPassword, which runs on
        // a click, uses mobile.
        from = getIntent().getStringExtra("from");
        mobile = getIntent().getStringExtra("mobile");
    }


    private void bindClickListeners() {
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    private void initViews() {
        headTitle = (TextView) findViewById(ResourceIds.IdResources.head_title);
        newPwdInput = (EditText) findViewById(ResourceIds.IdResources.et_new_pwd);
        clearButton = (Button) findViewById(ResourceIds.IdResources.pwd_clear);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.IdResources.head_view_back_image) {
            finish();
        } else if (id == ResourceIds.IdResources.tv_sure) {
            resetPassword();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle.setText(getString(ResourceIds.Strings.getBackPwd));
        ViewUtils.bindClearButton(newPwdInput, clearButton);
    }

    public void resetPassword() {
        newPwd = newPwdInput.getText().toString();
        // The password is sent exactly as typed, with no trimming or local checks.
        request(LoginRepository.getInstance().resetPassword(mobile, newPwd, this), Object.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        Intent intent = new Intent(GetBackPwdNextActivity.this, GetBackPwdSuccessActivity.class);
                        // The success screen is started before logout, and logout clears the
                        // stored session, token and cookies. The user must then sign in again with
                        // the new password.
                        startActivity(intent);
                        UserManager.getInstance().logout(GetBackPwdNextActivity.this);
                        finish();
                    }
                });
    }
}
