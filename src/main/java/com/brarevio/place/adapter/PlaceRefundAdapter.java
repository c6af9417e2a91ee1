/*
 * Binds a list of place refunds, one row per PlaceRefundListVo supplied by the LoadListFragment
 * base adapter. Each bind fills the row with the refund's status wording, id, amount, place name
 * and address, image and reserved time. It also makes the detail area open
 * PlaceRefundDetailActivity for that refund's id. The status wording comes from getStatusText,
 * which maps codes 1 to 3 to string resources.
 */
package com.brarevio.place.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.PlaceResource;
import com.brarevio.place.activity.PlaceRefundDetailActivity;
import com.brarevio.place.beans.PlaceRefundListVo;

public class PlaceRefundAdapter extends LoadListFragment.BaseListAdapter<PlaceRefundListVo> {
    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(PlaceResource.layout.item_place_refund_list, null);
        return new RefundHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseHolder holder, final int position) {
        final RefundHolder refundHolder = (RefundHolder) holder;
        final PlaceRefundListVo refund = getItem(position);

        // Any status outside 1 to 3 leaves this text empty.
        refundHolder.statusText.setText(getStatusText(refund.getStatus(), refundHolder.itemView.getContext()));

        // Set on each bind, so a recycled row opens the detail for the refund it now shows.
        refundHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started directly with an explicit Intent from the row's context, carrying only
                // the refund id under "id".
                Intent intent = new Intent(refundHolder.itemView.getContext(), PlaceRefundDetailActivity.class);
                intent.putExtra("id", refund.getId());
                refundHolder.itemView.getContext().startActivity(intent);
            }
        });

        // The order-number slot shows the refund's id.
        refundHolder.orderNumber.setText(String.valueOf(refund.getId()));

        // CurrencyUtils formats the refund amount before it is shown.
        refundHolder.refundMoneyText.setText(String.valueOf(CurrencyUtils.formatCurrency(refund.getAmount())));

        refundHolder.placeName.setText(refund.getName());
        refundHolder.placeLocation.setText(refund.getAddress());

        String imgUrl = refund.getImg();
        // With an empty or null image URL, the row shows the default image.
        if (!TextUtils.isEmpty(imgUrl)) {
            // Requested at the loader's default width on both sides, with the default order
            // background passed as both placeholder drawables.
            String image = FrescoImageHelper.buildWebpUrl(imgUrl, FrescoImageHelper.defaultWidth, FrescoImageHelper
                    .defaultWidth);
            FrescoImageHelper.displayWithPlaceholder(refundHolder.itemView.getContext(), refundHolder.orderImage, image, PlaceResource.drawable.order_default_bg, PlaceResource.drawable.order_default_bg);
        } else {
            refundHolder.orderImage.setImageResource(PlaceResource.drawable.order_default_bg);
        }
        // Hours are not zero-padded here: startTime 9 and endTime 14 give the reserve date
        // followed by " 9:00-14:00".
        refundHolder.placeTime.setText(refund.getReserveDate() + " " + refund.getStartTime() + ":00" + "-" + refund.getEndTime() + ":00");
    }

    /**
     * Looks up each view once when the row is created, so binding only has to set values.
     */
    static class RefundHolder extends BaseHolder {

        LinearLayout detailLayout;
        RelativeLayout refundMoneyLayout;
        TextView refundMoneyText;
        TextView titleText;
        TextView orderNumber;
        TextView statusText;
        TextView placeName;
        TextView placeLocation;
        TextView placeTime;
        UWImageView orderImage;

        RefundHolder(View view) {
            super(view);
            detailLayout = (LinearLayout) view.findViewById(PlaceResource.id.layout);
            refundMoneyLayout = (RelativeLayout) view.findViewById(PlaceResource.id.layout_refund_money);
            refundMoneyText = (TextView) view.findViewById(PlaceResource.id.order_return_reserve_money);
            titleText = (TextView) view.findViewById(PlaceResource.id.rent_hour_order_text);
            orderNumber = (TextView) view.findViewById(PlaceResource.id.order_number_text);
            statusText = (TextView) view.findViewById(PlaceResource.id.order_pay_wait);
            placeName = (TextView) view.findViewById(PlaceResource.id.place_name);
            placeLocation = (TextView) view.findViewById(PlaceResource.id.place_location);
            placeTime = (TextView) view.findViewById(PlaceResource.id.place_time);
            orderImage = (UWImageView) view.findViewById(PlaceResource.id.orderImage);
        }
    }

    /**
     * Maps refund status 1, 2 or 3 to its string resource. Every other code returns an empty
     * string, never null.
     */
    private String getStatusText(int refundStatus, Context context) {
        String statusText = "";
        switch (refundStatus) {
            case 1:
                statusText = context.getString(PlaceResource.string.refund_status1);
                break;
            case 2:
                statusText = context.getString(PlaceResource.string.refund_status2);
                break;
            case 3:
                statusText = context.getString(PlaceResource.string.refund_status3);
                break;
        }
        return statusText;
    }
}
