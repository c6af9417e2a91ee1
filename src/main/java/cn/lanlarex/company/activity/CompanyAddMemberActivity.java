/*
 * Searches the users of one company, given by the "companyId" extra, lets the user pick members
 * through GroupAddAdapter and adds the picks to that company. onCreate reads the extras and the
 * signed-in user, then binds views, sets up the header and list, and attaches the search listeners
 * last. Typing and reaching the list end request pages that searchCallback merges into the shared
 * members list. The confirm button opens a dialog naming the picks; confirming sends their ids and
 * returns them as the "addMember" extra with RESULT_OK.
 */
package cn.lanlarex.company.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.GroupAddAdapter;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CompanyAddMemberActivity extends BaseActivity implements View.OnClickListener {
    TextView headTitle;
    TextView confirmView;
    EditText searchEdit;
    RecyclerView memberList;
    ImageView backImage;
    TextView cancelView;
    LinearLayout emptyView;
    Button clearButton;

    public int page = 1;
    private int pageSize = 10;
    /**
     * Shared with the adapter through setUsersAndSelected; the search callback and the text
     * watcher change it and then notify the adapter.
     */
    private ArrayList<UserVo> members = new ArrayList();
    private UserVo currentUser;
    /**
     * Users chosen so far, seeded from the "selected" extra and sent back as "addMember" after a
     * successful submit.
     */
    private ArrayList<UserVo> selected = new ArrayList();
    private GroupAddAdapter adapter;
    /**
     * When true, the next non-empty response clears members before appending to them.
     */
    public boolean replaceOnNext;
    private String from;
    private int companyId;
    SimpleCallback<HttpResponse2<ArrayList<UserVo>>> searchCallback = new SimpleCallback() {
        @Override
        public void onResponse(Object o) {
            handleResponse((HttpResponse2) o);
        }

        public void handleResponse(HttpResponse2<ArrayList<UserVo>> res) {
            // Only a non-empty page takes this branch. An empty or null one shows the empty view,
            // marks the footer with -104 and rewinds page to 1.
            if (res != null && res.getResult() != null && !res.getResult().isEmpty()) {
                memberList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (res.getResult() != null) {
                    if (replaceOnNext) {
                        replaceOnNext = false;
                        members.clear();
                    }

                    // last page reached
                    if (page >= res.getTotalPage()) {
                        adapter.setFootState(-104);
                    }

                    // The signed-in user is dropped from the rows by UserVo equality; List.remove
                    // removes only the first match.
                    members.addAll(res.getResult());
                    if (members.contains(currentUser)) {
                        members.remove(currentUser);
                    }
                }

                // Clearing loading lets onReachEnd request the next page.
                adapter.loading = false;
                adapter.notifyDataSetChanged();
            } else {
                memberList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                adapter.setFootState(-104);
                page = 1;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_group_add_member);
        this.from = this.getIntent().getStringExtra("from");
        this.companyId = this.getIntent().getIntExtra("companyId", 0);
        // The caller may pass no list; a null value is replaced below so that later size checks
        // and loops work.
        this.selected = this.getIntent().getParcelableArrayListExtra("selected");
        this.currentUser = UserVo.get(this);
        if (this.selected == null) {
            this.selected = new ArrayList();
        }

        // Views must be bound before the header and list are set up. initList must create the
        // adapter before the text watcher, which uses it, is attached.
        this.onReady();
        this.setUpHeader();
        this.initList();
        this.bindSearchListeners();
    }

    @Override
    public void onReady() {
        this.headTitle = (TextView) this.findViewById(R.id.head_title);
        this.confirmView = (TextView) this.findViewById(R.id.head_right);
        this.searchEdit = (EditText) this.findViewById(R.id.et_search_name);
        this.memberList = (RecyclerView) this.findViewById(R.id.rv);
        this.backImage = (ImageView) this.findViewById(R.id.head_view_back_image);
        this.cancelView = (TextView) this.findViewById(R.id.head_back_sign);
        this.emptyView = (LinearLayout) this.findViewById(R.id.no_search);
        this.clearButton = (Button) this.findViewById(R.id.et_search_delete);
        this.confirmView.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
    }

    private void bindSearchListeners() {
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions from the soft keyboard come without a key event
                if (event == null) {
                    return false;
                }
                int key = event.getKeyCode();
                // Enter is consumed and starts nothing; the text watcher runs each search.
                return key == KeyEvent.KEYCODE_ENTER;
            }
        });
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears the rows and starts again at page 1 with the full text.
                // Clearing the field instead empties and hides the list without a request.
                if (s.length() > 0) {
                    String key = searchEdit.getText().toString();
                    members.clear();
                    page = 1;
                    adapter.exhausted = false;
                    adapter.loading = false;
                    search(key);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    members.clear();
                    adapter.exhausted = false;
                    adapter.loading = false;
                    adapter.notifyDataSetChanged();
                    memberList.setVisibility(View.GONE);
                }

            }
        });
    }

    private void search(String key) {
        // A footer row is added only when none exists and more pages may remain, so repeated
        // searches do not stack footers.
        if (adapter.footerCount == 0 && !adapter.exhausted) {
            adapter.addFooter();
        }

        // The company id is sent as a one-element array together with the key and the current
        // page. The reply is parsed into a list of UserVo and handled by searchCallback.
        request(CompanyApi.getInstance().filterUsersInCompany(new int[]{this.companyId}, key, this.page, 2), (new TypeToken<HttpResponse2<ArrayList<UserVo>>>() {
        }).getType(), false, this.searchCallback);
    }

    private void initList() {
        // The adapter is given confirmView, which setUpHeader starts out unclickable and gray.
        this.adapter = new GroupAddAdapter(this, this.confirmView);
        this.adapter.setUsersAndSelected(this.members, this.selected);
        ABaseLinearLayoutManager llm = new ABaseLinearLayoutManager(this, ABaseLinearLayoutManager.VERTICAL, false);
        this.memberList.setLayoutManager(llm);
        this.memberList.setAdapter(this.adapter);
        llm.setupHelper(this.memberList, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView rv) {
                // Load-more reads the current search text rather than a stored keyword. It raises
                // page and sets footer state -103 before the request.
                if (!adapter.exhausted && !adapter.loading) {
                    ++page;
                    adapter.setFootState(-103);
                    String key = searchEdit.getText().toString();
                    search(key);
                }
            }

            @Override
            public void onReachStart(RecyclerView rv) {
            }
        });
    }

    public void setUpHeader() {
        this.headTitle.setText(this.getString(R.string.group_add_member));
        this.backImage.setVisibility(View.GONE);
        this.cancelView.setText(this.getString(R.string.cancel));
        this.cancelView.setVisibility(View.VISIBLE);
        this.cancelView.setTextColor(this.getResources().getColor(R.color.base_text_color_black));
        this.confirmView.setText(this.getString(R.string.confirm));
        this.confirmView.setTextColor(this.getResources().getColor(R.color.base_text_color_gray_light));
        // The confirm button starts out not clickable; onClick opens the dialog only when it is
        // clicked.
        this.confirmView.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.et_search_delete) {
            this.searchEdit.setText("");
        } else if (id == R.id.head_right) {
            this.showConfirmDialog();
        }

    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.group_add_member_ensure));
        builder.setMessage(this.buildConfirmMessage());
        builder.setPositiveButton(this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CompanyAddMemberActivity.this.submitMembers();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private String buildConfirmMessage() {
        StringBuffer msg = new StringBuffer();

        // Example: with 12 selected users, indexes 0 to 9 each add "@name ", and index 10 appends
        // the fixed suffix and stops, so at most ten names appear.
        for (int i = 0; i < this.selected.size(); ++i) {
            if (i >= 10) {
                msg.append("等");
                break;
            }

            msg.append("@");
            msg.append(CompanyUtils.getDisplayName(this.selected.get(i)));
            msg.append(" ");
        }

        // Line breaks in display names are removed so that the dialog message stays on one line.
        return msg.toString().replace("\n", "");
    }

    private void submitMembers() {
        // More than 200 selected users are refused with a toast and no request is sent; exactly
        // 200 is allowed.
        if (selected.size() > 200) {
            ToastUtils.show(this, R.string.company_add_member_max);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (UserVo user : selected) {
            // Ids are sent as strings, in the order of the selected list.
            ids.add(String.valueOf(user.getId()));
        }
        request(CompanyApi.getInstance().addCompanyUserList(companyId, ids), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                Intent i = new Intent();
                i.putExtra("addMember", selected);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public boolean onErrorr(HttpError error) {
                // Error code -3 sets result code -3 and finishes. showError still runs for every
                // error, and returning true marks the error as handled.
                super.onErrorr(error);
                if (error.getCode() == -3){
                    setResult(-3);
                    finish();
                }
                showError(error);
                return true;
            }
        });
    }
}
