/*
 * Shows the registration agreement in a WebView, loaded from the server base URL with
 * "regAgreement" appended, under a title set from register_protocol_text2.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.ApiUrls;

import com.brarevio.loginpersonal.ResourceIds;

public class Loginuwprotocolctivity extends BaseActivity {
     TextView titleView;
     private WebView protocolWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.activity_loginuwprotocolctivity);
        titleView = findViewById(ResourceIds.IdResources.head_title);

        protocolWebView =findViewById(ResourceIds.IdResources.webview_login_protocol);
        // The address is built from ApiUrls.serverUrl, so it points at the same server as other
        // calls that use that constant.
        protocolWebView.loadUrl(ApiUrls.serverUrl+"regAgreement");
        protocolWebView.getSettings().setJavaScriptEnabled(true);

        titleView.setText(ResourceIds.Strings.register_protocol_text2);
    }
}
