/*
 * Adapts the desk station list to this app's layouts and colours. Holders are built from its own
 * header and item layouts, binding is left to the parent adapter, and afterwards only the header's
 * tab text colours are set. View type 0 is the header and view type 1 is a station item.
 */
package com.brarevio.newBean.ui.lease;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lanlarex.desk.RentStationAdapter;
import cn.lanlarex.desk.beans.StationVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.Logger;

import com.brarevio.newBean.R;

/**
 * Description : 选择工位页面
 */
public class JBRentStationAdapter extends RentStationAdapter {

    public JBRentStationAdapter(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.debug(logTag, "onCreateViewHolder() : enter");
        BaseHolder holder = null;
        // 0: header, 1: station item
        switch (viewType) {
            case 0: {
                holder = new RentStationHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_station_header_layout, null));
                break;
            }
            case 1: {
                holder = new RentStationItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_station_item_layout, null));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs after the parent's binding, so the colours below are the last ones applied to the
        // header.
        super.onBindViewHolder(holder, position);
        StationVo stationVo = stations.get(position);
        switch (getItemViewType(position)) {
            case 0:
                RentStationHeaderHolder hdHolder = (RentStationHeaderHolder)holder;
                // Unselected tabs use the black text colour and the selected tab uses the theme
                // colour.
                hdHolder.tabLayout.setTabTextColors(context.getResources().getColor(R.color.base_text_color_black),
                        context.getResources().getColor(R.color.base_theme_color));
                break;

            case 1:
                RentStationItemHolder itemHolder = (RentStationItemHolder)holder;
                break;
        }
    }
}
