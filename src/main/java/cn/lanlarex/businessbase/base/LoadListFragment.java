/*
 * Base fragment for a paged, pull-to-refresh list backed by a RecyclerView and a header/footer
 * adapter. initData finds the refresh layout, list and empty-state container, then initViews
 * builds the adapter, and onDataReady triggers the first refresh. Each load goes through the
 * subclass's loadData(page), whose callback reports back through onDataLoaded or, via
 * LoadListCallback, onLoadError. The shared page counter and the adapter's exhausted and loading
 * flags decide when onReachEnd may request the next page, and the footer state is switched as
 * loads start, fail or reach the last page.
 */
package cn.lanlarex.businessbase.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.refresh.RefreshLayoutFactory;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class LoadListFragment<T> extends BaseFragment implements
        ScrollListener, RefreshCallback {
    private static final String TAG = "LoadListFragment";

    protected MaterialRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected FrameLayout noDataLayout;

    /**
     * Created in initViews by the subclass's createAdapter; null before that.
     */
    private BaseListAdapter adapter;
    /**
     * The page number is 1-based. onRefresh sets it to 1, and only loadNextPage raises it.
     */
    private int page;// 分页加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R2.LayoutIds.fragment_load_list);
    }

    protected void setBackgroundColorRes(int color) {
        // Needs the root view, so call only after onCreateView has returned.
        getView().setBackgroundColor(getResources().getColor(color));
    }

    @Override
    public void initData() {
        noDataLayout = (FrameLayout) getView().findViewById(R2.IdIds.no_data_layout);
        recyclerView = (RecyclerView) getView().findViewById(R2.IdIds.list_view);
        refreshLayout = (MaterialRefreshLayout) getView().findViewById(R2.IdIds.refresh_layout);
        initViews();
    }


    /**
     * 数据准备完毕
     */
    @Override
    protected void onDataReady() {
        // Passes null because onRefresh does not use the layout argument; this starts page 1
        // without a pull gesture.
        this.onRefresh(null);
    }

    @Override
    public void initViews() {
        super.initViews();
        // These views come from the lookups in initData, so initViews must run after them. adapter
        // is created here; onDataLoaded, onLoadError and onRefresh dereference it and must
        // not run before this.
        addEmptyView();
        initRefresh();
        initRecyclerView();
    }

    /**
     * 添加空视图
     */
    private void addEmptyView() {
        // The subclass may return null to leave the empty-state container without extra content.
        View v = createExtraView(LayoutInflater.from(getContext()));
        if (v == null) {
            return;
        }
        noDataLayout.addView(v);
    }

    private void initRefresh() {
        refreshLayout.setRefreshStyle(RefreshLayoutFactory.getInstance().createLayout(getActivity()));
        refreshLayout.setMaterialRefreshListener(this);
    }

    private void initRecyclerView() {
        adapter = createAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        ABaseLinearLayoutManager layoutManager = new ABaseLinearLayoutManager(getActivity());
        layoutManager.setupHelper(recyclerView, this);
        return layoutManager;
    }

    private void loadNextPage() {
        // The page is raised before the request; if it fails, LoadListCallback lowers it again, so
        // the next scroll retries the same page.
        ++page;
        adapter.setFootState(-103);
        loadData(page);
    }

    /**
     * 数据加载成功
     */
    public void onDataLoaded(HttpResponse2<List<T>> list) {
        refreshLayout.finishRefresh();
        noDataLayout.setVisibility(View.GONE);

        // The footer is added on the first successful load. It is added again after updateNoDataView
        // removed it for an empty result.
        if (adapter.footerCount == 0) {
            adapter.addFooter();
        }
        // Page 1 replaces everything shown, which also covers a refresh after scrolling; later
        // pages append.
        if (page == 1) {
            // First page
            adapter.setItems(list.getResult());
        } else {
            adapter.addItems(list.getResult());
        }
        // Example: totalPage 3 and page 3 gives exhausted true, the footer switches to -104 and
        // onReachEnd stops asking; on page 2 more pages remain.
        adapter.exhausted = page >= list.getTotalPage();
        adapter.loading = false;
        if (adapter.exhausted) {
            adapter.setFootState(-104);
        }
        // Runs last, so an empty result hides the footer just added and shows the empty-state
        // container.
        updateNoDataView(adapter.getDataCount());
    }

    /**
     * 数据加载失败
     */
    protected void onLoadError(HttpError errorVo) {
        // The empty-state container is shown even when earlier pages are still on screen.
        adapter.setFootState(-102);
        refreshLayout.finishRefresh();
        noDataLayout.setVisibility(View.VISIBLE);
        getBaseActivity().showError(errorVo);
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh(MaterialRefreshLayout refreshLayout) {
        // Resets paging to page 1; the previous items stay until onDataLoaded replaces them.
        page = 1;
        adapter.setFootState(-103);
        loadData(page);
    }

    private void updateNoDataView(int count) {
        // Example: count 0 shows the container and removes the footer; count 5 hides the container
        // and keeps the footer.
        boolean empty = count == 0;
        noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            adapter.removeFooter();
        }
    }

    /**
     * 生成默认的无数据视图
     */
    protected View createNoDataView(LayoutInflater inflater) {
        // Inflated without a parent, then forced visible, with the default text and image filled
        // in.
        LinearLayout view = (LinearLayout) inflater.inflate(R2.LayoutIds.view_list_no_data, null);
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R2.IdIds.uw_no_data_text)).setText(getString(R2.string.base_list_no_data_default));
        ((ImageView) view.findViewById(R2.IdIds.uw_no_data_image)).setBackgroundResource(R2.drawable.base_list_no_order_default);
        return view;
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 加载数据
     */
    protected abstract void loadData(int page);

    protected abstract View createExtraView(LayoutInflater inflater);

    protected abstract Observable createPageRequest(int type);

    /**
     * 创建普通的RecyclerView.Adapter
     */
    protected abstract BaseListAdapter createAdapter();

    @Override
    public void onReachStart(RecyclerView parent) {
    }

    @Override
    public void onReachEnd(RecyclerView parent) {
        // Requests the next page only while the adapter is neither exhausted nor marked loading.
        if (!adapter.exhausted && !adapter.loading) {
            loadNextPage();
        }
    }

    @Override
    public void onReset() {

    }


    /**
     * Inner, non-static class so it can reach this fragment's page counter and onLoadError.
     */
    public abstract class LoadListCallback<T> extends SimpleCallback<T> {

        @Override
        public boolean onErrorr(HttpError error) {
            // Undoes the increment from loadNextPage; page 1 is never lowered, so a failed refresh
            // keeps page 1.
            if (page > 1) {
                --page;
            }
            onLoadError(error);
            return true;
        }
    }

    public static abstract class BaseListAdapter<T> extends BaseHeaderFootRecyclerAdapter {
        protected List<T> items;

        public List<T> getItems() {
            return items;
        }

        /**
         * 重置所有已经获取的数据
         */
        public void setItems(List<T> items1) {
            // Passing the adapter's own list returns early, because clearing it would also empty
            // the source; any other list is copied, so later changes to the caller's list are not
            // seen.
            if (this.items == items1) {
                return;
            }
            if (items == null) {
                items = new ArrayList<T>();
            } else {
                items.clear();
            }
            if (items1 != null) {
                this.items.addAll(items1);
            }
            notifyDataSetChanged();
        }

        /**
         * 增加数据
         */
        public void addItems(List<T> items1) {
            // Null or empty input changes nothing and sends no notification.
            if (items1 == null || items1.isEmpty()) {
                return;
            }
            if (items == null) {
                items = new ArrayList<T>();
            }
            this.items.addAll(items1);
            notifyDataSetChanged();
        }

        public void addItem(final T item) {
            if (item == null) {
                return;
            }
            if (items == null) {
                items = new ArrayList<T>();
            }
            this.items.add(item);
            notifyDataSetChanged();
        }

        public T getItem(int position) {
            // A position past the end throws from List.get; null comes back only while no item
            // list exists.
            return items == null ? null : items.get(position);
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -101 and -100 are the view types this adapter maps to footer and header; any other
            // type is an item type passed on to the subclass.
            switch (viewType) {
                case -101:
                    return createFootViewHolder(parent);
                case -100:
                    return createHeaderViewHolder(parent);
                default:
                    return createItemViewHolder(parent, viewType);
            }
        }

        public RecyclerView.ViewHolder createFootViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R2.LayoutIds.load_more_data, null);
            // Inflated without a parent, so layout params are set here to make the footer span the
            // full width.
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(v);
        }

        public abstract BaseHolder createItemViewHolder(ViewGroup parent, int viewType);

        protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
            // Null by default; a subclass that adds a header must override this.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case -100:
                    bindHeader(holder.itemView.getContext(), holder);
                    break;
                case -101:
                    bindFootView(holder.itemView.getContext(), holder);
                    break;
                default:
                    // The item index excludes headers: with one header, adapter position 3 binds
                    // item 2.
                    bindItem(holder, position - headerCount);
                    break;
            }
        }

        private void bindItem(RecyclerView.ViewHolder holder, int position) {
            BaseHolder holder1 = (BaseHolder) holder;
            holder1.setPosition(position);
            // Position and click listener are set on every bind because a holder can be reused for
            // another row.
            holder1.setItemClickListener(itemClickListener);
            bindItemViewHolder(holder1, position);
        }

        protected void bindHeader(Context context, RecyclerView.ViewHolder holder) {
            if (holder == null) {
                return;
            }
        }

        /**
         * 取position数据 绑定ViewHolder
         */
        public abstract void bindItemViewHolder(BaseHolder holder, int position);

    }


}
