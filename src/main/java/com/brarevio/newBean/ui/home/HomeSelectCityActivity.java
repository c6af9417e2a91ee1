/*
 * Lets the user pick a city from a full list with an index bar, or from search results filtered as
 * they type. onCreate loads the stored city history, builds CityPickerViewModel, gives each of the
 * two RecyclerViews one of its adapters, and hands the index bar to the view model before calling
 * loadCities. Text changes and the search key both send the view model's cityList through
 * CitySearchHelper.filterCities, and empty text calls reset instead. LiveDataBus keys feed city
 * selection, clearing, empty state and the location header back into the activity. onDestroy saves
 * the city history.
 */
package com.brarevio.newBean.ui.home;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.widget.IndexVo;
import cn.lanlarex.businessbase.widget.RecyclerViewIndex;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.HomeFragmentBinding;
import com.brarevio.newBean.ui.home.viewModel.CitySearchHelper;
import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;

/**
 * 选择城市
 */
public class HomeSelectCityActivity extends BaseActivity {


    HomeFragmentBinding binding;
    /**
     * Kept as a field so the index bar listener can scroll the main list.
     */
    LinearLayoutManager layoutManager;
    CityPickerViewModel cityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.home_select_city_layout);
        // History is loaded here, before the view model is built, and saved again in onDestroy.
        SearchHistoryManager.getInstance().loadCityHistory(this);
        cityViewModel = new CityPickerViewModel(this);
        binding.recyclerView.setAdapter(cityViewModel.getSelectCityAdapter());
        binding.searchRecycler.setAdapter(cityViewModel.getSearchCityAdapter());
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Fills the location header from the view model's current city; the locationCity observer
        // below calls it again when a location arrives.
        updateLocationView(cityViewModel.getCity());
        binding.setViewModel(cityViewModel);
        binding.homeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field resets the lists instead of filtering, so deleting the last
                // character brings back the full list.
                if (s.length() == 0) {
                    cityViewModel.reset();
                    return;
                }
                // Filters on every keystroke; results come back through the view model's list
                // callback, not through a return value.
                CitySearchHelper.getInstance().filterCities(cityViewModel.cityList, s
                        .toString(), cityViewModel.getListCallback());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        binding.homeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search action and a hardware Enter key; event can be
                // null for keyboard actions, hence the check. Returning true consumes the action,
                // while false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (v.getText().length() == 0) {
                        cityViewModel.reset();
                    } else {
                        CitySearchHelper.getInstance().filterCities(cityViewModel.cityList, v
                                .getText().toString(), cityViewModel.getListCallback());
                    }
                    ViewUtils.hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });
        binding.filterIndex.setOnSelectListener(new RecyclerViewIndex.OnSelectListener() {
            @Override
            public void onSelect(IndexVo indexVo, boolean isFromUser) {
                // Puts the adapter position one past the index's city index at the top edge, with
                // offset 0; for example, city index 5 brings position 6 to the top.
                layoutManager.scrollToPositionWithOffset(indexVo.getCityIndex() + 1, 0);

            }
        });
        // A 5 dp margin converted to pixels for the current screen density.
        binding.filterIndex.setMargin(DensityUtils.dp2px(this, 5.0f));
        // The index view is handed to the view model before loadCities is called.
        cityViewModel.setIndexView(binding.filterIndex);
        cityViewModel.loadCities();
        LiveDataBus.getInstance()
                .getLiveData("searchCity", CityVo.class)
                .observe(this, new Observer<CityVo>() {
                    @Override
                    public void onChanged(@Nullable CityVo cityVo) {
                        onSearchCity(cityVo);
                    }

                    public void onSearchCity(CityVo vo) {
                        cityViewModel.onCitySelected(vo);
                    }
                });
        LiveDataBus.getInstance()
                .getLiveData("searchClear", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        onSearchClear(s);
                    }

                    public void onSearchClear(String keyword) {
                        // When the field is already empty, a clear event closes the screen;
                        // otherwise it empties the field, which triggers onTextChanged with length
                        // 0 and so reset.
                        if (TextUtils.isEmpty(binding.homeSearch.getText())) {
                            finish();
                            return;
                        }
                        binding.homeSearch.setText("");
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
                        // The empty-state layout follows the event value, while the search list
                        // and the index bar follow isDataLoaded in opposite ways, so exactly one
                        // of the two is shown.
                        binding.noAddressLayout.container.setVisibility(hasNoData ? View.VISIBLE : View.GONE);
                        binding.searchRecycler.setVisibility(cityViewModel.isDataLoaded() ? View.VISIBLE : View.GONE);
                        binding.filterIndex.setVisibility(!cityViewModel.isDataLoaded() ? View.VISIBLE : View.GONE);
                    }
                });


        LiveDataBus.getInstance()
                .getLiveData("locationCity", CityVo.class)
                .observe(this, new Observer<CityVo>() {
                    @Override
                    public void onChanged(@Nullable CityVo cityVo) {
                        onLocationCity(cityVo);
                    }

                    public void onLocationCity(CityVo cityVo) {
                        updateLocationView(cityVo);
                    }
                });

    }

    private void updateLocationView(CityVo cityVo) {
        final String ing = getString(R.string.select_city_location_ing2);

        // If a relocation is possible the locating text is shown; otherwise a null city shows the
        // no-permission string and any other city shows its name. The hint below picks between two
        // strings using the same flag.
        String locationText = cityViewModel.canRelocate ? ing : cityVo == null ? getString(R.string.no_allow_location3) : cityVo.getCityName();
        binding.selectCityText.setText(locationText);
        final String hint = cityViewModel.canRelocate
                ? getString(R.string.select_city_location_ing)
                : getString(R.string.select_city_re_location);
        binding.locationHint.setText(hint);
    }

    @Override
    protected void onDestroy() {
        // History is saved before the superclass tears the activity down.
        SearchHistoryManager.getInstance().saveCityHistory(HomeSelectCityActivity.this);
        super.onDestroy();
    }
}
