/*
 * Shows the saved space-search history as a list of tappable place titles and turns a tap into a
 * location choice. The constructor takes the PoiItem list from SearchHistoryManager's space
 * history. Both getItemCount and onBindViewHolder read that same list. Each click builds a CityVo
 * from the tapped PoiItem plus the view model's current city code and hands it to
 * SpaceSelectViewModel.returnCity.
 */
package com.brarevio.newBean.ui.home;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.SelectCityHotItemBinding;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;
import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;
import com.amap.api.services.core.PoiItem;

import java.util.LinkedList;

class HotCityAdapter2 extends BaseRecyclerAdapter{
    private final SpaceSelectViewModel cityPicker;
    /**
     * The list returned by getSpaceHistory, kept as is; the row count and every row's contents are
     * read from it.
     */
    private final LinkedList<PoiItem> poiItems;
    public HotCityAdapter2(SpaceSelectViewModel cityPicker) {
        this.poiItems=SearchHistoryManager.getInstance().getSpaceHistory();
        this.cityPicker=cityPicker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectCityHotItemBinding binding=DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_select_hot_city,parent,false);
        return new HotCityViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates HotCityViewHolder.
        SelectCityHotItemBinding binding=((HotCityViewHolder) holder).getBinding();
        binding.itemText.setText(poiItems.get(position).getTitle());
        binding.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityVo cityVo=new CityVo();
                // The city code comes from the view model's current city, not the PoiItem, so the
                // result carries whatever city is selected when the tap happens; coordinates, city
                // name and title (used as the address) come from the tapped item.
                cityVo.setCityCode(cityPicker.getCity().getCityCode());
                cityVo.setLatitude(poiItems.get(position).getLatLonPoint().getLatitude());
                cityVo.setLongitude(poiItems.get(position).getLatLonPoint().getLongitude());
                cityVo.setCityName(poiItems.get(position).getCityName());
                cityVo.setAddress(poiItems.get(position).getTitle());
                cityPicker.returnCity(cityVo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }
    class HotCityViewHolder extends BaseViewHolder<SelectCityHotItemBinding>{
        public HotCityViewHolder(SelectCityHotItemBinding binding) {
            super(binding);
        }
    }
}
