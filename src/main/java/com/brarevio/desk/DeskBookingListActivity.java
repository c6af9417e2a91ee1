/*
 * Hosts the booking list. A DeskBookingPresenter supplies the adapter and drives paging, and the
 * pull-to-refresh layout calls back into it. A bus value under noData toggles the header layout.
 */
package com.brarevio.desk;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.refresh.LoadMoveLayout;
import cn.lanlarex.businessbase.refresh.NBGifLayout;

import com.brarevio.desk.databinding.ListBinding;
import com.xxwei.wpulltorefresh.RefreshListener;

public class DeskBookingListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this, R.layout.desk_booking_list_layout);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterHelper=new DeskBookingPresenter(this);
        // The adapter comes from the presenter, so data loaded by the presenter reaches the list
        // without this activity handling it.
        binding.recyclerView.setAdapter(adapterHelper.getAdapter());
        adapterHelper.setRefreshLayout(binding.refreshLayout);
        binding.refreshLayout.setHeaderView(new NBGifLayout(this));
        binding.refreshLayout.setFooterView(new LoadMoveLayout(this));
        binding.refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, while load more asks for the page after currentPage
                // as the presenter tracks it.
                adapterHelper.loadPage(1);
            }

            @Override
            public void onLoadMore() {
                adapterHelper.loadPage(adapterHelper.currentPage+1);
            }
        });
        LiveDataBus.getInstance().getLiveData("noData", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // True shows the header; false removes it from the layout with GONE.
                binding.headLayout.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Kept as fields because the listener and observer above use them after onCreate returns.
     */
    ListBinding binding;
    DeskBookingPresenter adapterHelper;
}
