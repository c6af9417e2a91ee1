/*
 * Shows national dialing codes in groups and hands the tapped code back to the caller. onCreate
 * binds the views, lets onReady create an empty list and an adapter over it, then requests the
 * codes. The response callback flattens each group into that same list as a header row followed by
 * its codes, then refreshes the adapter. A tap stores the code under "USER_INFO" /
 * "USER_INFO_PHONE_CODE" in preferences and finishes with RESULT_OK.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.adapter.ChooseCountryAdapter;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.bean.ChooseCountryVo;
import com.brarevio.loginpersonal.ui.login.bean.NationalCodeListVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChooseCountryActivity extends BaseActivity {
    private ChooseCountryAdapter adapter;
    RecyclerView recyclerView;
    TextView titleView;
    private ArrayList<NationalCodeListVo> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.choose_country_layout);
        initViews();
        // onReady must run before loadCountryCodes, because the response callback appends to
        // countryList and notifies the adapter that onReady creates.
        onReady();
        loadCountryCodes();

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(ResourceIds.IdResources.recycleView);
        titleView = (TextView) findViewById(ResourceIds.IdResources.head_title);
    }

    @Override
    public void onReady() {
        super.onReady();
        titleView.setText(ResourceIds.Strings.choose_country_title);
        recyclerView.setHasFixedSize(true);
        // Replaces the field's initial list. The adapter, the click handler and the response
        // callback all share this instance, so it must not be reassigned after the adapter is
        // built.
        countryList = new ArrayList<NationalCodeListVo>();
        adapter = new ChooseCountryAdapter(countryList, this);
        recyclerView.setLayoutManager(new ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the flattened list that the adapter displays, so header rows
                // and code rows share one index space.
                NationalCodeListVo vo = countryList.get(position);
                // The chosen code travels through preferences, not through the result Intent. The
                // caller reads this same key after it gets RESULT_OK.
                SpUtils.put(ChooseCountryActivity.this, "USER_INFO", "USER_INFO_PHONE_CODE", vo.getNationalCode());
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }

    public void loadCountryCodes() {

        request(LoginRepository.getInstance().getNationalCodes(), new TypeToken<ArrayList<ChooseCountryVo>>() {
        }.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                showCountries((ArrayList<ChooseCountryVo>) o);
            }

            public void showCountries(ArrayList<ChooseCountryVo> countries) {
                if (countries == null) return;
                for (ChooseCountryVo data : countries) {
                    if (data == null) continue;
                    NationalCodeListVo vo = new NationalCodeListVo();
                    // Builds a header row of type 1 that carries the group's sorted value. For
                    // example, a group with three codes adds four rows: this header, then the
                    // three codes.
                    vo.setType(1);
                    vo.setSorted(data.getSorted());
                    countryList.add(vo);
                    if (data.getNationalCodeList() == null)
                        continue;
                    countryList.addAll(data.getNationalCodeList());
                }
                // The list is refreshed once, after every group has been appended. A null or empty
                // response leaves the list unchanged.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
