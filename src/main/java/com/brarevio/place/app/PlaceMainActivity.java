/*
 * Shows a one-button screen whose tap opens the shared web activity, handing it a fixed listing
 * URL as the "url" extra.
 */
package com.brarevio.place.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.webview.WebBaseActivity;

import com.brarevio.place.PlaceResource;

public class PlaceMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PlaceResource.layout.place_layout);

        findViewById(PlaceResource.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlaceMainActivity.this, WebBaseActivity.class);
                // The query already contains source=app, so WebPresenter.callMethod would return
                // this URL as it is instead of appending its own parameters.
                intent.putExtra("url","http://203.0.113.10:10083/leasePlace/getListPage?source=app&channel=3&version=1_1_0&lang=zh_CN");
                startActivity(intent);
            }
        });
    }
}
