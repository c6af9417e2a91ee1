/*
 * Shows the about screen, fills in the app's version name once at creation, and sets the screen
 * title on every resume.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.AppRestarter;
import cn.lanlarex.www.utils.Logger;

import com.brarevio.loginpersonal.ResourceIds;

public class AboutActivity extends BaseActivity {

    /**
     * Log tag for the debug line written during onCreate.
     */
    private String tag = "NewsFragment";
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.about_layout);
        Logger.debug(tag, "onCreateView() enter");
        showVersion();
    }

    /**
     * Fills the version label, formatting the app version name into the about_verson string.
     */
    private void showVersion() {
        // The view is looked up after setContentView, so the lookup finds the inflated label.
        versionView = (TextView) findViewById(ResourceIds.IdResources.about_verson);
        String info = getString(ResourceIds.Strings.about_verson, AppRestarter.getVersionName(this));
        versionView.setText(info);
    }

    @Override protected void onResume() {
        setTitleRes(ResourceIds.Strings.personal_about_text);
        super.onResume();
    }
}
