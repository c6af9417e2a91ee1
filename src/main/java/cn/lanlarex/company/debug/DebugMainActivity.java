/*
 * Debug entry screen that logs in with a typed username and password or, when the base activity
 * reports the launch as intercepted, skips the form and fetches user info right away. Both paths
 * go through LoginHelper with this activity as the callback. The login layout is hidden on success
 * and shown again on failure, and a separate button opens the company list.
 */
package cn.lanlarex.company.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.activity.CompanyListActivity;

public class DebugMainActivity extends BaseActivity implements LoginHelper.LoginCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_debug_main);

        // An intercepted launch hides the form up front; if the user-info fetch then fails,
        // onLoginFailed makes it visible again.
        if (isIntercepted()) {
            findViewById(R2.id.layout_login).setVisibility(View.GONE);

            LoginHelper.fetchUserInfo(this, this);
        } else {
            findViewById(R2.id.layout_login).setVisibility(View.VISIBLE);
        }

        findViewById(R2.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R2.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMainActivity.this, CompanyListActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R2.id.demandboard_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Both fields are read when the button is clicked; LoginHelper.login rejects an empty value
     * with a toast before any request is sent.
     */
    private void login() {
        String username = ((EditText) findViewById(R2.id.username)).getText().toString();
        String password = ((EditText) findViewById(R2.id.password)).getText().toString();

        LoginHelper.login(this, username, password, this);
    }

    /**
     * Called by LoginHelper only after the profile has been fetched and saved, not right after the
     * form login returns.
     */
    @Override
    public void onLoginSucceeded() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

        findViewById(R2.id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailed() {
        findViewById(R2.id.layout_login).setVisibility(View.VISIBLE);
    }
}
