/*
 * Shows the place list screen: a header with the booking date, a refresh view, and a RecyclerView
 * whose adapter and loading logic belong to PlaceListPresenter. onCreate wires the views to the
 * presenter, gives it the SpaceVo and CityVo from the intent, and starts the first reload. After
 * that, two LiveDataBus channels drive the screen: "time" rewrites the header date and "scrollTo"
 * moves the list to a given position.
 */
package com.brarevio.place;

import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.ScrollListener;

import com.brarevio.place.binding.PlaceListPageBinding;
import com.xxwei.wpulltorefresh.RefreshListener;

public class PlaceListActivity extends BaseActivity {

    PlaceListPresenter presenter;
    PlaceListPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.place_list_layout);
        // The presenter must exist before the header text, the observers and the listeners below
        // use it.
        presenter = new PlaceListPresenter(this);
        binding.headTitle.setText(presenter.formatBookDate(System.currentTimeMillis()));
        // The observer is registered with this activity as lifecycle owner, so date updates arrive
        // only while the activity is active.
        LiveDataBus.getInstance().<Long>getLiveData("time", Long.class)
                .observe(this, new android.arch.lifecycle.Observer<Long>() {
                    @Override
                    public void onChanged(Long aLong) {
                        setTime(aLong);
                    }

                    public void setTime(Long tdate){
                        binding.headTitle.setText(presenter.formatBookDate(tdate));
                    }
                });
        binding.headTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showDatePicker();
            }
        });

        presenter.setRefreshView(binding.refreshView);
        // Pull-to-refresh is turned off, so more rows come from the onReachEnd paging below.
        binding.refreshView.setAllowRefresh(false);
        binding.recyclerView.setAdapter(presenter.getAdapter());
        ABaseLinearLayoutManager mLayoutManager = new ABaseLinearLayoutManager(PlaceListActivity.this);
        mLayoutManager.setupHelper(binding.recyclerView, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                // The next page is fetched only while the adapter reports more data, using the
                // presenter's current page and city. For example, with presenter.page at 2 the
                // call requests page 3.
                if (presenter.getAdapter().hasMore()) {
                    presenter.loadPlacePage(presenter.page + 1, presenter.city);
                }
            }

            @Override
            public void onReachStart(RecyclerView recyclerView) {

            }
        });
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.refreshView.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }

            @Override
            public void onLoadMore() {

            }
        });

        SpaceVo spaceVo = getIntent().getParcelableExtra("SpaceVo");
        CityVo cityVo = getIntent().getParcelableExtra("CityVo");
        // A missing CityVo, or one with an empty code, falls back to the fixed code "110000". Past
        // these checks, presenter.city always holds a non-null city with a non-empty code.
        if (cityVo == null) {
            cityVo = new CityVo();
            cityVo.setCityCode("110000");
        }
        if (TextUtils.isEmpty(cityVo.getCityCode())) {
            cityVo.setCityCode("110000");
        }
        // Space and city are set before reload() so the first load uses them.
        presenter.setSpace(spaceVo);
        presenter.city = cityVo;
        presenter.reload();

        LiveDataBus.getInstance().<Integer>getLiveData("scrollTo",Integer.class).observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                scrollTo(integer);
            }

            public void scrollTo(Integer position){
                binding.recyclerView.scrollToPosition(position);
            }
        });

        // SRC_IN keeps the shape of the back button's background but paints it black.
        binding.headBack.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);

    }
}
