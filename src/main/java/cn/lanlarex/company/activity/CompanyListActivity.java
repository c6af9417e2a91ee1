/*
 * Shows the company list screen: after the layout is set, onReady sets the page title, keeps a
 * reference to the unread-notice badge and makes the notice row open the notice list through the
 * jump interceptor.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R2;

import com.lanlarex.jbInterceptor.JumpInterceptor;

public class CompanyListActivity extends BaseActivity implements View.OnClickListener {
    ImageView noReadBadge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_company_list);
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(R2.string.personal_company_title);
        noReadBadge = (ImageView) findViewById(R2.id.feed_notice_no_read);
        findViewById(R2.id.feed_notice_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The target is the interceptor's own scheme prefix followed by "noticeList", so the route
        // follows whatever prefix the interceptor is configured with.
        JumpInterceptor.getInstance().interceptPlain(this, JumpInterceptor.getInstance().getSchemePrefix() + "noticeList");
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchBackToFragments();
    }


    private void dispatchBackToFragments() {

    }
}
