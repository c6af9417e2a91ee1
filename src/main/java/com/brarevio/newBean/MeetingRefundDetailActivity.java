/*
 * Shows the detail of a meeting-room refund by filling the inherited header, footer and
 * content-row hooks from one MeetingRefundListVo. onCreate takes the object passed in the intent
 * under "MeetingRefundVo". loadRefund then fetches a fresh copy by its id and replaces the field
 * before calling notifyDataChanged. Every hook reads the shared refundVo field and returns null or
 * does nothing while it is null. Status codes 1 to 5 choose both the status text and the icon.
 */
package com.brarevio.newBean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meeting.order.MeetingOrderApi;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundHeader;

public class MeetingRefundDetailActivity extends RefundDetailActivity {

    /**
     * Starts as the intent extra and is replaced by the server response. It stays null if no extra
     * was passed.
     */
    private MeetingRefundListVo refundVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refundVo = getIntent().getParcelableExtra("MeetingRefundVo");
        loadRefund();
    }

    private void loadRefund() {
        // Without the intent object there is no id to request, so nothing is loaded and the hooks
        // keep returning null.
        if (refundVo == null) return;
        request(MeetingOrderApi.getInstance().getRefundDetail(String.valueOf(refundVo.getId())), MeetingRefundListVo.class,
            new SimpleCallback<MeetingRefundListVo>() {
                @Override
                public void onResponse(MeetingRefundListVo meetingRefundListVo) {
                    // The response replaces the whole object, including the fields the footer and
                    // content row read, before notifyDataChanged is called.
                    MeetingRefundDetailActivity.this.refundVo = meetingRefundListVo;
                    MeetingRefundDetailActivity.this.notifyDataChanged();
                }
            });
    }

    /**
     * Both the icon and the status text come from getStatus, while the type is a fixed string. The
     * refund line formats getAmount through order_return_state_actual.
     */
    @Override
    protected RefundHeader getRefundHeader() {
        if (refundVo == null) return null;
        String refund = getString(R.string.order_return_state_actual, String.valueOf(refundVo.getAmount()));

        RefundHeader refundHeader = new RefundHeader();
        refundHeader.setIcon(getRefundIcon(refundVo.getStatus()));
        refundHeader.setStatus(getStatusText(refundVo.getStatus()));
        refundHeader.setType(getString(R.string.refund_order_type));
        refundHeader.setRefund(refund);
        return refundHeader;
    }

    /**
     * Cost uses getTotalAmount and refund uses getAmount, both with the same format string. Refund
     * and order numbers are the ids as strings, refundTime is formatted with slashes, and
     * applyTime is passed through unformatted.
     */
    @Override
    protected RefundFooter getRefundFooter() {
        if (refundVo == null) return null;
        String total = getString(R.string.order_return_state_actual, String.valueOf(refundVo.getTotalAmount()));
        String refund = getString(R.string.order_return_state_actual, String.valueOf(refundVo.getAmount()));
        RefundFooter refundFooter = new RefundFooter();
        refundFooter.setCost(total);
        refundFooter.setRefund(refund);
        refundFooter.setrNumber(String.valueOf(refundVo.getId()));
        refundFooter.setoNumber(String.valueOf(refundVo.getOrderId()));
        refundFooter.setTime(MeetingFormatUtils.formatDateTimeSlash(refundVo.getRefundTime()));
        refundFooter.setApplyTime(refundVo.getApplyTime());
        return refundFooter;
    }

    @Override
    protected BaseHolder createContentHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_detail, parent,
            false);
        return new RefundViewHolder(view);
    }

    @Override
    protected void bindContentHolder(BaseHolder holder, int position) {
        if (refundVo == null) return;
        RefundViewHolder viewHolder = (RefundViewHolder) holder;
        // The image is requested at 50 dp converted to pixels for both width and height. The same
        // drawable serves as placeholder and failure image.
        String url = FrescoImageHelper.buildWebpUrl(refundVo.getImg(), DensityUtils.dp2px(this, 50.0F),
            DensityUtils.dp2px(this, 50.0F));
        FrescoImageHelper.displayWithPlaceholder(this, viewHolder.imageView, url,
            R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        // The start shows date and time and the end shows time only, giving a range shaped like
        // "yyyy-MM-dd HH:mm-HH:mm".
        String time = DateUtils.format(refundVo.getStartTime(), "yyyy-MM-dd HH:mm")
            + "-" + DateUtils.format(refundVo.getEndTime(), "HH:mm");
        viewHolder.timeText.setText(time);
        viewHolder.nameText.setText(refundVo.getName() + " " + refundVo.getWorkstageName());
        viewHolder.flowText.setText(refundVo.getAddress());
        // This row shows no price, so the price view is hidden.
        viewHolder.priceText.setVisibility(View.GONE);
    }

    /**
     * Holds the views of item_meeting_refund_detail, looked up once when the holder is created.
     */
    class RefundViewHolder extends BaseHolder {

        UWImageView imageView;
        TextView nameText;
        TextView timeText;
        TextView flowText;
        TextView priceText;

        RefundViewHolder(View itemView) {
            super(itemView);
            imageView = (UWImageView) itemView.findViewById(R.id.orderImage);
            nameText = (TextView) itemView.findViewById(R.id.order_name_text);
            priceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
            flowText = (TextView) itemView.findViewById(R.id.rent_hour_flow);
            timeText = (TextView) itemView.findViewById(R.id.rent_hour_time);

        }

    }

    /**
     * Maps status 1 to 5 to the waiting, passed, rejected, succeeded and failed texts. Any other
     * value gives an empty string. Example: status 3 gives meet_refund_reject_check.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 1:
                return getString(R.string.meet_refund_wait_check);
            case 2:
                return getString(R.string.meet_refund_pass_check);
            case 3:
                return getString(R.string.meet_refund_reject_check);
            case 4:
                return getString(R.string.meet_refund_success);
            case 5:
                return getString(R.string.meet_refund_fail);
        }
        return "";
    }

    /**
     * Uses the same status codes as getStatusText. Unknown codes fall back to the failure icon
     * also used for 5, so status 0 shows place_refund_fail.
     */
    public static int getRefundIcon(int status) {
        switch (status) {
            case 1:
                return R.drawable.shop_refund_wait_review;
            case 2:
                return R.drawable.meet_refund_check_success;
            case 3:
                return R.drawable.meet_refund_check_fail;
            case 4:
                return R.drawable.place_refund_success;
            case 5:
                return R.drawable.place_refund_fail;
        }
        return R.drawable.place_refund_fail;
    }

}
