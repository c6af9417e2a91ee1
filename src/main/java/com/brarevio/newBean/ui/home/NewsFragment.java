/*
 * Paged news list with pull-to-refresh and load-more. initData wires the views in initView, then
 * loadNews fetches the current page. A success goes to parseNews, which appends items and decides
 * whether more pages exist; a failure goes to onErrorr, which rolls page back. The fields page and
 * refreshing, and the list handed to NewsAdapter, are shared by the scroll listener, the refresh
 * callback and both response paths. Tapping a news item opens WebActivity with its details URL
 * under "url".
 */
package com.brarevio.newBean.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.GsonUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.manager.NewsManager;
import com.brarevio.newBean.ui.WebActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment implements RefreshCallback {

    private static final String TAG = "NewsFragment";

    @Bind(R.id.news_rv)
    RecyclerView mNewsRv;
    @Bind(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;

    private NewsAdapter newsAdapter;
    /**
     * Handed to NewsAdapter in initView. parseNews appends to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<NewsVo> newsList = new ArrayList<>();

    /**
     * Set by onRefresh and cleared in parseNews once the old items are dropped. The error path
     * reads it to decide whether to roll back page.
     */
    private boolean refreshing = false;
    /**
     * 1-based page to request. It is reset to 1 on refresh, incremented before a load-more and
     * decremented after a failed load-more, so the next scroll retries the same page: page 3
     * fails, goes back to 2, and the next onReachEnd asks for 3 again.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createView(inflater, container, R.layout.news_fragment_layout);
        // Fills the @Bind fields from rootView through NewsFragment$$ViewBinder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // Must come before loadNews, because the request callbacks use newsAdapter and
        // mRefreshLayout.
        initView();
        loadNews();
        getBaseActivity().onLoadStart();
    }

    private void initView() {
        mRefreshLayout.setRefreshStyle(new URLayout(getActivity()));
        mRefreshLayout.setMaterialRefreshListener(this);

        newsAdapter = new NewsAdapter(newsList);
        mNewsRv.setAdapter(newsAdapter);
        mNewsRv.setItemAnimator(new NoAlphaItemAnimator());
        newsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on positions that have no news item behind them.
                if (position>=newsList.size()){return;}
                Intent intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url",newsList.get(position).getDetailsUrl());
                startActivity(intent);
            }
        });


        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(getActivity());
        manager.setupHelper(mNewsRv, new ScrollListener() {
            @Override
            public void onReachStart(RecyclerView recyclerView) {
            }

            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                // load the next page unless everything is loaded or a load is running
                if (!newsAdapter.exhausted && !newsAdapter.loading) {
                    // Advanced before the request; onErrorr undoes this if the load fails.
                    page++;
                    newsAdapter.setFootState(-103);
                    loadNews();
                }
            }
        });
        mNewsRv.setLayoutManager(manager);
    }

    private void loadNews() {
        // Fetches the page as a raw String: success goes to parseNews, failure to onErrorr.
        getBaseActivity().request(NewsManager.getInstance().getNewsList(page),
                String.class, false, new SimpleCallback<String>() {
                    @Override
                    public void onResponse(String data) {
                        parseNews(data);
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        mRefreshLayout.finishRefresh();
                        // Only a failed load-more rolls back. A refresh always stays on page 1, so
                        // page never drops below 1.
                        if (!refreshing && page > 1) {
                            page--;
                        }
                        newsAdapter.setFootState(-102);
                        getBaseActivity().showError(error);
                        return true;
                    }
                });
    }

    private void parseNews(String result) {
        try {
            // Called on both the success and error paths, so the refresh indicator stops either
            // way.
            mRefreshLayout.finishRefresh();
            // Clearing here rather than in onRefresh keeps the old items on screen until
            // the new page arrives.
            if (refreshing) {
                newsList.clear();
                refreshing = false;
            }
            // The footer is added once, on the first successful parse.
            if (newsAdapter.footerCount == 0) {
                newsAdapter.addFooter();
            }
            JSONObject object = new JSONObject(result);
            // The "result" field is parsed with Gson as a list of NewsVo. The list may come back
            // null, so it is checked before addAll.
            ArrayList<NewsVo> list = GsonUtils.getGson().fromJson(object.optString("result"), new TypeToken<ArrayList<NewsVo>>() {
            }.getType());

            if (list != null) {
                newsList.addAll(list);
            }
            newsAdapter.notifyDataSetChanged();

            // optInt yields 0 when totalPage is missing, so page >= totalPage then holds and the
            // list counts as finished. Page 2 of 5 keeps loading; page 5 of 5 sets footer state
            // -104 and exhausted.
            int totalPage=object.optInt("totalPage");
            if (page >= totalPage) {
                newsAdapter.setFootState(-104);
            }
            // When exhausted is true, onReachEnd stops requesting pages.
            newsAdapter.exhausted = page >= totalPage;
            newsAdapter.loading = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Only marks a refresh here; newsList is cleared later in parseNews, when the first page
        // arrives.
        this.page = 1;
        refreshing = true;
        newsAdapter.setFootState(-103);
        loadNews();
    }
}
