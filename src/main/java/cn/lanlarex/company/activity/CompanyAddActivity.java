/*
 * Searches companies by keyword as the user types and shows the paged results in a list, opening
 * CompanyMainActivity for a tapped company. Text changes, pull-to-refresh and reaching the list
 * end all lead into search, which requests one page and hands the reply to searchCallback. The
 * activity and adapter share the companies list, the page counter and the adapter's exhausted and
 * loading flags. resetPaging must run before a first-page search so that the reply replaces the
 * rows instead of being appended.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyAddAdapter;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.ViewUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CompanyAddActivity extends BaseActivity implements View.OnClickListener {
    EditText searchEdit;
    RelativeLayout searchLayout;
    RecyclerView companyList;
    MaterialRefreshLayout refreshLayout;
    LinearLayout emptyView;
    Button clearSearchButton;
    /**
     * Current result page, starting at 1; load-more raises it and resetPaging sets it back to 1.
     */
    public int page = 1;
    private CompanyAddAdapter adapter;
    /**
     * Set by resetPaging so that the next successful response replaces the list instead of
     * appending to it; cleared once that response is applied.
     */
    private boolean resetOnLoad;
    private String keyword;
    /**
     * The same list instance is handed to the adapter, so changes made here, followed by
     * notifyDataSetChanged, are what the list shows.
     */
    private ArrayList<CompanyVo> companies = new ArrayList();
    private SimpleCallback<HttpResponse2<ArrayList<CompanyVo>>> searchCallback = new SimpleCallback() {
        @Override
        public void onResponse(Object o) {
            handleResponse((HttpResponse2<ArrayList<CompanyVo>>) o);
        }

        public void handleResponse(HttpResponse2<ArrayList<CompanyVo>> res) {
            // The refresh spinner is stopped first for every response, including empty ones.
            refreshLayout.finishRefresh();
            // A null or empty page, whether from the server or from the blank-keyword shortcut in
            // search, hides the list and shows the empty view, dropping any rows already loaded.
            if (res == null || res.getResult() == null || res.getResult().isEmpty()) {
                companyList.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                companies.clear();
            } else {
                if (resetOnLoad) {
                    resetOnLoad = false;
                    companies.clear();
                }
                companies.addAll(res.getResult());
                // last page reached
                if (page >= res.getTotalPage()) {
                    // Example: with page 3 and totalPage 3 the footer gets state -104; with page 2
                    // the footer is left as it is.
                    adapter.setFootState(-104);
                }
                if (companies.isEmpty()) {
                    companyList.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    companyList.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_add_layout);
        onReady();

    }

    @Override
    public void onReady() {
        searchEdit = (EditText) findViewById(R.id.et_search_name);
        searchLayout = (RelativeLayout) findViewById(R.id.group_search_layout);
        companyList = (RecyclerView) findViewById(R.id.company_recycler_view);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        emptyView = (LinearLayout) findViewById(R.id.no_search);
        clearSearchButton = (Button) findViewById(R.id.et_search_delete);
        findViewById(R.id.company_add_cancel).setOnClickListener(this);
        findViewById(R.id.et_search_delete).setOnClickListener(this);
        companyList.setVisibility(View.GONE);
        ViewUtils.setupEditText(searchEdit, this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions from the soft keyboard come without a key event
                if (event == null) {
                    return false;
                }
                int key = event.getKeyCode();
                // Enter from a hardware key is consumed and starts nothing, since searching is
                // driven by text changes instead.
                if (key == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts from page 1 and queries with the full current text, so the
                // reply replaces the old rows. Clearing the text empties the list locally without
                // a request.
                if (s.length() > 0) {
                    String key = searchEdit.getText().toString();
                    resetPaging();
                    clearSearchButton.setVisibility(View.VISIBLE);
                    search(key);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    companies.clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setRefreshStyle(new URLayout(this));
        refreshLayout.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onReset() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh reruns the last keyword from page 1, so the reply replaces the
                // list.
                resetPaging();
                repeatSearch();

            }
        });
        adapter = new CompanyAddAdapter(this, companies);
        // The footer row is added once here; handleResponse and onReachEnd change its state
        // through setFootState.
        adapter.addFooter();
        final ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this, ABaseLinearLayoutManager.VERTICAL, false);
        companyList.setLayoutManager(manager);
        manager.setupHelper(companyList, new ScrollListener() {

            @Override
            public void onReachEnd(RecyclerView rv) {
                // The adapter's exhausted and loading flags skip the request while a page is
                // pending or after the last page. The page number is raised before the request and
                // resetOnLoad stays false, so the reply is appended.
                if (!adapter.exhausted && !adapter.loading) {
                    page++;
                    adapter.setFootState(-103);
                    repeatSearch();
                }
            }

            @Override
            public void onReachStart(RecyclerView rv) {

            }
        });
        companyList.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CompanyAddActivity.this, CompanyMainActivity.class);
                // Sends the tapped company's id from the shared list as the "id" extra.
                intent.putExtra("id", companies.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

    }

    private void search(String keyword) {
        // The keyword is kept so that refresh and load-more repeat the same query.
        this.keyword = keyword;
        // A keyword of only spaces makes no request: an empty response is built and passed
        // straight to the callback, which shows the empty view.
        if (keyword != null && keyword.trim().length() > 0) {
            request(CompanyApi.getInstance().filterCompany(page, keyword), new TypeToken<HttpResponse2<ArrayList<CompanyVo>>>() {
            }.getType(), false, searchCallback);
        } else {
            HttpResponse2<ArrayList<CompanyVo>> res = new HttpResponse2<>();
            res.setResult(new ArrayList<CompanyVo>());
            searchCallback.onResponse(res);
        }
    }

    private void repeatSearch() {
        search(keyword);
    }

    /**
     * Must run before a new first-page search: it rewinds page, arms resetOnLoad and clears the
     * adapter's exhausted and loading flags so that load-more can fire again.
     */
    private void resetPaging() {
        page = 1;
        resetOnLoad = true;
        adapter.exhausted = false;
        adapter.loading = false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.company_add_cancel) {
            finish();
        } else if (id == R.id.et_search_delete) {
            // Setting empty text runs the text watcher's empty branch, which clears the rows and
            // hides the clear button.
            searchEdit.setText("");
            companyList.setVisibility(View.GONE);
        }

    }
}
