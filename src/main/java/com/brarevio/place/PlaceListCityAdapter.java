/*
 * Shows the horizontal row of city buttons inside the all-spaces title. It highlights the city
 * whose code matches the presenter's current city and passes taps to presenter.setCity.
 * onBindViewHolder reads presenter.city, so setPresenter must be called before binding.
 * PlaceListAdapter calls setCities, setPresenter and notifyDataSetChanged on each bind of that
 * title.
 */
package com.brarevio.place;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.place.binding.CityItemBinding;

import java.util.ArrayList;

public class PlaceListCityAdapter extends BaseRecyclerAdapter {

    ArrayList<CityVo> cities = new ArrayList<>();
    /**
     * Supplied through setPresenter and read on every bind and click.
     */
    private PlaceListPresenter presenter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityItemBinding binding=DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.place_list_all_city_item, parent,false);
        return new BaseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CityItemBinding binding= (CityItemBinding) ((BaseViewHolder)holder).getBinding();
        Context context=holder.itemView.getContext();
        // Selection is matched by city code, not by object identity, so any CityVo with the same
        // code counts as selected.
        if(presenter.city!=null &&
                TextUtils.equals(presenter.city.getCityCode(),cities.get(position).getCityCode())){
            //表示选中
            binding.cityName.setBackground(context.getResources().getDrawable(R.drawable.city_button_selected));
            binding.cityName.setTextColor(context.getResources().getColor(android.R.color.white));
        }else{
            binding.cityName.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.city_button_unselected));
            binding.cityName.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setCity(cities.get(position));
            }
        });
        binding.setCity(cities.get(position));
        binding.executePendingBindings();
        binding.notifyChange();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setCities(ArrayList<CityVo> cities) {
        // A null argument keeps the old cities. Otherwise the list is copied. Nothing is notified
        // here, so the caller must refresh the adapter.
        if(cities!=null){
            this.cities.clear();
            this.cities.addAll(cities);
        }
    }

    public void setPresenter(PlaceListPresenter presenter) {
        this.presenter = presenter;
    }
}
