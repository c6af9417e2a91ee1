/*
 * Shows one place refund. onCreate asks OrderService for the refund whose id came in the "id"
 * extra and keeps the reply in refundVo. The inherited screen is built from three hooks:
 * getRefundHeader, getRefundFooter, and the pair createItemHolder and bindItemHolder. Each hook
 * reads refundVo, and until the reply arrives they return null or leave the row unbound. Calling
 * notifyDataChanged after storing the reply is what lets the loaded refund reach them.
 */
package com.brarevio.place.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundDetailActivity;
import com.brarevio.orderbase.refund.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;
import com.brarevio.place.OrderService;
import com.brarevio.place.R;
import com.brarevio.place.beans.PlaceRefundListVo;

/**
 * Refund detail of a place order: the refund named by the "id" extra, fetched from
 * leasePlaceRefund/getRefundInfo.
 */
public class PlaceRefundDetailActivity extends RefundDetailActivity {
    /**
     * Null until the getRefundInfo reply arrives; every hook below checks it first.
     */
    private PlaceRefundListVo refundVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra yields 0, and that 0 is still sent as the refund id.
        request(OrderService.getInstance().getRefundInfo(getIntent().getIntExtra("id", 0)), PlaceRefundListVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                // Stored before notifyDataChanged runs, so anything that reads refundVo from then
                // on sees the loaded refund.
                refundVo = (PlaceRefundListVo) o;
                notifyDataChanged();
            }
        });
    }

    @Override
    protected RefundHeader getRefundHeader() {
        if (refundVo == null) return null;
        RefundHeader header = new RefundHeader();
        // Status 2 takes the finished icon and 3 the closed one; 1 and every other value get the
        // waiting-for-review icon.
        header.setIcon(refundVo.getStatus() == 2 ? R.drawable.shop_refund_finish : refundVo.getStatus() == 3
                ? R.drawable.shop_refund_close : R.drawable.shop_refund_wait_review);
        int[] statusTexts = {R.string.refund_status1, R.string.refund_status2, R.string.refund_status3};
        // Status n picks statusTexts[n - 1], so 2 gives refund_status2; values outside 1 to 3
        // would index past the array, so they get an empty text instead.
        header.setStatus(refundVo.getStatus() >= 1 && refundVo.getStatus() <= 3 ? getString(statusTexts[refundVo.getStatus() - 1]) : "");
        header.setType(getString(R.string.refund_order_type2));
        header.setRefund(CurrencyUtils.formatCurrency(refundVo.getAmount()));
        header.setRefundReason(refundVo.getReason());
        return header;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        if (refundVo == null) return null;
        RefundFooter footer = new RefundFooter();
        // Cost and refund both show the refund amount; getAmount turns a missing amount into zero,
        // so the formatter never receives null.
        footer.setCost(CurrencyUtils.formatCurrency(refundVo.getAmount()));
        footer.setRefund(CurrencyUtils.formatCurrency(refundVo.getAmount()));
        footer.setrNumber(String.valueOf(refundVo.getId()));
        footer.setoNumber(refundVo.getOrderNo());
        footer.setTime(DateUtils.formatDate(refundVo.getCreateTime(), "yyyy/MM/dd HH:mm"));
        return footer;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_detail, parent, false));
    }

    @Override
    protected void bindItemHolder(BaseHolder holder, int i) {
        if (refundVo == null) return;
        View v = holder.itemView;
        // Fills the single order row from the refund: picture, name, address and booked slot,
        // where startTime 9 and endTime 18 print as "<reserveDate> 09:00-18:00".
        FrescoImageHelper.displayWithPlaceholder(this, (UWImageView) v.findViewById(R.id.orderImage), refundVo.getImg(),
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        ((TextView) v.findViewById(R.id.order_name_text)).setText(refundVo.getName());
        ((TextView) v.findViewById(R.id.rent_hour_flow)).setText(refundVo.getAddress());
        ((TextView) v.findViewById(R.id.rent_hour_time)).setText(String.format("%s %02d:00-%02d:00",
                refundVo.getReserveDate(), refundVo.getStartTime(), refundVo.getEndTime()));
        // The row layout has a price field that this screen hides.
        v.findViewById(R.id.rent_hour_order_price_text).setVisibility(View.GONE);
    }
}
