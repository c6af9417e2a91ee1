/*
 * Flat list of city search results. setCities replaces the contents and redraws. Tapping a row
 * first records that city in the search history through SearchHistoryManager, then passes it to
 * the CityPickerViewModel's onCitySelected.
 */
package com.brarevio.newBean.ui.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.HomeSelectCityItemBinding;
import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;

import java.util.ArrayList;

public class SearchCityAdapter extends BaseRecyclerAdapter {

    /**
     * Filled only through setCities; positions map directly to indexes here, with no header
     * offset.
     */
    ArrayList<CityVo> cities = new ArrayList<>();
    private final Context context;

    CityPickerViewModel listener;

    public SearchCityAdapter(Context context, CityPickerViewModel listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the home_select_city_item layout. The generic BaseViewHolder keeps the
        // binding, which onBindViewHolder casts back to HomeSelectCityItemBinding.
        ViewDataBinding binding=DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),R.layout.home_select_city_item,parent,false);
        return new BaseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewDataBinding binding=((BaseViewHolder)holder).getBinding();
        HomeSelectCityItemBinding itemBinding=(HomeSelectCityItemBinding) binding;
        itemBinding.itemText.setText(getCity(position).getCityName());
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is written before the listener is told, so anything the listener
                // triggers already sees the updated history.
                SearchHistoryManager.getInstance().addCityHistory(getCity(position));
                listener.onCitySelected(getCity(position));
            }
        });
        // Applies the new text at once instead of on the next frame, so a recycled row never shows
        // the previous city.
        binding.executePendingBindings();
        binding.notifyChange();
    }

    private CityVo getCity(int i) {
        return cities.get(i);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * A null list empties cities. Either way the rows are redrawn.
     */
    public void setCities(ArrayList<CityVo> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        notifyDataSetChanged();
    }
}
