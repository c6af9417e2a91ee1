package com.brarevio.place.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.place.PlaceOrderListActivity;
import com.brarevio.place.PlaceResource;

public class DebugMainActivity extends BaseActivity implements DebugLoginHelper.LoginCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PlaceResource.layout.activity_debug_main);

        if (isIntercepted()) {
            findViewById(PlaceResource.id.layout_login).setVisibility(View.GONE);
            DebugLoginHelper.checkLogin(this, this);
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

        DebugLoginHelper.login(this, ((EditText)findViewById(PlaceResource.id.username)).getText().toString(),((EditText)findViewById(PlaceResource.id.password)).getText().toString(),this);
    }

    @Override
    public void onLoginSuccess() {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        findViewById(PlaceResource.id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailure() {
        findViewById(PlaceResource.id.layout_login).setVisibility(View.VISIBLE);
    }
}
