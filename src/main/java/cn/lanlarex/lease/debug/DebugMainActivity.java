/*
 * Debug entry screen that lets a developer sign in and jump straight into three lease screens.
 * When isIntercepted() returns true, the login form is hidden and the stored session is refreshed
 * through LoginHelper.fetchUserInfo; otherwise the form is shown. The activity is its own
 * LoginHelper.LoginCallback, so both the login request and the user-info request end by hiding or
 * showing the same layout_login view.
 */
package cn.lanlarex.lease.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.lease.DeskLongCancelListActivity;
import cn.lanlarex.lease.DeskLongOrderListActivity;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;

public class DebugMainActivity extends BaseActivity implements LoginHelper.LoginCallback {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_main);
        //如果已经登陆
        if (isIntercepted()) {
            findViewById(R.id.layout_login).setVisibility(View.GONE);
            // Passes itself as the callback, so a failed refresh brings the login form back
            // through onLoginFailed.
            LoginHelper.fetchUserInfo(DebugMainActivity.this, this);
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
                Intent intent = new Intent(DebugMainActivity.this, LongRentWorkstageDetailActivity.class);
                // The id is put as a String extra, so the receiving screen has to read it with the
                // String getter; reading it as an int would give the default value.
                intent.putExtra("workStageId", "90121");
                startActivity(intent);
            }
        });

        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMainActivity.this, DeskLongOrderListActivity.class);
                // Unlike workStageId, companyId is put as an int, so the receiver has to use
                // getIntExtra.
                intent.putExtra("companyId", 131);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMainActivity.this, DeskLongCancelListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void attemptLogin() {
        // Field text is read at click time. Empty values are rejected inside LoginHelper.login
        // with a toast, and then neither callback method runs.
        LoginHelper.login(this, ((EditText) findViewById(R.id.username)).getText().toString(),
                ((EditText) findViewById(R.id.password)).getText().toString(), this);
    }

    @Override
    public void onLoginSucceeded() {
        // Reached only after both the login request and the user-info request succeed, because
        // LoginHelper calls this from the user-info response.
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        findViewById(R.id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailed() {
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
    }
}
