/*
 * Debug entry screen that either reuses an existing session or lets the user log in, then opens
 * the place order list when a button is tapped. The login form is hidden when isIntercepted()
 * returns true or a login succeeds, and it is shown again when a login fails. This activity is
 * passed to LoginHelper both as the context and as the LoginListener that receives the outcome.
 */
package com.brarevio.place.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.place.PlaceOrderListActivity;
import com.brarevio.place.PlaceResource;
import com.brarevio.active.debug.LoginHelper;

public class DebugMainActivity extends BaseActivity implements LoginHelper.LoginListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PlaceResource.layout.activity_debug_main);

        if (isIntercepted()) {
            findViewById(PlaceResource.id.layout_login).setVisibility(View.GONE);
            // With the form hidden, user info is fetched, and this activity serves as both the
            // context and the listener.
            LoginHelper.fetchUserInfo(this, this);
        } else {
            findViewById(PlaceResource.id.layout_login).setVisibility(View.VISIBLE);
        }

        findViewById(PlaceResource.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        findViewById(PlaceResource.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMainActivity.this,PlaceOrderListActivity.class);
                startActivity(intent);
            }
        });


    }

    private void doLogin() {

        // Both fields are read at click time; empty input is passed on as empty strings with no
        // check here.
        LoginHelper.login(this, ((EditText)findViewById(PlaceResource.id.username)).getText().toString(),((EditText)findViewById(PlaceResource.id.password)).getText().toString(),this);
    }

    @Override
    public void onLoginSucceeded() {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        findViewById(PlaceResource.id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailed() {
        // Makes the form visible again so credentials can be re-entered.
        findViewById(PlaceResource.id.layout_login).setVisibility(View.VISIBLE);
    }
}
