/*
 * Shows the refund detail of one desk order inside the RefundDetailActivity screen, filling its
 * header, footer and single item row from a DeskRefundVo. The starting value arrives as the
 * "DeskRefundVo" intent extra. onCreate then fetches the full refund by id and merges it with the
 * extra's display fields, and notifyDataChanged redraws the screen. While refundVo is null, the
 * header and footer getters return null and item binding does nothing.
 */
package cn.lanlarex.desk.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.desk.beans.DeskRefundVo;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundDetailActivity;
import com.brarevio.orderbase.refund.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;

public class DeskRefundDetailActivity extends RefundDetailActivity {
    /**
     * Starts as the intent extra and is replaced by the merged server result; it is null if the
     * extra was missing.
     */
    private DeskRefundVo refundVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refundVo=getIntent().getParcelableExtra("DeskRefundVo");
        loadDetail();
    }

    private void loadDetail(){
        // Without the extra there is no id to fetch, so the screen stays empty.
        if(refundVo==null)return;
        request(DeskOrderApi.getInstance().getRefundInfo(String.valueOf(refundVo.getId())), DeskRefundVo.class, new SimpleCallback() {

            @Override
            public void onResponse(Object o) {
                applyDetail((DeskRefundVo) o);
            }

            // The response's floor, image, day, total amount and workstage name are overwritten
            // with the passed-in values before the response replaces refundVo. Its refund status,
            // refund amount, ids and create time are kept from the server.
            public void applyDetail(DeskRefundVo refundVo1) {
                refundVo1.setFloor(refundVo.getFloor());
                refundVo1.setImg(refundVo.getImg());
                refundVo1.setDay(refundVo.getDay());
                refundVo1.setTotalAmount(refundVo.getTotalAmount());
                refundVo1.setWorkstageName(refundVo.getWorkstageName());
                refundVo=refundVo1;
                // Asks the base screen to redraw, which calls the header, footer and item getters
                // again with the merged value.
                notifyDataChanged();
            }
        });

    }

    @Override
    protected RefundHeader getRefundHeader() {
        // Returns null until a refund value is present.
        if(refundVo==null)return null;
        RefundHeader refundHeader=new RefundHeader();
        refundHeader.setIcon(OrderTextUtils.getRefundStatusRes(refundVo.getRefundStatus()));  //退款状态icon
        refundHeader.setStatus(OrderTextUtils.getRefundProgressText(refundVo.getRefundStatus(), this));// 退订进度 Text
        refundHeader.setType(getString(R.string.refund_order_type2));//退款类型
        // The refund amount uses the order_return_state_actual format, which the footer reuses for
        // both the total and the refund amounts.
        refundHeader.setRefund(getString(R.string.order_return_state_actual,String.valueOf(refundVo.getRefundAmt())));

        return refundHeader;
    }
    @Override
    protected RefundFooter getRefundFooter(){
        if(refundVo==null)return null;
        RefundFooter footer=new RefundFooter();
        footer.setCost(getString(R.string.order_return_state_actual,String.valueOf(refundVo.getTotalAmount())));//订单总额
        footer.setRefund(getString(R.string.order_return_state_actual,String.valueOf(refundVo.getRefundAmt())));//退款总额
        // setrNumber receives the refund id and setoNumber the order id.
        footer.setrNumber(String.valueOf(refundVo.getId()));
        footer.setoNumber(String.valueOf(refundVo.getOrderId()));
        footer.setTime(MeetingFormatUtils.formatDateTimeSlash(refundVo.getCreateTime()));//申请时间
        return footer;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_detail,parent,false);
        return new RefundViewHolder(rootView);
    }

    @Override
    protected void bindItemHolder(BaseHolder baseHolder, int position) {
        if(refundVo==null)return;
        RefundViewHolder holder=(RefundViewHolder) baseHolder;
        // The image is requested at 50dp square, converted to pixels for this device.
        String imgUrl =FrescoImageHelper.buildWebpUrl(refundVo.getImg(), DensityUtils.dp2px(this, 50.0F),DensityUtils.dp2px(this, 50.0F));
        FrescoImageHelper.displayWithPlaceholder(this,holder.orderImage,imgUrl,R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
        holder.timeText.setText(refundVo.getDay());
        holder.orderNameText.setText(refundVo.getWorkstageName());
        // Same floor handling as the order list: numeric floors go through formatFloor, and
        // unparsable or zero values show raw. Unlike the list, an empty floor leaves flowText
        // untouched.
        int floor = 0;
        try {
            floor = Integer.valueOf(refundVo.getFloor());
        } catch (NumberFormatException e) {
        }
        String floorStr = "";
        if (floor == 0) {
            floorStr = refundVo.getFloor();
        } else {
            floorStr = MeetingFormatUtils.formatFloor(floor);
        }
        if(!TextUtils.isEmpty(floorStr)){
            if(floorStr.contains(getString(R.string.rent_hour_meet_floor2))){
                holder.flowText.setText(floorStr);
            }else{
                holder.flowText.setText(getString(R.string.rent_hour_meet_floor,floorStr));
            }
        }
        // The price view is hidden in the refund row.
        holder.priceText.setVisibility(View.GONE);

    }

    class RefundViewHolder extends BaseHolder{
        UWImageView orderImage;
        TextView orderNameText;
        TextView priceText;
        TextView flowText;
        TextView timeText;

        RefundViewHolder(View itemView) {
            super(itemView);
            orderImage=(UWImageView) itemView.findViewById(R.id.orderImage);
            orderNameText=(TextView) itemView.findViewById(R.id.order_name_text);
            priceText=(TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
            flowText=(TextView) itemView.findViewById(R.id.rent_hour_flow);
            timeText=(TextView) itemView.findViewById(R.id.rent_hour_time);
        }
    }


}
