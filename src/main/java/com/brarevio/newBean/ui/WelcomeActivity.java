/*
 * Launch screen: it sets the welcome layout through data binding, initializes Fresco, then hands
 * off to AdvertManager, which later goes to MainActivity. readLaunchUrl picks the launch URL,
 * which is passed to MainActivity as the "scheme" extra, and a GuideActivity intent is registered
 * with AdvertManager.
 */
package com.brarevio.newBean.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lanlarex.advert.AdvertManager;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.Logger;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.BindingBase;
import com.brarevio.newBean.ui.home.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

public class WelcomeActivity extends BaseActivity {

    private BindingBase binding;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logStep("WelcomeActivity onCreate");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        // The milliseconds spent on Fresco setup and the status bar become the delay passed on; 40
        // ms elapsed gives toMainDelay(40, ...).
        long startTime = System.currentTimeMillis();
        Fresco.initialize(getApplicationContext());
        setStatusBarDark(false);
        // 判断是否显示广告活动
        launchMain(System.currentTimeMillis() - startTime);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.logStep("WelcomeActivity onResume");
    }

    private void launchMain(long delay) {
        readLaunchUrl();
        Intent intent = new Intent(this, MainActivity.class);
        // url stays null when the intent carries neither a "url" extra nor data.
        intent.putExtra("scheme", url);
        Intent guide = new Intent(this, GuideActivity.class);
        AdvertManager.getInstance().setGuideIntent(guide);
        prepareLaunch();
        AdvertManager.getInstance().toMainDelay(delay, this, intent);
    }

    private void readLaunchUrl() {

        // A "url" extra takes priority over the intent's data URI.
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            return;
        }

        //scheme处理
        url = getIntent().getDataString();
        if (TextUtils.isEmpty(url)) {

            return;
        }
        url = url.replace("://com.brarevio.newBean/", "://");

    }

    private void prepareLaunch() {
    }

    @Override
    public void onReady() {

    }
}
