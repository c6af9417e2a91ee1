/*
 * Fills each meeting-room order row from a MeetOrderListVo and forwards taps to an
 * OrderActionListener by adapter position. bindItemViewHolder writes the texts and the image and
 * wires the cancel, pay and whole-row taps. It then hands off to updateActionVisibility, which
 * picks the action areas to show from the numeric order status. OrderHolder looks up the row's
 * views once when the row is created, so binding only sets values. The listener is fixed at
 * construction and may be null, in which case every tap is ignored.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.MeetingRoomTimeHelper;
import cn.lanlarex.meeting.beans.MeetOrderListVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class MeetOrderListAdapter extends LoadListFragment.BaseListAdapter<MeetOrderListVo> {
    /**
     * Receives every tap on a row; each callback gets the position the row was bound at, not the
     * order object.
     */
    private OrderActionListener listener;

    public MeetOrderListAdapter(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params are generated
        // for the RecyclerView.
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.rent_hour_order_infos_list, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseHolder viewHolder, final int position) {
        OrderHolder holder = (OrderHolder) viewHolder;
        MeetOrderListVo order = getItem(position);
        Context context = holder.itemView.getContext();

        // The start shows date plus hour and the end shows only its hour, joined by a dash, so a
        // booking from 09:00 to 11:30 ends in "09:00-11:30"; the order count fills the second
        // placeholder.
        holder.timeText.setText(context.getString(
                AppResourceIds.StringIds.rent_hour_time_meet,
                DateUtils.format(order.getStartTime(), "yyyy-MM-dd HH:mm") + "-" + DateUtils.format(order.getEndTime(), "HH:mm"),
                String.valueOf(order.getCount())));

        holder.orderNumberText.setText(String.valueOf(order.getId()));
        holder.orderNameText.setText(order.getMeetingroomName() + " " + order.getWorkStageName());
        holder.flowText.setText(order.getAddress());
        // A null price is replaced by 0.0, so the formatted price reads as zero rather than as a
        // missing value.
        holder.priceText.setText(context.getString((AppResourceIds.StringIds.rent_hour_order_price_text), order.getPrice() == null ? Double.valueOf(0.0) : order.getPrice()));

        // The same count used in the time line is reused here as the pay quantity.
        holder.payMinText.setText(context.getString((AppResourceIds.StringIds.rent_hour_order_pay_min), String.valueOf(order.getCount())));
        holder.payPriceText.setText(CurrencyUtils.formatCurrency(order.getPayAmount()));

        // The order bean is kept as the view tag, while the listener itself receives only the
        // position.
        holder.cancelButton.setTag(order);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time; the null check lets the
                // adapter run without a listener.
                if (listener != null) listener.onCancel(position);
            }
        });
        holder.payButton.setTag(order);
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPay(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onOrderClick(position);
            }
        });

        // A null or empty URL skips the loader and sets the default drawable directly, which also
        // replaces any image a recycled holder was still showing.
        String img = order.getImg();
        if (!TextUtils.isEmpty(img)) {
            // Requests a WebP version sized as a square of FrescoImageHelper.defaultWidth on both
            // sides; the same default drawable is passed for both drawable arguments of the
            // display call.
            img = FrescoImageHelper.buildWebpUrl(img, FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
            FrescoImageHelper.displayWithPlaceholder(context, holder.orderImage, img, AppResourceIds.drawable.uw_default_image_bg, AppResourceIds.drawable.uw_default_image_bg);
        } else {
            holder.orderImage.setImageResource(AppResourceIds.drawable.uw_default_image_bg);
        }

        holder.payWaitText.setText(MeetingRoomTimeHelper.getStatusText(context, order.getOrderStatus()));
        updateActionVisibility(holder, order, position);
    }

    /**
     * Sets the action areas for one row by status, and againButton is made visible for every row
     * first. Statuses 1, 2 and 3 show payLayout and hide againAndEvaluateLayout; payButton shows
     * only for 1, and cancelButton shows only when getIsCancel() is 1. Status 4 shows
     * againAndEvaluateLayout, with evaluateButton only when getIsComment() is 1. Statuses 5 to 8
     * hide both layouts. Any other status changes nothing beyond againButton. For example, status
     * 2 with isCancel 1 shows the pay area with cancel but no pay button.
     */
    private void updateActionVisibility(OrderHolder holder, MeetOrderListVo order, final int position) {
        int status = order.getOrderStatus();
        holder.againButton.setVisibility(View.VISIBLE);
        if (status == 1) {
            holder.payLayout.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);

            if (order.getIsCancel() == 1) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }else{
                holder.cancelButton.setVisibility(View.GONE);
            }
        }
        else if (status == 2) {
            holder.payLayout.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);
            if (order.getIsCancel() == 1) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.cancelButton.setVisibility(View.GONE);
            }
        }
        else if (status == 3) {
            holder.payLayout.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);
            if (order.getIsCancel() == 1) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.cancelButton.setVisibility(View.GONE);
            }
        }
        else if (status == 5) {
            holder.payLayout.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);
        }
        else if (status == 4) {

            holder.payLayout.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.VISIBLE);
            if(order.getIsComment()==1){
                holder.evaluateButton.setVisibility(View.VISIBLE);
            }else{
                holder.evaluateButton.setVisibility(View.GONE);
            }
        }
        else if (status == 6) {
            holder.payLayout.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);
        }
        else if (status == 7) {
            holder.payLayout.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);
        }
        else if (status == 8) {
            holder.payLayout.setVisibility(View.GONE);
            holder.againAndEvaluateLayout.setVisibility(View.GONE);
        }
        // The evaluate and reorder handlers are attached for every status, whether or not their
        // buttons are visible at the moment.
        holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onEvaluate(position);
                }
            }
        });
        holder.againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onReorder(position);
                }
            }
        });
    }

    /**
     * Caches the row's child views, found by id once per inflated row, so binding never searches
     * the view tree.
     */
    static class OrderHolder extends BaseHolder {
        TextView rentHourOrderText;
        TextView orderNumberText;
        TextView payWaitText;
        UWImageView orderImage;
        TextView orderNameText;
        TextView priceText;
        TextView flowText;
        TextView timeText;
        TextView payMinText;
        TextView payPriceText;
        RelativeLayout againAndEvaluateLayout;

        TextView cancelButton;
        TextView payButton;
        TextView evaluateButton;//评价
        TextView againButton;//重新预定
        RelativeLayout payLayout;


        OrderHolder(View view) {
            super(view);
            rentHourOrderText = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_text);
            orderNumberText = (TextView) view.findViewById(AppResourceIds.ViewIds.order_number_text);
            payWaitText = (TextView) view.findViewById(AppResourceIds.ViewIds.order_pay_wait);
            orderImage = (UWImageView) view.findViewById(AppResourceIds.ViewIds.orderImage);
            orderNameText = (TextView) view.findViewById(AppResourceIds.ViewIds.order_name_text);
            priceText = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_price_text);
            flowText = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_flow);
            timeText = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_time);

            payMinText = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_min);
            payPriceText = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_price);

            cancelButton = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_cance);
            payButton = (TextView) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_go);
            payLayout = (RelativeLayout) view.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_lay);
            againButton = (TextView) view.findViewById(AppResourceIds.ViewIds.order_again);
            evaluateButton = (TextView) view.findViewById(AppResourceIds.ViewIds.tv_evaluate);
            againAndEvaluateLayout = (RelativeLayout) view.findViewById(AppResourceIds.ViewIds.again_and_evatuate);
        }
    }

    /**
     * Row-action callbacks; each receives the adapter position the row was bound at, so
     * implementations look up the order themselves.
     */
    public interface OrderActionListener {
        void onCancel(int position);

        void onPay(int position);

        void onOrderClick(int position);

        void onReorder(int position);
        void onEvaluate(int position);
    }
}
