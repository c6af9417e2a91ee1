/*
 * Confirms that the password was reset and, on a tap, routes to the login screen through
 * JumpInterceptor using its scheme prefix plus "login". FLAG_ACTIVITY_CLEAR_TOP is added to the
 * Intent handed to the interceptor, and this screen finishes itself.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import com.brarevio.loginpersonal.ResourceIds;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class GetBackPwdSuccessActivity extends BaseActivity {
    private TextView loginView, headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.activity_get_back_pwd_success);
        initViews();
        bindLoginClick();
    }

    private void bindLoginClick() {
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // CLEAR_TOP makes Android reuse a login activity already in the task and drop the
                // screens above it, if the interceptor launches with this Intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                JumpInterceptor.getInstance().interceptWithIntent(GetBackPwdSuccessActivity.this,
                        JumpInterceptor.getInstance().getSchemePrefix() + "login", intent);
                finish();
            }
        });
    }

    private void initViews() {
        loginView = (TextView) findViewById(ResourceIds.IdResources.login);
        headTitle = (TextView) findViewById(ResourceIds.IdResources.head_title);
    }
}
