/*
 * Web page screen built on WebBaseActivity with the web_layout layout. share collects the page's
 * share URL, title, description and thumbnail and opens MediaShareActivity for result 1036.
 * onActivityResult reloads the page when that request, or request 519, returns RESULT_OK.
 * loadTicketInfos posts ticket parameters and opens ActivitiesOrderConfirmActivity with the
 * returned TicketInfosVo.
 */
package com.brarevio.newBean.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.businessbase.webview.WebBaseActivity;

import com.brarevio.newBean.R;
import com.brarevio.newBean.manager.ActivitiesManager;
import com.brarevio.newBean.ui.activitys.ActivitiesOrderConfirmActivity;
import com.brarevio.newBean.ui.activitys.TicketInfosVo;
import com.brarevio.newBean.ui.home.MediaShareActivity;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends WebBaseActivity {
    public HashMap<String, Object> params = new HashMap<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadTicketInfos(Map<String, String> params) {
        // The callback is raw, so the response arrives as Object and is cast to TicketInfosVo.
        request(ActivitiesManager.getInstance().confirmTickets(params), TicketInfosVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object obj) {
                openOrderConfirm((TicketInfosVo) obj);
            }

            public void openOrderConfirm(TicketInfosVo ticketInfosVo) {
                Intent intent = new Intent(WebActivity.this, ActivitiesOrderConfirmActivity.class);
                intent.putExtra("ticketInfosVo", ticketInfosVo);
                WebActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1036 && resultCode == RESULT_OK) {
            // The two request codes reload by different routes: 1036 through webFragment's
            // WebView, 519 through reloadWebView.
            webFragment.getWebView().reload();
        }
        if (requestCode == 519) {
            if (resultCode == RESULT_OK) {
                reloadWebView();
            }
        }
    }

    @Override
    public void share(String[] images, String desc) {
        Intent intent = new Intent(this, MediaShareActivity.class);
        intent.putExtra("isSend", true);
        if (images != null && images.length > 0) {
            // thumbnailUrl changes only when images are given; otherwise the value already held is
            // sent.
            thumbnailUrl = TextFormatter.findImageUrl(images);
        }
        intent.putExtra("thumbnailImage", thumbnailUrl);
        // shareDesc is overwritten even when desc is null.
        shareDesc = desc;
        intent.putExtra("url", shareUrl);
        intent.putExtra("title", pageTitle);
        intent.putExtra("desc", shareDesc);
        startActivityForResult(intent, 1036);
        // The custom animation applies to the share screen that was just started.
        overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
    }

}
