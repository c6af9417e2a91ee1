/*
 * Debug entry screen: when isIntercepted returns true it hides the login form and reloads user
 * info, otherwise it shows the form. The login button passes the typed credentials to LoginHelper,
 * and the other button opens ActiveOrderListActivity. As the LoginListener, it hides the form on
 * success and shows it again on failure.
 */
package com.brarevio.active.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.active.ActiveOrderListActivity;
import com.brarevio.active.R;

public class DebugMainActivity extends BaseActivity implements LoginHelper.LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_main);

        boolean isLogged = isIntercepted();
        if (isLogged) {
            findViewById(R.id.layout_login).setVisibility(View.GONE);
            LoginHelper.fetchUserInfo(this, this);
        } else {
            findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMainActivity.this, ActiveOrderListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void attemptLogin() {
        String username = ((EditText)findViewById(R.id.username)).getText().toString();
        String password = ((EditText)findViewById(R.id.password)).getText().toString();
        // LoginHelper rejects empty fields with a toast and makes no listener call, so the form
        // stays as it is.
        LoginHelper.login(this, username, password, this);
    }

    @Override
    public void onLoginSucceeded() {
        // Called only after both the login request and the user-info fetch succeed.
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        findViewById(R.id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailed() {
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
    }
}
