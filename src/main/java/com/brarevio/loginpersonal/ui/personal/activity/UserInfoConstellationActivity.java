/*
 * Lets the user pick one constellation from a three-column grid and save it. The current value
 * arrives as the 1-based int extra "constellation", while the adapter is 0-based, so onReady
 * subtracts 1 and saveConstellation adds 1. Tapping the header's right area sends the value; on
 * success the activity sets RESULT_OK, which makes UserInfoActivity reload, refreshes the stored
 * user and finishes.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.ResourceIds.ArrayResources;
import com.brarevio.loginpersonal.ResourceIds.Ids;
import com.brarevio.loginpersonal.ResourceIds.Layouts;
import com.brarevio.loginpersonal.ResourceIds.Strings;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.personal.adapter.UserInfoConstellationAdapter;

import java.util.HashMap;

public class UserInfoConstellationActivity extends BaseActivity implements View.OnClickListener {
    TextView saveText;
    RecyclerView constellationList;
    LinearLayout saveLayout;
    private UserInfoConstellationAdapter constellationAdapter;
    /**
     * Written only by reloadUser; nothing in this class reads it back.
     */
    private UserVo user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.user_info_constellation_layout);
        initViews();
        initListeners();
        onReady();
    }

    private void initListeners() {
        saveLayout.setOnClickListener(this);
    }

    private void initViews() {
        saveText = (TextView) findViewById(Ids.head_right);
        constellationList = (RecyclerView) findViewById(Ids.uw_flow_layout);
        saveLayout = (LinearLayout) findViewById(Ids.head_right_layout);
    }

    @Override
    public void onReady() {
        super.onReady();
        // Must run after initViews, because it enables or disables the header views.
        refreshSaveButton();
        constellationList.setLayoutManager(new ABaseGridLayoutManager(this, 3));
        constellationAdapter = new UserInfoConstellationAdapter(this, getResources().getStringArray(ArrayResources.uw_constellation_string));

        // the extra is 1-based, the adapter position 0-based
        constellationAdapter.setSelected(getIntent().getIntExtra("constellation", 1) - 1);
        constellationAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any tap enables saving, even if refreshSaveButton disabled it at start.
                constellationAdapter.setSelected(position);
                saveLayout.setEnabled(true);
                saveText.setEnabled(true);
                constellationAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

        constellationList.setAdapter(constellationAdapter);
    }

    /**
     * A missing extra defaults to 1 and enables saving; only a passed value of 0 or less disables
     * it. For example, 0 also leaves the adapter selection at -1.
     */
    private void refreshSaveButton() {
        saveText.setText(getString(Strings.save));
        if (getIntent().getIntExtra("constellation", 1) > 0) {
            saveLayout.setEnabled(true);
            saveText.setEnabled(true);
        } else {
            saveLayout.setEnabled(false);
            saveText.setEnabled(false);
        }
    }

    public void saveConstellation() {
        onLoadStart();
        HashMap<String, String> params = new HashMap<String, String>();
        // Converts back to 1-based; for example, adapter position 4 is sent as "5".
        params.put("constellation", String.valueOf(constellationAdapter.getSelected() + 1));
        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                // setResult runs before finish so the caller receives RESULT_OK and reloads its
                // own copy.
                setResult(RESULT_OK);
                reloadUser();
                finish();
            }
        });
    }

    private void reloadUser() {
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                applyUser((UserVo) response);
            }

            public void applyUser(UserVo userVo) {
                user = userVo;
                UserManager.getInstance().saveUserInfo(user, UserInfoConstellationActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.head_right_layout) {
            saveConstellation();
        }
    }
}
