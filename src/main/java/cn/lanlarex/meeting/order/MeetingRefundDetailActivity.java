/*
 * Shows one meeting-room refund on the screen laid out by RefundDetailActivity, filling its
 * header, footer and single item row from a MeetingRefundVo. onCreate takes the list item from the
 * intent, then loadRefundDetail requests the full record by refund id. On response, the room
 * fields are copied from the list item onto the fetched record, that record replaces refundVo, and
 * notifyDataChanged is called. The header, footer and item builders return null or skip binding
 * while refundVo is null. Refunds on channel 4 are shown in hours; other channels are shown as an
 * amount.
 */
package cn.lanlarex.meeting.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meeting.beans.MeetingRefundVo;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundDetailActivity;
import com.brarevio.orderbase.refund.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;

public class MeetingRefundDetailActivity extends RefundDetailActivity {

    /**
     * Holds the list item from the intent until the fetched detail replaces it.
     */
    private MeetingRefundVo refundVo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refundVo = getIntent().getParcelableExtra("MeetingRefundVo");
        loadRefundDetail();
    }

    private void loadRefundDetail() {
        // Without the extra there is no id to request, so nothing loads and the builders below
        // keep returning null.
        if (refundVo == null) {
            return;
        }
        String refundId = String.valueOf(refundVo.getRefundId());
        request(MeetingOrderApi.getInstance().getRefundDetail(refundId), MeetingRefundVo.class, new SimpleCallback<MeetingRefundVo>() {
            @Override
            public void onResponse(MeetingRefundVo data) {
                applyRefundDetail(data);
            }

            // The detail response lacks the room fields, so they are copied from the list item
            public void applyRefundDetail(MeetingRefundVo detail) {
                // refundVo still refers to the list item at this point, so these copies must be
                // made before the assignment below replaces it.
                detail.setRoomName(refundVo.getRoomName());
                detail.setFloor(refundVo.getFloor());
                detail.setStageName(refundVo.getStageName());
                detail.setPic(refundVo.getPic());
                detail.setDiscountHours(refundVo.getDiscountHours());
                detail.setRefundUrtime(refundVo.getRefundUrtime());
                refundVo = detail;
                notifyDataChanged();
            }
        });
    }


    @Override
    protected RefundHeader getRefundHeader() {
        if (refundVo == null) {
            return null;
        }
        String refundType;
        // Channel 4 formats discount hours with the hours string. Every other channel formats the
        // refund amount.
        if (refundVo.getRefundChannel() == 4) {
            refundType = getString(R.string.order_return_state_actual2, String.valueOf(refundVo.getDiscountHours()));
        } else {
            refundType = getString(R.string.order_return_state_actual, String.valueOf(refundVo.getRefundAmt()));
        }
        RefundHeader refundHeader = new RefundHeader();
        refundHeader.setIcon(OrderTextUtils.getRefundStateRes(refundVo.getRefundStatus()));
        refundHeader.setStatus(OrderTextUtils.getAuditStateText(refundVo.getRefundStatus(), this));
        refundHeader.setType(getString(R.string.refund_order_type));
        refundHeader.setRefund(refundType);
        return refundHeader;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        if (refundVo == null) {
            return null;
        }
        String refundType;
        String refundAmount;
        // Both footer lines carry the same value: discount hours for channel 4, the refund amount
        // otherwise.
        if (refundVo.getRefundChannel() == 4) {
            refundType = getString(R.string.order_return_state_actual2, String.valueOf(refundVo.getDiscountHours()));
            refundAmount = getString(R.string.order_return_state_actual2, String.valueOf(refundVo.getDiscountHours()));



        } else {
            refundType = getString(R.string.order_return_state_actual, String.valueOf(refundVo.getRefundAmt()));
            refundAmount = getString(R.string.order_return_state_actual, String.valueOf(refundVo.getRefundAmt()));
        }

        RefundFooter refundFooter = new RefundFooter();
        refundFooter.setCost(refundType);
        refundFooter.setRefund(refundAmount);
        // The refund and order numbers are the raw ids written as decimal text.
        refundFooter.setrNumber(String.valueOf(refundVo.getRefundId()));
        refundFooter.setoNumber(String.valueOf(refundVo.getOrderId()));
        refundFooter.setTime(MeetingFormatUtils.formatDateTimeSlash(refundVo.getCreateAt()));
        return refundFooter;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_meeting_refund_detail, parent, false);
        return new RefundDetailHolder(itemView);
    }

    @Override
    protected void bindItemHolder(BaseHolder holder, int i) {
        if (refundVo == null) {
            return;
        }
        RefundDetailHolder holder2 = (RefundDetailHolder) holder;
        // The image is requested as a 50dp square, converted to pixels for this device.
        String url = FrescoImageHelper.buildWebpUrl(refundVo.getPic(),
                DensityUtils.dpToPx(this, 50.0F), DensityUtils.dpToPx(this, 50.0F));
        FrescoImageHelper.displayWithPlaceholder(this, holder2.imageView, url,
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        holder2.nameText.setText(refundVo.getStageName());
        holder2.timeText.setText(refundVo.getScheduledTime());
        holder2.nameText.setText(refundVo.getStageName());
        String orderTypeText = getString(R.string.rent_hour_room_order_type);
        // A room name that already contains the order-type text is used as is. Anything else,
        // including an empty name, is passed through the second format string.
        String roomName = !TextUtils.isEmpty(refundVo.getRoomName()) && refundVo.getRoomName().contains(orderTypeText) ?
                refundVo.getRoomName() : getString(R.string.rent_hour_room_order_type2, refundVo.getRoomName());
        holder2.flowText.setText(getString(R.string.rent_hour_flow_text,
                roomName, MeetingFormatUtils.formatFloor(refundVo.getFloor())));
        if (refundVo.getRefundChannel() == 4) {
            // refundUrtime is divided by 60.0, so a value of 90 is shown as "1.5".
            holder2.priceText.setText(getString(R.string.order_return_state_actual2, String.valueOf(refundVo.getRefundUrtime() / 60.0)));
        } else {
            holder2.priceText.setText(getString(R.string.order_return_state_actual, String.valueOf(refundVo.getRefundAmt())));
        }
        holder2.priceText.setVisibility(View.GONE);
    }

    class RefundDetailHolder extends BaseHolder {

        UWImageView imageView;
        TextView nameText;
        TextView priceText;
        TextView flowText;
        TextView timeText;

        RefundDetailHolder(View itemView) {
            super(itemView);
            imageView = (UWImageView) itemView.findViewById(R.id.orderImage);
            nameText = (TextView) itemView.findViewById(R.id.order_name_text);
            priceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
            flowText = (TextView) itemView.findViewById(R.id.rent_hour_flow);
            timeText = (TextView) itemView.findViewById(R.id.rent_hour_time);
        }
    }

}
