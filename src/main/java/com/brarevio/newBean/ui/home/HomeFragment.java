/*
 * Shows the home screen: a two-column grid whose adapter comes from HomeViewModel, under a title
 * that tracks the chosen city or space. onCreateView inflates the binding, and initData reads that
 * binding, so it needs onCreateView to have run first. initData sets up the grid, the view model
 * and the title, then observes three LiveDataBus keys (location, location text, login) that clear
 * or reload the selected space and rebuild the title. A scroll listener shows a pinned header once
 * a sticky item reaches the top edge. A picker result with request code 1 replaces city and space,
 * scrolls to the top and refreshes.
 */
package com.brarevio.newBean.ui.home;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.widget.StickyTypeChecker;
import cn.lanlarex.www.utils.StatusBarUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.HomeFragmentBaseBinding;
import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;

public class HomeFragment extends BaseFragment {

    /**
     * Created in initData; it supplies the adapter, city and selected space that the observers and
     * onActivityResult read and change.
     */
    HomeViewModel homeViewModel;
    HomeFragmentBaseBinding binding;
    /**
     * Kept as a field so onActivityResult can jump back to position 0 after a new city or space is
     * picked.
     */
    GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is attached by the fragment manager, not
        // by this call.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Two spans per row, so getSpanSize below returns either 1 (half width) or 2 (full width).
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        this.gridLayoutManager = gridLayoutManager;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter through the binding at layout time; the adapter is set a few
                // lines later, before any layout pass. For example, two items of type 3 next to
                // each other share one row, while an item of type 5 fills a row alone.
                final int itemViewType = binding.recyclerView.getAdapter().getItemViewType(position);
                // item types 3 and 4 take half a row, all others the full row
                return itemViewType == 4 || itemViewType == 3 ? 1 : 2;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        homeViewModel = new HomeViewModel(getBaseActivity());
        binding.recyclerView.setAdapter(homeViewModel.getAdapter());
        binding.setViewModel(homeViewModel);
        // The display mode is read once here; later changes to it are not pushed into the binding
        // by this method.
        binding.setSelectedState(homeViewModel.getAdapter().getDisplayMode());
        // The check that follows overwrites this title: it uses the space's stage name when a
        // space is selected, otherwise the fixed locating string.
        updateLocationText(homeViewModel.getCity(), homeViewModel.getSelectedSpace());
        if (null != homeViewModel.getSelectedSpace()) {
            binding.setTitle(homeViewModel.getSelectedSpace().getStageName());
        } else {
            binding.setTitle(getString(R.string.select_city_location_ing2));
        }
        // The header starts hidden; only the scroll listener below makes it visible.
        binding.headerLayout.setVisibility(View.GONE);
        // Observing with this fragment as lifecycle owner means events arrive only while it is
        // started and the observer is removed when it is destroyed.
        LiveDataBus.getInstance()
                .getLiveData("locationHome", CityVo.class)
                .observe(this, new Observer<CityVo>() {
                    @Override
                    public void onChanged(@Nullable CityVo cityVo) {
                        onLocationChanged(cityVo);
                    }

                    public void onLocationChanged(CityVo cityVo) {
                        // The space is cleared before refresh and before the title update, so the
                        // title falls back to the new city instead of an old space.
                        homeViewModel.setSelectedSpace(null);
                        homeViewModel.refresh();
                        updateLocationText(cityVo, homeViewModel.getSelectedSpace());
                        Log.d("LiveDataBus", "home onChanged: ");
                    }
                });
        LiveDataBus.getInstance()
                .getLiveData("LOCATION_HOME_TEXT", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        onLocationTextChanged(s);
                    }

                    public void onLocationTextChanged(String title) {
                        // Every event on this key resets the title to the fixed locating string,
                        // whatever text it carries.
                        binding.setTitle(getString(R.string.select_city_location_ing2));
                    }
                });
        LiveDataBus.getInstance()
                .getLiveData("login", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean logged) {
                        onLoginChanged(logged);
                    }

                    public void onLoginChanged(Boolean logged) {
                        // On logout the selected space is cleared both in the view model and in
                        // the stored history, so it does not come back on the next load.
                        if (!logged){
                            homeViewModel.setSelectedSpace(null);
                            SearchHistoryManager.getInstance().clearSelectedSpace(getContext());
                        }
                        // loadSpace runs before getSelectedSpace is read for the title below, so
                        // the title reflects what it loads.
                        homeViewModel.loadSpace();
                        homeViewModel.refresh();
                        // Header and divider are hidden here; the next scroll event decides again
                        // whether they should show.
                        binding.headerLayout.setVisibility(View.GONE);
                        binding.divider.setVisibility(View.GONE);
                        updateLocationText(homeViewModel.getCity(), homeViewModel.getSelectedSpace());
                    }
                });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Cached cast of the adapter; it stays null, and scrolling does nothing, until an
            // adapter implementing StickyTypeChecker is seen.
            private StickyTypeChecker stickyChecker;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on every scroll, so a replaced adapter is picked up without re-adding
                // the listener.
                if (recyclerView.getAdapter() instanceof StickyTypeChecker) {
                    stickyChecker = (StickyTypeChecker) recyclerView.getAdapter();
                }
                if (stickyChecker == null) {
                    return;
                }
                // once a sticky item reaches the top, shrink the tab titles and show the header
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    final View childAt = recyclerView.getChildAt(i);
                    int adapterPosition = recyclerView.getChildAdapterPosition(childAt);
                    int type = recyclerView.getAdapter().getItemViewType(adapterPosition);
                    if (stickyChecker.isStickyType(type)) {
                        if (childAt.getTop() <= 0) {
                            // Scale factor kept between 0.8 and 1 from how far the sticky child
                            // has moved above the top. Example: top -10 with height 100 gives 0.9
                            // and a text size of 16.2; top -30 gives 0.7, raised to 0.8, so size
                            // 14.4; top 0 gives 1, so size 18.
                            final double max = Math.min(1, Math.max(0.8, 1 - Math.abs(childAt.getTop() / (double) childAt.getHeight())));
                            binding.tabLeftText.setTextSize((float) (18 * max));
                            binding.tabRightText.setTextSize((float) (18 * max));
                            binding.headerLayout.setVisibility(View.VISIBLE);
                            binding.leftLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                            binding.divider.setVisibility(View.VISIBLE);
                        } else {
                            // Each sticky child in view runs one of these branches, so when
                            // several are visible the last one in child order sets the final
                            // header state.
                            binding.leftLayout.setBackgroundColor(getResources().getColor(R.color.home_head_color));
                            binding.headerLayout.setVisibility(View.GONE);
                            binding.divider.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Height and top padding both grow by the status bar height, so the bar's content sits
        // below the status bar while keeping its original visible height.
        final ViewGroup.LayoutParams layoutParams = binding.leftLayout.getLayoutParams();
        layoutParams.height = layoutParams.height + StatusBarUtils.getStatusBarHeight(getContext());
        binding.leftLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        binding.leftLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        // The dark status bar style is applied in both onStart and onResume, each time before the
        // superclass call.
        StatusBarUtils.setStatusBarDark(getActivity());
        super.onResume();
    }

    @Override
    public void onStart() {
        StatusBarUtils.setStatusBarDark(getActivity());
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 with data is handled; either extra may still
        // be null because getParcelableExtra returns null when the key is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            final CityVo cityVo = data.getParcelableExtra("CityVo");
            final SpaceVo spaceVo = data.getParcelableExtra("SpaceVo");
            homeViewModel.setSelectedSpace(spaceVo);
            homeViewModel.setCity(cityVo);
            updateLocationText(cityVo, spaceVo);
            binding.headerLayout.setVisibility(View.GONE);
            // Scrolls to the top before refresh so the new content is shown from its first item.
            gridLayoutManager.scrollToPosition(0);
            homeViewModel.refresh();
        }
    }

    /**
     * Title order: space stage name first, then city address, then city name, then a permission
     * message. Example: a city with an empty address and no space shows the city name; no city and
     * no fine location permission shows no_allow_location.
     */
    private void updateLocationText(CityVo cityVo, SpaceVo spaceVo) {
        if (null != cityVo) {
            if (!TextUtils.isEmpty(cityVo.getAddress()))
                binding.setTitle(cityVo.getAddress());
            else binding.setTitle(cityVo.getCityName());
        } else {

            // Only reached with no city; the granted state only chooses between two messages.
            boolean hasPermit = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (hasPermit)
                binding.setTitle(getString(R.string.no_allow_location2));
            else binding.setTitle(getString(R.string.no_allow_location));
        }
        if (null != spaceVo) {
            binding.setTitle(spaceVo.getStageName());
        }
    }


}
