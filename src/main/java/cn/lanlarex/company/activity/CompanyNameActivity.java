/*
 * Lets the user edit a company name while showing matching companies as they type, then either
 * returns the name or saves it. onCreate reads the "CompanyVo" and "name" extras. onReady then
 * binds the views and wires the text watcher, the paged suggestion list and the save area, and
 * setUpHeader colours the save button from the starting keyword. Each non-empty edit calls
 * resetPaging and then searchCompany, whose answers pass through searchCallback into the shared
 * results list that the adapter draws. Scrolling to the end raises pageIndex and asks for the next
 * page of the same keyword.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanySearchAdapter;
import cn.lanlarex.company.models.CompanySearchVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class CompanyNameActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView saveButton;
    EditText nameEdit;
    TextView limitText;
    RecyclerView recyclerView;
    LinearLayout saveLayout;
    /**
     * Holds the name the save click uses and the term further pages are fetched with;
     * searchCompany overwrites it on every search and onClick sets it to the trimmed field text.
     */
    private String keyword;
    private CompanyVo companyVo;

    private CompanySearchAdapter adapter;

    /**
     * Page asked for next, starting at 1; resetPaging puts it back to 1 and onReachEnd raises it
     * before each further request.
     */
    public int pageIndex = 1;
    /**
     * The adapter is built on this very list, so it is cleared and filled in place and never
     * replaced.
     */
    private ArrayList<CompanySearchVo.ResultBean> results = new ArrayList<>();
    /**
     * Set by resetPaging so that the first non-empty answer after a new keyword replaces results
     * instead of appending to them.
     */
    private boolean resetting;
    /**
     * Raised on each reset; a request keeps the value it started with, and searchCompany drops its
     * answer if a newer reset came first.
     */
    private int searchGeneration;

    /**
     * Save is clickable and coloured only when the starting keyword is neither null nor empty;
     * opened without a "name" extra, the button stays grey and ignores clicks until text is typed.
     */
    private void setUpHeader() {
        titleView.setText(R.string.company_name);
        saveButton.setText(R.string.save);
        if (keyword != null && !"".equals(keyword)) {
            saveLayout.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.company_save));
        } else {
            saveLayout.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);
        // Either extra may be absent; a null companyVo makes the save click hand the typed name
        // back instead of saving it.
        companyVo = getIntent().getParcelableExtra("CompanyVo");
        keyword = getIntent().getStringExtra("name");
        // onReady must run before setUpHeader because the header views are only looked up there.
        onReady();
        setUpHeader();
    }

    @Override
    public void onClick(View v) {
        ViewUtils.hideKeyboard(nameEdit, this);
        // The trimmed text becomes the saved name, so "  abc  " is handed back or stored as "abc".
        keyword = nameEdit.getText().toString().trim();
        if (companyVo == null) {
            Intent intent = new Intent();
            intent.putExtra("companyName", keyword);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // When opened from CompanyBaseInfoActivity, the edited CompanyVo is only returned to the
        // caller and the server is not called; any other caller has the name saved through
        // submitName.
        String from = getIntent().getStringExtra("from");
        if (TextUtils.equals(CompanyBaseInfoActivity.class.getName(), from)) {
            companyVo.setName(keyword);
            Intent intent = new Intent();
            intent.putExtra("CompanyVo", companyVo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            submitName();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        titleView = (TextView) findViewById(R.id.head_title);
        saveButton = (TextView) findViewById(R.id.head_right);
        nameEdit = (EditText) findViewById(R.id.company_name_et);
        limitText = (TextView) findViewById(R.id.tv_num_limit);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        saveLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        findViewById(R.id.head_right_layout).setOnClickListener(this);

        // The company's name fills the field first, and a non-null "name" extra then overwrites
        // it, so the extra wins when both are given.
        if (companyVo != null) {
            nameEdit.setText(companyVo.getName());
            nameEdit.setSelection(companyVo.getName().length());
        }
        if (keyword != null) {
            nameEdit.setText(keyword);
            limitText.setText(getString(R.string.company_name_et_num, String.valueOf(keyword.length())));
            nameEdit.setSelection(keyword.length());
        } else {
            limitText.setText(getString(R.string.company_name_et_num, String.valueOf(0)));
        }

        ViewUtils.showKeyboard(nameEdit, this);

        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes Enter key events so they do not act on the field; every other editor
                // action returns false and keeps its default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        recyclerView.setVisibility(View.GONE);

        if (companyVo != null) {
            // When getIsAuthenticate() is 1 the name is locked: the field is disabled and the save
            // area is hidden.
            nameEdit.setEnabled(companyVo.getIsAuthenticate() != 1);
            saveLayout.setVisibility(companyVo.getIsAuthenticate() == 1 ? View.GONE : View.VISIBLE);

        }

        // Caps input at 35 characters, but the counter shows the trimmed length, so it can read
        // less than the characters in the field.
        ViewUtils.setMaxLength(nameEdit, 35);
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so a field holding only spaces counts as 0 and takes the
                // empty branch.
                int length = s.toString().trim().length();
                limitText.setText(getString(R.string.company_name_et_num, String.valueOf(length)));
                if (length > 0) {
                    recyclerView.setVisibility(View.VISIBLE);

                    recyclerView.setHasFixedSize(true);

                    saveLayout.setClickable(true);
                    // The search is sent with the untrimmed text, while the length check above
                    // used the trimmed one.
                    String keyword = nameEdit.getText().toString();
                    saveButton.setTextColor(getResources().getColor(R.color.company_save));
                    // The reset must come first so the new request carries page 1 and a fresh
                    // generation, and any answer still pending for the old keyword is ignored.
                    resetPaging();
                    searchCompany(keyword);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    saveLayout.setClickable(false);
                    saveButton.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
                    // Clearing in place keeps the list the adapter holds valid.
                    results.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter = new CompanySearchAdapter(this, results);
        adapter.addFooter();
        ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this, ABaseLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setupHelper(recyclerView, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                // Skips the request while the adapter is flagged exhausted or loading, so reaching
                // the end repeatedly does not run ahead of the pages.
                if (adapter.exhausted || adapter.loading) {
                    return;
                }
                pageIndex++;
                // footer state: loading the next page
                adapter.setFootState(-103);
                // Fetches the raised pageIndex with the stored keyword; with no reset pending, the
                // answer is appended to results.
                reloadSearch();
            }

            @Override
            public void onReachStart(RecyclerView recyclerView) {
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(CompanyNameActivity.this, CompanyMainActivity.class);
                // pos indexes results directly, so it relies on row positions matching the list
                // order.
                intent.putExtra("id", results.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(int pos) {
                return false;
            }
        });

    }


    /**
     * Handles search answers; requests reach it only through the generation check in
     * searchCompany, and a blank term reaches it directly with an empty result.
     */
    SimpleCallback<HttpResponse2<ArrayList<CompanySearchVo.ResultBean>>> searchCallback = new SimpleCallback() {
        @Override
        public void onResponse(Object var) {
            handleResult((HttpResponse2<ArrayList<CompanySearchVo.ResultBean>>) var);
        }

        public void handleResult(HttpResponse2<ArrayList<CompanySearchVo.ResultBean>> result) {
            // A null or empty answer clears results and hides the list, whatever page was asked
            // for.
            if (result == null || result.getResult() == null || result.getResult().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                results.clear();
            } else {
                if (resetting) {
                    resetting = false;
                    results.clear();
                }
                results.addAll(result.getResult());
                // For example, pageIndex 3 with getTotalPage() 3 switches the footer to the
                // no-more-pages state.
                if (pageIndex >= result.getTotalPage()) {
                    // footer state: no more pages
                    adapter.setFootState(-104);
                }
                if (results.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Runs on both branches so the adapter redraws after every answer.
            adapter.notifyDataSetChanged();
        }
    };

    private void searchCompany(String key) {
        // Stores the term so that reloadSearch can ask for further pages of the same search.
        keyword = key;
        if (keyword != null && keyword.trim().length() > 0) {
            Type type = new TypeToken<HttpResponse2<ArrayList<CompanySearchVo.ResultBean>>>() {
            }.getType();

            // Captured now and compared when the answer arrives; a request started at generation 4
            // is dropped if a later edit has raised the counter to 5.
            final int generation = searchGeneration;
            request(CompanyApi.getInstance().filterCompany(pageIndex, keyword),
                    type, false, new SimpleCallback() {
                        @Override
                        public void onResponse(Object var) {
                            // Responses started before the latest resetPaging are ignored.
                            if (generation == searchGeneration) {
                                searchCallback.onResponse((HttpResponse2<ArrayList<CompanySearchVo.ResultBean>>) var);
                            }
                        }
                    });
        } else {
            // A blank term sends no request and feeds an empty result straight to the handler,
            // which clears and hides the list.
            HttpResponse2<ArrayList<CompanySearchVo.ResultBean>> result = new HttpResponse2<>();
            result.setResult(new ArrayList<CompanySearchVo.ResultBean>());
            searchCallback.onResponse(result);
        }
    }

    private void reloadSearch() {
        String key = keyword;
        searchCompany(key);
    }

    /**
     * Prepares a fresh search: resetting makes the next answer replace results, the raised
     * generation discards older answers, and clearing the adapter flags lets scrolling load pages
     * again.
     */
    private void resetPaging() {
        resetting = true;
        searchGeneration++;
        pageIndex = 1;
        adapter.exhausted = false;
        adapter.loading = false;
    }


    /**
     * The name is set on companyVo before the request goes out, so the local object already holds
     * it whatever the server answers.
     */
    private void submitName() {

        companyVo.setName(keyword);
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("name", keyword);
        params.put("id", String.valueOf(companyVo.getId()));
        // Only on success is companyVo returned to the caller, with type 2562.
        request(CompanyApi.getInstance().updateCompany(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object var) {
                Intent intent1 = new Intent();
                // tells the caller that the company data changed
                intent1.putExtra("type", 2562);
                intent1.putExtra("CompanyVo", companyVo);
                setResult(RESULT_OK, intent1);

                ToastUtils.show(CompanyNameActivity.this, R.string.shop_cart_edit);
                finish();
            }

            @Override
            public boolean onErrorr(HttpError e) {
                super.onErrorr(e);
                // An error code of -3 ends the screen with result code -3; showError still runs
                // afterwards.
                if (e.getCode() == -3) {
                    setResult(-3);
                    finish();
                }
                CompanyNameActivity.this.showError(e);
                return true;
            }
        });
    }

}
