/*
 * Shows the cities in the search history as tappable items. The list is fetched once from
 * SearchHistoryManager in the constructor, each row shows the city name, and a tap posts that city
 * on the LiveDataBus channel "searchCity" for whoever observes it. To show a changed history,
 * callers set a new adapter, as SelectCityAdapter does after clearing.
 */
package com.brarevio.newBean.ui.home;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.SelectCityHotItemBinding;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;

import java.util.LinkedList;

class HotCityAdapter extends BaseRecyclerAdapter {

    /**
     * Taken once at construction; its size is the item count, and the adapter never reloads it
     * itself.
     */
    private final LinkedList<CityVo> cities;

    public HotCityAdapter(){
        cities = SearchHistoryManager.getInstance().getCityHistory();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is the home_select_hot_city layout, bound through data binding and wrapped in
        // HotCityViewHolder.
        SelectCityHotItemBinding itemBinding=(SelectCityHotItemBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.home_select_hot_city,parent,false);
        return new HotCityViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectCityHotItemBinding binding = ((HotCityViewHolder) holder).getBinding();
        binding.itemText.setText(cities.get(position).getCityName());
        // The final position is captured at bind time, so a tap sends the city at that index of
        // cities when clicked. setValue is legal here because click callbacks run on the main
        // thread.
        binding.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息，选择城市
                LiveDataBus.getInstance().getLiveData("searchCity").setValue(cities.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    class HotCityViewHolder extends BaseViewHolder<SelectCityHotItemBinding> {
        public HotCityViewHolder(SelectCityHotItemBinding binding) {
            super(binding);
        }
    }
}
