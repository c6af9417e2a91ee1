package cn.lanlarex.lease;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.lease.bean.DeskLongCancelVo;
import cn.lanlarex.urhttp.bean.HttpResponse2;

import java.util.List;

/**
 * Load callback for the cancellation list; it passes each page response straight to the fragment's
 * onDataLoaded.
 */
class DeskLongCancelListFragment$2
        extends LoadListFragment<DeskLongCancelVo>.LoadListCallback<HttpResponse2<List<DeskLongCancelVo>>> {
    final DeskLongCancelListFragment fragment;

    DeskLongCancelListFragment$2(DeskLongCancelListFragment fragment) {
        // LoadListCallback is an inner class of LoadListFragment, so its constructor needs the
        // fragment as the enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse2<List<DeskLongCancelVo>> response) {
        fragment.onDataLoaded(response);
    }
}
