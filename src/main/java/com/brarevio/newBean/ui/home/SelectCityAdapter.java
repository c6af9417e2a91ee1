/*
 * City picker list. A header at position 0 holds the history as a HotCityAdapter in a flow layout,
 * and a clear button. After it come the cities from setCities: entries without a city name render
 * as section titles showing their first spell, and the others as tappable cities. Adapter
 * positions are shifted by one against cities because of the header, so getCity subtracts one. A
 * tap on a city records it in the search history, then calls the CityPickerViewModel's
 * onCitySelected.
 */
package com.brarevio.newBean.ui.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.widget.FlowLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.HomeSelectCityItemBinding;
import com.brarevio.newBean.binding.HomeSelectCityTitleBinding;
import com.brarevio.newBean.binding.SelectCityBinding;
import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;

import java.util.ArrayList;

public class SelectCityAdapter extends BaseRecyclerAdapter {

    ArrayList<CityVo> cities = new ArrayList<>();
    private final Context context;

    CityPickerViewModel listener;

    public SelectCityAdapter(Context context, CityPickerViewModel listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==0){
            // The header view is inflated without a parent and bound with DataBindingUtil.bind,
            // then wrapped in HeadViewHolder, which sets up the nested history list.
            SelectCityBinding selectCityBinding=(SelectCityBinding)DataBindingUtil.bind(View.inflate(parent.getContext(), R.layout.home_select_city_head_item,null));
            return new HeadViewHolder(selectCityBinding);
        }else {
            // View type 1 is a section title; any other non-header type is a city item.
            int layout=viewType==1?R.layout.home_select_city_title:R.layout.home_select_city_item;
            ViewDataBinding binding=DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),layout,parent,false);
            return new BaseViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewDataBinding binding=((BaseViewHolder)holder).getBinding();
        if (getItemViewType(position)==0){
            final SelectCityBinding bind=(SelectCityBinding)binding;
            bind.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the history is cleared, a new HotCityAdapter reads the now-empty
                    // history, because each adapter takes its list only once, at construction.
                    SearchHistoryManager.getInstance().clearCityHistory(v.getContext());
                    bind.historyList.setAdapter(new HotCityAdapter());
                    notifyDataSetChanged();
                }
            });
            // The listener doubles as the header's data-binding view model.
            bind.setViewModel(listener);
        }else if (getItemViewType(position)==1){
            HomeSelectCityTitleBinding bind =(HomeSelectCityTitleBinding)binding;
            bind.titleText.setText(getCity(position).getFirstSpell());
        }else if (getItemViewType(position)==2){
            HomeSelectCityItemBinding itemBinding=(HomeSelectCityItemBinding) binding;
            itemBinding.itemText.setText(getCity(position).getCityName());
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchHistoryManager.getInstance().addCityHistory(getCity(position));
                    listener.onCitySelected(getCity(position));
                }
            });
        }
        binding.executePendingBindings();
        binding.notifyChange();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and is never looked up in cities.
        if (position==0){
            return 0;
        }else {
            // entries without a city name are section titles
            if (TextUtils.isEmpty(getCity(position).getCityName())){
                return 1;
            }
        }
        return 2;
    }

    private CityVo getCity(int i) {
        // Shifts by the header. Position 1 maps to cities[0], so this must never be called with
        // position 0.
        return cities.get(i-1);
    }

    @Override
    public int getItemCount() {
        // One row for the header. With an empty list only the header is shown: three cities give
        // four rows.
        return cities.size()+1;
    }

    public void setCities(ArrayList<CityVo> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        notifyDataSetChanged();
    }

    class HeadViewHolder extends BaseViewHolder<SelectCityBinding> {

        public HeadViewHolder(SelectCityBinding binding) {
            super(binding);
            // Runs once per header holder, so the history list gets its layout manager and adapter
            // when the header is created, not on every bind.
            binding.historyList.setLayoutManager(new FlowLayoutManager());
            binding.historyList.setAdapter(new HotCityAdapter());
        }
    }
}
