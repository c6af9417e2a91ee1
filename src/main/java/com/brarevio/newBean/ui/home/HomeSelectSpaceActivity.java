/*
 * Lets the user pick a space within a city, either from loaded spaces or from a nearby-POI search
 * driven by the search field. onCreate takes the CityVo extra into SpaceSelectViewModel when
 * present, loads spaces, shows the city name as the keyword and loads the stored space history.
 * Each text change or search key passes the current text and city to
 * CitySearchHelper.searchNearbyPois, with the view model's listener getting the results. A picker
 * result with request code 1 changes the city, reloads spaces, posts the city on the location key
 * this activity observes, and repeats the search when the adapter is in search mode. onDestroy
 * saves the space history.
 */
package com.brarevio.newBean.ui.home;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.HomeFragmentBinding2;
import com.brarevio.newBean.ui.home.viewModel.CitySearchHelper;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;
import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;

public class HomeSelectSpaceActivity extends BaseActivity {

    HomeFragmentBinding2 binding;
    SpaceSelectViewModel spaceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.home_select_space_layout);
        spaceViewModel = new SpaceSelectViewModel(this);
        Intent intent = getIntent();
        binding.setViewModel(spaceViewModel);
        SpaceVo spaceVo = intent.getParcelableExtra("SpaceVo");
        CityVo cityVo = intent.getParcelableExtra("CityVo");

        // The view model's city is replaced only when the extra is present; otherwise whatever
        // city it already holds stays.
        if (cityVo != null) {
            spaceViewModel.setCity(cityVo);
        }


        spaceViewModel.loadSpaces();

        // Read after the optional setCity, so the keyword shows the city passed in when there is
        // one.
        binding.setKeyword(spaceViewModel.getCity().getCityName());
        SearchHistoryManager.getInstance().loadSpaceHistory(this);
        binding.recyclerView.setAdapter(spaceViewModel.getAdapter());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.homeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.homeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides search results instead of searching, so clearing the text
                // brings back the regular list.
                if (s.length() == 0) {
                    spaceViewModel.hideSearchResults();
                    return;
                }
                // The keyword is given to the adapter before the search starts, so the adapter
                // already holds it when results reach the listener.
                spaceViewModel.getAdapter().setKeyword(String.valueOf(s));
                // The search is scoped to the view model's current city, so changing the city
                // changes the results for the same text.
                CitySearchHelper.getInstance().searchNearbyPois(HomeSelectSpaceActivity.this, spaceViewModel.getCity(), s.toString()
                        , spaceViewModel.getPoiSearchListener());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.homeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same trigger rule as the city screen: keyboard search action or hardware Enter,
                // with a null event allowed for keyboard actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (v.getText().length() == 0) {
                        spaceViewModel.hideSearchResults();
                    } else {
                        CitySearchHelper.getInstance().searchNearbyPois(HomeSelectSpaceActivity.this, spaceViewModel.getCity(), v.getText().toString()
                                , spaceViewModel.getPoiSearchListener());
                    }
                    ViewUtils.hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });

        // onActivityResult posts on this key after a city change, which moves the new city name
        // into the keyword here.
        LiveDataBus.getInstance()
                .getLiveData("location", CityVo.class)
                .observe(this, new Observer<CityVo>() {
                    @Override
                    public void onChanged(@Nullable CityVo cityVo) {
                        onLocation(cityVo);
                    }

                    public void onLocation(CityVo cityVo) {
                        binding.setKeyword(cityVo.getCityName());
                    }
                });

        LiveDataBus.getInstance()
                .getLiveData("noData", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean hasNoData) {
                        onNoData(hasNoData);
                    }

                    public void onNoData(Boolean hasNoData) {
                        // Only the empty-state layout reacts here; the list visibility is left to
                        // the view model.
                        binding.noAddressLayout.container.setVisibility(hasNoData ? View.VISIBLE : View.GONE);
                    }
                });
        LiveDataBus.getInstance()
                .getLiveData("search", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String keyword) {
                        onSearch(keyword);
                    }

                    public void onSearch(String keyword) {
                        // setText fires the TextWatcher above, so this event also starts a new
                        // search, or hides results when the keyword is empty.
                        binding.homeSearch.setText(keyword);
                    }
                });
        LiveDataBus.getInstance()
                .getLiveData("searchClear", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String keyword) {
                        onSearchClear(keyword);
                    }

                    public void onSearchClear(String keyword) {
                        // Emptying the field triggers onTextChanged with length 0, which hides the
                        // search results.
                        binding.homeSearch.setText("");
                    }
                });


    }

    @Override
    protected void onDestroy() {
        SearchHistoryManager.getInstance()
                .saveSpaceHistory(HomeSelectSpaceActivity.this);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 with data is handled.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            final CityVo cityVo = data.getParcelableExtra("CityVo");
            if (null != cityVo) {
                // City change: spaces are reloaded for the new city before the location event is
                // posted.
                spaceViewModel.setCity(cityVo);
                spaceViewModel.loadSpaces();
                // setValue delivers synchronously to active observers, so the keyword observer
                // above updates right away.
                LiveDataBus.getInstance()
                        .getLiveData("location")
                        .setValue(cityVo);
            }

            // An active search is re-run with the current text so the results match the new city.
            if (spaceViewModel.getAdapter().isSearchMode()) {
                CitySearchHelper.getInstance().searchNearbyPois(HomeSelectSpaceActivity.this, spaceViewModel.getCity(), binding.homeSearch.getText()
                        .toString(), spaceViewModel.getPoiSearchListener());
            }


        }
    }

}
