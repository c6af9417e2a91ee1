/*
 * Shows the cities as a horizontal row of chips inside the main adapter's header row, and reports
 * a tapped chip to the presenter's selectCity. The chip whose city code matches the presenter's
 * selectedCity is drawn as selected. setItemClickListener must have set the presenter before the
 * first bind, because onBindViewHolder reads it.
 */
package cn.lanlarex.meet;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.binding.CityItemBinding;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class MeetListCityAdapter extends BaseRecyclerAdapter {
    private MeetListPresenter presenter;
    /**
     * This adapter owns the list, and setCities copies into it rather than keeping the caller's
     * reference.
     */
    ArrayList<CityVo> cities = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityItemBinding binding = (CityItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResourceIds.LayoutIds.meet_list_all_city_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CityItemBinding binding = (CityItemBinding) ((BaseViewHolder) holder).getBinding();
        final Context context = holder.itemView.getContext();
        // Cities are matched by code, not by object, so a CityVo from the bus or the intent still
        // highlights; if no city is selected, every chip is drawn as unselected.
        if (presenter.selectedCity != null &&
                TextUtils.equals(presenter.selectedCity.getCityCode(), cities.get(position).getCityCode())) {
            binding.cityText.setBackground(context.getResources().getDrawable(AppResourceIds.drawable.city_button_selected));
            binding.cityText.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            binding.cityText.setBackground(holder.itemView.getContext().getResources().getDrawable(AppResourceIds.drawable.city_button_unselected));
            binding.cityText.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes.base_text_color_black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    /**
     * A null list keeps the current cities, and nothing is notified here, so the caller must
     * refresh the view itself (MeetListAdapter does this after calling it).
     */
    public void setCities(ArrayList<CityVo> cities) {
        if (cities != null) {
            this.cities.clear();
            this.cities.addAll(cities);
        }
    }

    public void setItemClickListener(MeetListPresenter presenter) {
        this.presenter = presenter;
    }
}
