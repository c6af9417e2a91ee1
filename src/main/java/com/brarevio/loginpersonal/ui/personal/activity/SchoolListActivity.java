/*
 * Shows the user's school entries and opens SchoolEditActivity to add one (request 100) or edit
 * one (request 101, with its position); a confirmed long press deletes an entry. An edit result or
 * a successful delete replaces the list shown and refreshes the empty view. Any such change makes
 * finish report RESULT_OK to this screen's caller.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.personal.adapter.SchoolAdapter;
import com.brarevio.loginpersonal.ui.personal.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Map;

public class SchoolListActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {


    RecyclerView recyclerView;
    Button addButton;
    TextView headTitle;
    TextView emptyView;

    /**
     * Its item clicks and long presses arrive through onItemClick and onItemLongClick on this
     * activity.
     */
    SchoolAdapter adapter;

    private UserVo currentUser;
    //是否有修改，用来控制resultCode
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);

        bindViews();
        bindListeners();
        currentUser = UserManager.getInstance().loadUserInfo(this);
        onReady();
        refreshList();
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.school_rv);
        addButton = (Button) findViewById(R.id.school_add);
        headTitle = (TextView) findViewById(R.id.head_title);
        emptyView = (TextView) findViewById(R.id.school_empty);
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle.setText(R.string.school_title);
        adapter = new SchoolAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void refreshList() {
        adapter.setUniversities(currentUser.getUserUniversities());
        // The empty view shows only when the adapter has no items.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void openAddSchool() {
        Intent intent = new Intent(this, SchoolEditActivity.class);
        // Passes the whole list so the edit screen can append to it and return it.
        intent.putParcelableArrayListExtra("UserUniversityVoList", currentUser.getUserUniversities());
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: add and edit both return the full list, so replacing
        // currentUser's list works for either.
        if (resultCode == RESULT_OK) {
            ArrayList<UserUniversityVo> universities = data.getParcelableArrayListExtra("UserUniversityVoList");
            currentUser.setUserUniversities(universities);
            adapter.setUniversities(universities);
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            changed = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // RESULT_OK is set just before finishing, only after an edit result or a delete succeeded.
        if (changed)
            setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, SchoolEditActivity.class);
        intent.putParcelableArrayListExtra("UserUniversityVoList", currentUser.getUserUniversities());
        intent.putExtra("position", position);
        startActivityForResult(intent, 101);
    }

    @Override
    public boolean onItemLongClick(final int position) {
        DialogUtils.createAlertDialog(this, R.string.prompt, getString(R.string.school_delete_hint),
                getString(R.string.cancel), getString(R.string.confirm), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteUniversity(position);
                    }
                }).show();
        // Returning true consumes the long press.
        return true;
    }

    private void deleteUniversity(int position) {
        // The entry is removed from the local list before the request, so the server receives the
        // shortened list; the view refreshes only in onResponse.
        currentUser.getUserUniversities().remove(position);//只移除该项即可
        Map<String, String> params = UserManager.buildUserParams(currentUser, this);
        params.put("editUniversity", "1");
        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.show(SchoolListActivity.this, R.string.shop_address_list_delete_ok);
                adapter.setUniversities(currentUser.getUserUniversities());
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                changed = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.school_add) {
            openAddSchool();
        }
    }
}
