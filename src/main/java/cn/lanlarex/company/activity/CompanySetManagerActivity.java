/*
 * Lists a company's members in pages and lets the user make or remove managers after a
 * confirmation dialog. Rows come either from all members or from a keyword search, and searchMode
 * records which one reloadData repeats on pull-to-refresh or when scrolling reaches the end. Every
 * answer goes through listCallback, which fills the shared users list that the adapter draws.
 * resetPaging runs before each new search so the first answer replaces the old rows. Role changes
 * come in through onIndexChanged, and updateIdentity adjusts the local manager count and returns
 * the updated UserCompanyVo as the result.
 */
package cn.lanlarex.company.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanySetManagerAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CompanySetManagerActivity extends BaseActivity implements View.OnClickListener, OnIndexChangeListener {
    TextView titleView;
    EditText searchEdit;
    LinearLayout searchLayout;
    RecyclerView recyclerView;
    MaterialRefreshLayout refreshLayout;
    LinearLayout emptyView;
    Button clearButton;
    private CompanySetManagerAdapter adapter;
    /**
     * Taken from the extra in onCreate and sent with every request made here.
     */
    private int companyId;
    private UserCompanyVo userCompanyVo;
    /**
     * Page asked for next: onReachEnd raises it, a failed later page lowers it again in
     * listCallback, and resetPaging sets it back to 1.
     */
    public int page = 1;
    /**
     * The list the adapter draws; it is filled and cleared in place, and showConfirmDialog indexes
     * into it.
     */
    private ArrayList<UserVo> users = new ArrayList<>();
    // 1 lists all members, 0 filters them by keyword
    private int searchMode = 1;
    /**
     * Set by resetPaging so the next non-empty answer replaces users instead of appending.
     */
    private boolean resetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_set_manager_layout);
        // Here the "UserCompanyVo" extra is required, since its company id is read straight away.
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        companyId = userCompanyVo.getCompany().getId();
        onReady();
        setTitleText();
        setupSearch();
    }

    @Override
    public void onReady() {
        super.onReady();
        titleView = (TextView) findViewById(R.id.head_title);
        searchEdit = (EditText) findViewById(R.id.et_search_name);
        searchLayout = (LinearLayout) findViewById(R.id.group_search_layout);
        recyclerView = (RecyclerView) findViewById(R.id.company_recycler_view);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        emptyView = (LinearLayout) findViewById(R.id.no_search);
        clearButton = (Button) findViewById(R.id.et_search_delete);
        findViewById(R.id.et_search_delete).setOnClickListener(this);
        refreshLayout.setRefreshStyle(new URLayout(this));
        refreshLayout.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onReset() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout var) {
                // Pull-to-refresh starts over at page 1 in whichever mode was used last.
                resetPaging();
                reloadData();
            }
        });

        // Requests the first page of all members; its answer is handled through listCallback.
        loadAllMembers();

        adapter = new CompanySetManagerAdapter(this, users);
        adapter.addFooter();
        ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this, ABaseLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setupHelper(recyclerView, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                // Skips the request while the adapter is flagged exhausted or loading, so repeated
                // end-of-list events do not skip pages.
                if (adapter.exhausted || adapter.loading) {
                    return;
                }
                page++;
                // footer state: loading the next page
                adapter.setFootState(-103);
                reloadData();
            }

            @Override
            public void onReachStart(RecyclerView recyclerView) {
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Repeats the last kind of load at the current page; in search mode the keyword is read again
     * from the field.
     */
    private void reloadData() {
        if (searchMode == 1) {
            loadAllMembers();
        } else {
            String keyword = searchEdit.getText().toString();
            clearButton.setVisibility(View.VISIBLE);
            searchMembers(keyword);
        }
    }

    private void setupSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit restarts at page 1: text starts a search for it, and an empty field
                // goes back to listing all members.
                if (editable.length() > 0) {
                    String keyword = searchEdit.getText().toString();
                    resetPaging();
                    clearButton.setVisibility(View.VISIBLE);
                    searchMembers(keyword);
                } else {
                    resetPaging();
                    loadAllMembers();
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

    }

    private void resetPaging() {
        resetting = true;
        page = 1;
        adapter.exhausted = false;
        adapter.loading = false;
    }

    private void setTitleText() {

        titleView.setText(getString(R.string.group_admin_label));
    }

    @Override
    public void onClick(View v) {
        // Paging is reset before the field is emptied; the watcher then resets again and loads all
        // members.
        resetPaging();
        searchEdit.setText("");
    }

    public void loadAllMembers() {
        // Switches to list mode, so later refreshes and page loads also fetch all members.
        searchMode = 1;

        Type type = new TypeToken<HttpResponse2<ArrayList<UserVo>>>() {
        }.getType();
        request(CompanyApi.getInstance().getCompanyUsers(page, companyId), type, listCallback);
    }

    public void searchMembers(String keyword) {
        // Search mode is set even for a blank keyword, which sends no request and passes an empty
        // result to listCallback, so the empty view shows.
        searchMode = 0;
        if (keyword != null && keyword.trim().length() > 0) {
            Type type = new TypeToken<HttpResponse2<ArrayList<UserVo>>>() {
            }.getType();
            request(CompanyApi.getInstance().filterUsersInCompany(new int[]{companyId}, keyword, page, 1),
                    type, false, listCallback);
        } else {
            HttpResponse2<ArrayList<UserVo>> result = new HttpResponse2<>();
            result.setResult(new ArrayList<UserVo>());
            listCallback.onResponse(result);
        }
    }

    SimpleCallback listCallback = new SimpleCallback() {
        @Override
        public void onResponse(Object var) {
            handleResult((HttpResponse2<ArrayList<UserVo>>) var);
        }

        @Override
        public boolean onErrorr(HttpError e) {
            // The refresh indicator is stopped first so a failed pull does not keep spinning.
            refreshLayout.finishRefresh();
            // A further page that failed is asked for again on the next scroll to the end.
            if (page > 1) {
                page--;
            }
            adapter.loading = false;
            super.onErrorr(e);
            // An error code of -3 closes the screen with result code -3 after the default error
            // handling.
            if (e.getCode() == -3) {
                setResult(-3);
                finish();
            }
            return true;
        }

        public void handleResult(HttpResponse2<ArrayList<UserVo>> result) {
            refreshLayout.finishRefresh();
            // A null or empty answer shows the empty view and clears users, whatever page was
            // asked for.
            if (result == null || result.getResult() == null || result.getResult().isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                users.clear();
            } else {
                // A first page replaces users, so of several keywords typed quickly the last
                // answer stands. Later pages append.
                if (resetting || page == 1) {
                    resetting = false;
                    users.clear();
                }
                users.addAll(result.getResult());
                // loading is cleared here only when rows arrive; the error path clears it as well.
                adapter.loading = false;
                // For example, page 2 with getTotalPage() 2 switches the footer to the
                // no-more-pages state.
                if (page >= result.getTotalPage()) {
                    // footer state: no more pages
                    adapter.setFootState(-104);
                }

                if (users.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onIndexChanged(int index, int action) {
        showConfirmDialog(index, action);
    }

    private void showConfirmDialog(final int index, final int action) {
        // index must be a valid row in users. Action 1 uses the set-manager wording and confirm
        // button, and any other action uses the remove-manager wording and close button.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(action == 1 ? R.string.set_manager_message : R.string.set_cloes_manager_message, users.get(index).getRealname()))
                .setPositiveButton(action == 1 ? R.string.confirm : R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateIdentity(users.get(index), action);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel and dismissal both redraw the list from users, which neither path
                    // changes.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adapter.notifyDataSetChanged();
            }
        }).create().show();
    }

    public void updateIdentity(final UserVo user, final int action) {

        // On success, updates the local user and manager count to match the new role; on failure,
        // only redraws the list.
        request(CompanyApi.getInstance().updateCompanyUser(companyId, user.getId(), action), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object var) {
                // Action 1 sets the identity to 0 and raises the manager count by one, and action
                // 2 sets it to 1 and lowers the count, so a count of 3 becomes 4 or 2. Only these
                // two actions set a result with type 2562; action 3 just shows a message.
                if (action == 1) {
                    user.setCompanyIdentity(0);
                    userCompanyVo.setCompanyManagerCnt(userCompanyVo.getCompanyManagerCnt() + 1);
                    Intent intent1 = new Intent();
                    // tells the caller that the company data changed
                    intent1.putExtra("type", 2562);
                    intent1.putExtra("UserCompanyVo", userCompanyVo);
                    setResult(RESULT_OK, intent1);

                    ToastUtils.show(CompanySetManagerActivity.this, R.string.set_manager_success);
                } else if (action == 2) {
                    userCompanyVo.setCompanyManagerCnt(userCompanyVo.getCompanyManagerCnt() - 1);
                    Intent intent1 = new Intent();
                    intent1.putExtra("type", 2562);
                    intent1.putExtra("UserCompanyVo", userCompanyVo);
                    setResult(RESULT_OK, intent1);
                    user.setCompanyIdentity(1);
                    ToastUtils.show(CompanySetManagerActivity.this, R.string.remove_manager_success);
                } else if (action == 3) {
                    ToastUtils.show(CompanySetManagerActivity.this, R.string.remove_member);
                }


                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(HttpError e) {
                super.onErrorr(e);
                if (e.getCode() == -3) {
                    setResult(-3);
                    finish();
                }
                // The list is redrawn on failure too, so rows again reflect the unchanged users.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }
}
