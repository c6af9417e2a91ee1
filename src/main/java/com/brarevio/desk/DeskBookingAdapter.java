/*
 * Lists booking orders under a fixed title row. Position 0 is the title layout, and every later
 * position shows orders.get(position - 1). Pages of orders arrive through setOrders, which either
 * replaces or appends. Each bound row loads a QR code image and formats the visit date and people
 * range into one string.
 */
package com.brarevio.desk;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.desk.databinding.DeskOrderBinding;

import java.util.ArrayList;

public class DeskBookingAdapter extends BaseRecyclerAdapter {

    /**
     * Indexed by an order's personNum; for example, personNum 2 picks 10-30.
     */
    public String[] personNumLabels=new String[]{
            "0-5","5-10","10-30","30-50","50-100","100以上"
    };

    ArrayList<DeskOrderVo> orders =new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 only ever occurs at position 0, as getItemViewType below decides.
        if (viewType==0) {
            ViewDataBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.desk_booking_item_title_layout,parent,false);
            return new BaseViewHolder<>(binding);
        }
        ViewDataBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.desk_booking_item_layout,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder holder1= (BaseViewHolder) holder;
        if (getItemViewType(position)==1) {
            DeskOrderBinding binding= (DeskOrderBinding) holder1.getBinding();
            // Shifted by one to skip the title row, so position 1 shows the first order.
            binding.setDeskOrder(orders.get(position-1));
            FrescoImageHelper.displayWithPlaceholder(binding.bookingImage,
                    FrescoImageHelper.buildWebpUrl(ApiUrls.domain+orders.get(position-1).qrCodeImg,
                            DensityUtils.dp2px(holder.itemView.getContext(), 98f),
                            DensityUtils.dp2px(holder.itemView.getContext(), 65f)),
                    R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
            // The date uses the year, month, day pattern given, and the date and people label fill
            // the two placeholders of desk_booking_enter_date.
            binding.enterDateText.setText(binding.getRoot().getContext().getString(R.string.desk_booking_enter_date, DateUtils.format(orders.get(position-1).visitedDate,"yyyy年MM月dd日"),personNumLabels[orders.get(position-1).personNum]));
            // Applies the new variables now instead of on the next frame, so a recycled row never
            // shows the previous order.
            binding.executePendingBindings();
            binding.notifyChange();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the order count to make room for the title row, so the title shows even
        // with no orders; for example, 10 orders give 11 items.
        return orders.size()+1;
    }

    public void setOrders(int page,ArrayList<DeskOrderVo> orders) {
        // Page 1 replaces the list and later pages append. A null list changes nothing but still
        // triggers a redraw. For example, page 1 with 10 orders followed by page 2 with 10 orders
        // leaves 20.
        if (page==1) {
            this.orders.clear();
        }
        if (orders!=null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position==0? 0: 1;
    }
}
