/*
 * Opens the space list for one city. The city comes from the intent or falls back to a default
 * code. An optional space id makes the presenter load that space's detail as well. The presenter
 * is then refreshed for the selected city, and its adapter fills the list.
 */
package com.brarevio.desk;

import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;

import com.brarevio.desk.databinding.HeadListBaseBinding;

public class DeskListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this, R.layout.desk_list_layout);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        DeskListPresenter presenter = new DeskListPresenter(this);
        CityVo cityVo = getIntent().getParcelableExtra("CityVo");
        String spaceId = getIntent().getStringExtra("spaceId");
        if(!TextUtils.isEmpty(spaceId)){
            presenter.loadSpaceDetail(spaceId);
        }
        // A missing city and a city without a code both end up with the same default code, so the
        // presenter always has a non-empty code when refresh runs.
        if (cityVo == null) {
            cityVo = new CityVo();
            cityVo.setCityCode("110000");
        }
        if (TextUtils.isEmpty(cityVo.getCityCode())) {
            cityVo.setCityCode("110000");
        }
        presenter.selectedCity = cityVo;
        presenter.refresh();
        binding.headViewBack.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
        binding.recyclerView.setAdapter(presenter.getAdapter());
    }

    HeadListBaseBinding binding;
}
