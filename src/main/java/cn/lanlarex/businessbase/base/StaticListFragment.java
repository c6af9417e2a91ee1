/*
 * Base fragment for a list whose items are handed over all at once, without paging, reusing
 * LoadListFragment's layout and adapter type. initData finds the views, and initViews sets up the
 * refresh layout, an optional extra view in the empty-state container and the RecyclerView. Items
 * arrive through the public data field or setData before the view exists, or through setData and
 * onDataLoaded afterwards, and each path ends in updateEmptyState. A refresh calls the
 * onRefreshData hook, and pulling by finger stays off unless a subclass enables it.
 */
package cn.lanlarex.businessbase.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.refresh.RefreshLayoutFactory;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class StaticListFragment<T> extends BaseFragment implements BaseRecyclerAdapter.ItemClickListener, RefreshCallback {
    private static final String TAG = "StaticListFragment";

    /**
     * Read by initRecyclerView, so data set before the view is created is still shown.
     */
    public List<T> data;
    protected MaterialRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected FrameLayout noDataLayout;

    /**
     * Null until initViews; setData checks for that.
     */
    public LoadListFragment.BaseListAdapter adapter;
    private BaseRecyclerAdapter.ItemClickListener itemListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R2.LayoutIds.fragment_load_list);
    }

    @Override
    public void initData() {
        noDataLayout = (FrameLayout) getView().findViewById(R2.IdIds.no_data_layout);
        recyclerView = (RecyclerView) getView().findViewById(R2.IdIds.list_view);
        refreshLayout = (MaterialRefreshLayout) getView().findViewById(R2.IdIds.refresh_layout);
        initViews();
    }

    @Override
    public void initViews() {
        initRefreshLayout();
        // The extra view is added before the list is set up, so the first updateEmptyState call
        // already shows it when there are no items.
        addExtraView();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshStyle(RefreshLayoutFactory.getInstance().createLayout(getActivity()));
        refreshLayout.setMaterialRefreshListener(this);
        refreshLayout.setCanFingerRefresh(isFingerRefreshEnabled());
    }


    private void addExtraView() {
        View v = createExtraView(LayoutInflater.from(getContext()));
        if (v == null) {
            return;
        }
        noDataLayout.addView(v);
    }

    private void initRecyclerView() {
        adapter = createAdapter();
        adapter.setItems(data);
        // The footer state is set once here; no code in this class changes it afterwards.
        adapter.setFootState(-104);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());

        recyclerView.setLayoutManager(createLayoutManager());

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        // The decoration is optional; a subclass returns one from createItemDecoration.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        //初始化空视图
        updateEmptyState(adapter.getDataCount());
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new ABaseLinearLayoutManager(getActivity());
    }

    public void setData(List<T> data) {
        this.data = data;
        // Before initViews only the field is stored, for initRecyclerView to pick up.
        if (adapter != null) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();

            updateEmptyState(adapter.getDataCount());
        }
    }

    public void updateEmptyState(int count) {
        boolean empty = count == 0;
        // Example: count 0 shows the empty-state container and count 3 hides it; unlike
        // LoadListFragment the footer is left in place.
        noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 生成默认的无数据视图
     */
    protected View createNoDataView(LayoutInflater inflater) {
        LinearLayout view = (LinearLayout) inflater.inflate(R2.LayoutIds.view_list_no_data, null);
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R2.IdIds.uw_no_data_text)).setText(getString(R2.string.base_list_no_data_default));
        ((ImageView) view.findViewById(R2.IdIds.uw_no_data_image)).setBackgroundResource(R2.drawable.base_list_no_order_default);
        return view;
    }


    public LoadListFragment.BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh(MaterialRefreshLayout refreshLayout) {
        // Only onDataLoaded and onLoadError finish the refresh indicator, so an onRefreshData
        // override should end in one of them.
        onRefreshData();
    }

    /**
     * 数据加载成功
     */
    public void onDataLoaded(ArrayList<T> list) {
        refreshLayout.finishRefresh();
        noDataLayout.setVisibility(View.GONE);
        // setItems copies the list into the adapter's own list and notifies.
        adapter.setItems(list);
        updateEmptyState(adapter.getDataCount());
    }

    /**
     * 数据加载失败
     */
    protected void onLoadError(HttpError errorVo) {
        refreshLayout.finishRefresh();
        // Shown even if earlier items are still on screen.
        noDataLayout.setVisibility(View.VISIBLE);
        getBaseActivity().showError(errorVo);
    }

    @Override
    public void onReset() {

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onItemClick(int position) {
        // Forwarded only when a listener is set; otherwise the click is dropped.
        if (itemListener != null) itemListener.onItemClick(position);
    }

    @Override
    public boolean onItemLongClick(int position) {
        if (itemListener != null) {
            return itemListener.onItemLongClick(position);
        }
        // Returns false when no listener is set.
        return false;
    }

    protected View createExtraView(LayoutInflater inflater) {
        return null;
    }

    public boolean isFingerRefreshEnabled() {
        // Passed to setCanFingerRefresh; false by default, so a subclass overrides it to allow
        // pulling to refresh.
        return false;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected abstract LoadListFragment.BaseListAdapter createAdapter();

    protected void onRefreshData() {

    }


    /**
     * No page bookkeeping is needed here, so an error only goes to onLoadError.
     */
    public abstract class StaticLoadCallback<T> extends SimpleCallback<T> {

        @Override
        public boolean onErrorr(HttpError error) {
            onLoadError(error);
            return true;
        }
    }

    /**
     * Adapter of a static list. initAdapter gives it the header row that a subclass builds in
     * createHeaderViewHolder and fills in bindHeader.
     */
    public static abstract class BaseListAdapter<T> extends LoadListFragment.BaseListAdapter<T> {

        protected void initAdapter() {
            addHeader();
        }
    }
}
