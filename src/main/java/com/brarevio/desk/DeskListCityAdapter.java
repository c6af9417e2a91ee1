/*
 * Shows the horizontal row of city buttons inside the city header of DeskListAdapter. The
 * presenter passed to setPresenter supplies selectedCity, whose code decides which button is
 * highlighted, and it receives the tapped city. The parent adapter calls setCities and
 * setPresenter and then notifies, because this class never notifies on its own.
 */
package com.brarevio.desk;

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

import com.brarevio.desk.databinding.CityBinding;

import java.util.ArrayList;

public class DeskListCityAdapter extends BaseRecyclerAdapter {

    ArrayList<CityVo> cities=new ArrayList<>();
    /**
     * Read on every bind without a null check, so it must be set before the first bind.
     */
    private DeskListPresenter presenter;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.desk_list_all_city_item,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseViewHolder holder1= (BaseViewHolder) holder;
        CityBinding binding= (CityBinding) holder1.getBinding();
        Context context=holder.itemView.getContext();
        // Cities are matched by code through TextUtils.equals, so a different CityVo object with
        // the same code is still highlighted.
        if (presenter.selectedCity!=null && TextUtils.equals(presenter.selectedCity.getCityCode(), cities.get(position).getCityCode())) {
            binding.cityText.setBackground(context.getResources().getDrawable(R.drawable.city_button_selected));
            binding.cityText.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            binding.cityText.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.city_button_unselected));
            binding.cityText.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound. The parent calls
                    // notifyDataSetChanged each time it binds the header, so the captured index is
                    // refreshed.
                    presenter.selectCity(cities.get(position));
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

    public void setCities(ArrayList<CityVo> cityes) {
        // A null list keeps the current cities. Otherwise the items are copied, so later changes
        // to the caller's list do not reach this adapter.
        if (cityes!=null) {
            this.cities.clear();
            cities.addAll(cityes);
        }
    }

    public void setPresenter(DeskListPresenter presenter) {
        this.presenter=presenter;
    }
}
