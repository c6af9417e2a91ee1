/*
 * Shows the user's notices in a pull-to-refresh list and lets the header's right button clear them
 * all. loadNotices fetches through NoticeApi and, on success, clears and refills the notices list
 * in place, then notifies the adapter. The list is changed in place because the adapter was handed
 * this same list object. A load runs on create, on every resume, on pull-to-refresh, after a
 * clear-all succeeds, and on a result with request code 2050.
 */
package com.brarevio.newBean.ui.notice;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.NoticeListBinding;
import com.brarevio.newBean.ui.notice.beans.NoticeVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoticeListActivity extends BaseActivity {

    ArrayList<NoticeVo> notices = new ArrayList<>();
    NoticeListBinding binding;
    private NoticeListAdapter adapter;
    /**
     * Passed to request on each load, then set to true. Only the first load after creation and
     * each pull-to-refresh pass false.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onReady must run before loadNotices because it creates the adapter that the load's
        // success callback notifies.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_list);
        onReady();
        loadNotices();
    }

    private void loadNotices() {

        HashMap<String, String> params = new HashMap<>();
        request(NoticeApi.getInstance().
                        getNotices(params),
                new TypeToken<ArrayList<NoticeVo>>() {
                }.getType(), refreshing,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object result) {
                        showNotices((ArrayList<NoticeVo>)result);
                    }

                    public void showNotices(ArrayList<NoticeVo> list) {
                        notices.clear();
                        notices.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is finished on both success and error, so a failed
                        // load still stops it.
                        binding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        binding.refreshLayout.finishRefresh();
                        showError(httpError);
                    }
                });
        // Set only after request has been called, so the call above still received the old value.
        refreshing = true;
    }

    @Override
    public void onReady() {
        binding.headBinding.title.setText(getString(R.string.group_notice));

        binding.headBinding.rightText.setText(getString(R.string.group_read_all));
        // The header's right button starts non-clickable and greyed out. Its text view and its
        // layout are also handed to the adapter below.
        binding.headBinding.rightLayout.setClickable(false);
        binding.headBinding.rightText.setClickable(false);
        binding.headBinding.rightText.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));

        binding.refreshLayout.setRefreshStyle(new URLayout(this));
        binding.refreshLayout.setMaterialRefreshListener(new RefreshCallback() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Reset to false so the load triggered by a pull passes false to request.
                refreshing = false;
                loadNotices();
            }

            @Override
            public void onReset() {
            }
        });
        adapter = new NoticeListAdapter(this, notices,binding.headBinding.rightText,binding.headBinding.rightLayout);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.headBinding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no notices there is nothing to clear, so no request is sent.
                if (notices == null || notices.size() <= 0){
                    return;
                }
                // Unlike the list request, which sends an empty map, clear-all sends the common
                // parameters.
                Map<String, String> params = CommonParams.getCommonParams();
                request(NoticeApi.getInstance().clearAllNotices(params), Object.class,
                        new SimpleCallback() {
                            @Override
                            public void onResponse(Object response) {
                                // Reloads after a successful clear so the list matches the server
                                // again.
                                loadNotices();
                            }
                        });
            }
        });

        binding.headBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2050){
            loadNotices();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a fresh start loads twice: first with
        // refreshing false, then with it true.
        loadNotices();
    }
}
