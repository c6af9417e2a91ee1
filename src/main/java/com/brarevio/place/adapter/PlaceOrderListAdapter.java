/*
 * Binds a list of hourly place orders, one row per PlaceOrderVo supplied by the LoadListFragment
 * base adapter. Each bind fills the row's texts and image from the order. It then wires the
 * cancel, pay and whole-row taps to the OnOrderActionListener given at construction, passing the
 * bound position. The evaluate link opens the evaluation screen itself through JumpInterceptor.
 * One switch at the end of the bind decides which action areas show, based on the order's status
 * code and its cancel and comment flags.
 */
package com.brarevio.place.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.PlaceFormatter;
import com.brarevio.place.PlaceResource;
import com.brarevio.place.beans.PlaceOrderVo;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;

public class PlaceOrderListAdapter extends LoadListFragment.BaseListAdapter<PlaceOrderVo> {

    /**
     * May be null. Every tap handler checks it, so without a listener the cancel, pay and row taps
     * do nothing.
     */
    private OnOrderActionListener listener;

    public PlaceOrderListAdapter(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(PlaceResource.layout.place_hour_order_infos_list, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseHolder holder, final int position) {
        OrderHolder viewHolder = (OrderHolder) holder;
        // The position captured here is also the value that the click callbacks below report.
        final PlaceOrderVo orderVo = getItem(position);
        final Context context = viewHolder.itemView.getContext();
        viewHolder.orderNumber.setText(String.valueOf(orderVo.getId()));
        // PlaceFormatter supplies the status wording for the same status code that drives the
        // visibility switch below.
        viewHolder.payWaitText.setText(PlaceFormatter.getStatusText(context, orderVo.getOrderStatus()));

        String imgUrl = orderVo.getImg();
        // Without an image URL, the default order background is set directly instead of going
        // through the image loader.
        if (!TextUtils.isEmpty(imgUrl)) {
            // Requested at the loader's default width for both sides, which gives a square image.
            String image = FrescoImageHelper.buildWebpUrl(imgUrl, FrescoImageHelper.defaultWidth,
                    FrescoImageHelper.defaultWidth);
            FrescoImageHelper.displayWithPlaceholder(context, viewHolder.orderImage, image,
                    PlaceResource.drawable.order_default_bg, PlaceResource.drawable.order_default_bg);
        } else {
            viewHolder.orderImage.setImageResource(PlaceResource.drawable.order_default_bg);
        }

        // A null reserve price is shown as 0.0 instead of reaching the format call as null.
        viewHolder.priceText.setText(context.getString(PlaceResource.string.rent_hour_order_price_text_one_hour, orderVo.getReservePrice() == null ? 0.0 : orderVo.getReservePrice()));

        viewHolder.orderName.setText(orderVo.getPlaceName());
        viewHolder.flowText.setText(orderVo.getWorkstageName());
        // Hours are zero-padded to two digits: startTime 9 and endTime 14 give " 09:00~14:00",
        // with the space coming from the first pattern. The hour count fills the second
        // placeholder.
        viewHolder.timeText.setText(orderVo.getReserveDate() + "  " + context.getString(PlaceResource.string.rent_hour_time_meet,
                String.format(" %02d:00", orderVo.getStartTime()) + "~" + String.format("%02d:00", orderVo.getEndTime()), String.valueOf(orderVo.getHours())));
        // The amount due is total minus coupon, floored at zero. Total 80 with coupon 20 gives 60;
        // total 50 with coupon 60 gives -10 and so shows 0.
        BigDecimal realPay = orderVo.getTotalAmount().subtract(orderVo.getCouponAmount()).max(new BigDecimal(0));
        viewHolder.payPriceText.setText(CurrencyUtils.formatCurrency(realPay));
        viewHolder.payMinText.setText(context.getString(PlaceResource.string.rent_hour_order_pay_min, String.valueOf(orderVo.getHours())));

        // The tag holds the order bound to this row, but the listener call itself receives only
        // the position.
        viewHolder.cancelButton.setTag(orderVo);
        // Each bind replaces this listener, so a recycled row reports the position it was most
        // recently bound to.
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(position);
                }
            }
        });
        viewHolder.goButton.setTag(orderVo);
        viewHolder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClick(position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderClick(position);
                }
            }
        });
        // This link is wired on every bind but can only be reached when evaluateLayout is shown,
        // which means status 4 with the comment flag set.
        viewHolder.evaluateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Type 0 and the order id go to the Evaluate screen, which is opened by scheme
                // name without waiting for a result.
                intent.putExtra("type",0);
                intent.putExtra("id",orderVo.getId());
                JumpInterceptor.getInstance().interceptWithIntent(context
                        ,JumpInterceptor.getInstance().getSchemePrefix()+"Evaluate",intent);
            }
        });
        // Only the value 1 counts as cancellable; any other value hides the cancel button wherever
        // this flag is read.
        boolean canCancel = orderVo.getIsCanCancel() == 1;
        // Codes 1, 2, 3 and 6 set the pay area and both buttons. Codes 4 and 5 hide the whole pay
        // area and leave its buttons untouched. Example: status 2 with isCanCancel 1 shows the pay
        // area with only the cancel button.
        switch (orderVo.getOrderStatus()) {
            case 1:
                // Status 1 always shows the pay area and the go button; the cancel button follows
                // the flag.
                viewHolder.payLayout.setVisibility(View.VISIBLE);
                viewHolder.goButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.evaluateLayout.setVisibility(View.GONE);
                break;

            case 2:
                // For 2, 3 and 6, the pay area appears only when cancelling is allowed, because
                // cancel is then its only visible button.
                viewHolder.payLayout.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.goButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.evaluateLayout.setVisibility(View.GONE);
                break;

            case 3:
                viewHolder.payLayout.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.goButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.evaluateLayout.setVisibility(View.GONE);
                break;

            case 4:
                viewHolder.payLayout.setVisibility(View.GONE);
                // Only status 4 can show the evaluate area, and only when isCanComment equals 1.
                if (orderVo.getIsCanComment() == 1) {
                    viewHolder.evaluateLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.evaluateLayout.setVisibility(View.GONE);
                }
                break;
            case 5:
                viewHolder.payLayout.setVisibility(View.GONE);
                viewHolder.evaluateLayout.setVisibility(View.GONE);
                break;
            case 6:
                viewHolder.payLayout.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.goButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                viewHolder.evaluateLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the row taps; each callback gets the adapter position the row was bound at.
     */
    public interface OnOrderActionListener {
        void onOrderClick(int position);

        void onPayClick(int position);

        void onCancelClick(int position);
    }

    /**
     * Looks up each view once when the row is created, so binding only has to set values.
     */
    static class OrderHolder extends BaseHolder {

        TextView hourOrderText;
        TextView orderNumber;
        TextView payWaitText;
        UWImageView orderImage;
        TextView orderName;
        TextView priceText;
        TextView flowText;
        TextView timeText;
        TextView payMinText;
        TextView payPriceText;
        TextView cancelButton;
        TextView goButton;
        RelativeLayout payLayout;
        RelativeLayout evaluateLayout;
        TextView evaluateText;

        OrderHolder(View view) {
            super(view);
            hourOrderText = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_text);
            orderNumber = (TextView) view.findViewById(PlaceResource.id.order_number_text);
            payWaitText = (TextView) view.findViewById(PlaceResource.id.order_pay_wait);
            orderImage = (UWImageView) view.findViewById(PlaceResource.id.orderImage);
            orderName = (TextView) view.findViewById(PlaceResource.id.order_name_text);
            priceText = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_price_text);
            flowText = (TextView) view.findViewById(PlaceResource.id.rent_hour_flow);
            timeText = (TextView) view.findViewById(PlaceResource.id.rent_hour_time);
            payMinText = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_pay_min);
            payPriceText = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_pay_price);
            cancelButton = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_pay_cance);
            goButton = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_pay_go);
            payLayout = (RelativeLayout) view.findViewById(PlaceResource.id.rent_hour_order_pay_lay);
            evaluateLayout = (RelativeLayout) view.findViewById(PlaceResource.id.layout_evaluate);
            evaluateText = (TextView) view.findViewById(PlaceResource.id.tv_evaluate);
        }
    }
}
