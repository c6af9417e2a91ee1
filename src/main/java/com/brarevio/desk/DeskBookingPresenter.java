/*
 * Loads the user's visit orders page by page into DeskBookingAdapter and drives a pull-to-refresh
 * view. The constructor requests page 1 immediately. loadPage records the requested page in
 * currentPage and, if the request fails, restores the earlier value only when no newer request has
 * replaced it. Each response also posts a "noData" flag on LiveDataBus for the empty state.
 */
package com.brarevio.desk;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;

import com.google.gson.reflect.TypeToken;
import com.xxwei.wpulltorefresh.WPullToRefresh;

import java.util.ArrayList;

public class DeskBookingPresenter {
    int currentPage = 1;
    DeskBookingAdapter adapter;
    private WPullToRefresh refreshLayout;
    private BaseActivity activity;

    public DeskBookingPresenter(BaseActivity activity) {
        this.activity = activity;
        adapter = new DeskBookingAdapter();
        loadPage(1);
    }

    public DeskBookingAdapter getAdapter() {
        return adapter;
    }

    public void loadPage(final int page) {
        // The previous page is captured so a failed load can roll back. For example, moving from
        // page 2 to page 3 and failing puts currentPage back to 2.
        final int previousPage = this.currentPage;
        this.currentPage = page;
        // Refreshing from page 1 re-enables load-more, which is switched off once the last page is
        // reached.
        if(page == 1 && refreshLayout != null){
            refreshLayout.setAllowLoadMore(true);
        }
        activity.request(DeskApiClient.getInstance().fetchOrders(page),
                new TypeToken<HttpResponse2<ArrayList<DeskOrderVo>>>() {
                }.getType(), new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((HttpResponse2<ArrayList<DeskOrderVo>>) o);
                    }

                    public void handleResponse(HttpResponse2<ArrayList<DeskOrderVo>> response) {
                        // noData is true only when page 1 comes back null or empty. An empty later
                        // page does not trigger the empty state.
                        if (page == 1 && (response == null || response.getResult() == null || response.getResult().isEmpty())) {
                            LiveDataBus.getInstance().getLiveData("noData")
                                    .postValue(true);
                        } else {
                            LiveDataBus.getInstance().getLiveData("noData")
                                    .postValue(false);
                        }
                        if(response != null) {
                            adapter.setOrders(page, response.getResult());
                        }
                        // Reaching the server's totalPage stops further loading. For example, with
                        // totalPage 3, a response for page 3 disables load-more.
                        if(response != null && page == response.getTotalPage())
                            refreshLayout.setAllowLoadMore(false);
                        refreshLayout.reset();
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        refreshLayout.reset();
                        // The rollback happens only if currentPage still equals this request's
                        // page, so an error from an older request cannot undo a newer request's
                        // page number.
                        if (currentPage == page) {
                            currentPage = previousPage;
                        }
                        return super.onErrorr(error);
                    }
                });
    }

    public void setRefreshLayout(WPullToRefresh refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
