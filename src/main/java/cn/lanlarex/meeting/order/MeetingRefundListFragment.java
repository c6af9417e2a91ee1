/*
 * Loads the user's meeting-room refunds page by page and opens a detail screen when a row is
 * tapped. LoadListFragment drives the paging. loadData sends the request from createPageRequest
 * through the hosting activity and passes the parsed HttpResponse2 list to onDataLoaded.
 * RefundListAdapter binds each MeetingRefundVo to a row. The fragment is also the adapter's click
 * listener and sends the tapped item to MeetingRefundDetailActivity as the MeetingRefundVo extra.
 */
package cn.lanlarex.meeting.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meeting.beans.MeetingRefundVo;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import cn.lanlarex.urhttp.bean.HttpResponse2;

import rx.Observable;

import java.util.List;

/**
 * 退款列表
 */
public class MeetingRefundListFragment extends LoadListFragment<MeetingRefundVo> implements BaseRecyclerAdapter.ItemClickListener {

    @Override
    protected void loadData(final int page) {
        // The TypeToken captures the full generic type, so the body is parsed as an HttpResponse2
        // holding a MeetingRefundVo list. The boolean flag is true only for page 1.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<MeetingRefundVo>>>() {
        }.getType(), page == 1, new LoadListCallback<HttpResponse2<List<MeetingRefundVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<MeetingRefundVo>> data) {
                MeetingRefundListFragment.this.onDataLoaded(data);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // The base class's no-data view is returned as this list's extra view.
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        RefundListAdapter listAdapter = new RefundListAdapter();
        // Registering the fragment sends row taps to onItemClick below.
        listAdapter.setItemClickListener(this);
        return listAdapter;
    }

    class RefundListAdapter extends BaseListAdapter<MeetingRefundVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_meeting_refund_list, parent, false);
            return new RefundListItemHolder(itemView);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int i) {
            RefundListItemHolder holder2 = (RefundListItemHolder) holder;
            MeetingRefundVo bean = getItem(i);
            Context c = holder2.itemView.getContext();
            // The order-number field shows the refund id, not the order id.
            holder2.orderNumberText.setText(String.valueOf(bean.getRefundId()));
            holder2.nameText.setText(bean.getStageName());
            holder2.flowText.setText(c.getString(R.string.meet_number_address,
                    bean.getRoomName(), MeetingFormatUtils.formatFloor(bean.getFloor())));
            // A NaN amount is shown as 0, so the text reads "0.0" rather than "NaN".
            double refundAmount = Double.isNaN(bean.getRefundAmt()) ? 0 : bean.getRefundAmt();
            // Channel 4 shows refundUrtime divided by 60.0 (90 becomes "1.5") and the discount
            // hours. Every other channel puts the same amount in both fields, for example 12.5 in
            // each.
            if (bean.getRefundChannel() == 4) {
                holder2.reserveActualText.setText(c.getString(R.string.order_return_reserve_actual2, String.valueOf(bean.getRefundUrtime() / 60.0)));
                holder2.reserveMoneyText.setText(c.getString(R.string.order_return_state_actual2, String.valueOf(bean.getDiscountHours())));
            } else {
                holder2.reserveActualText.setText(c.getString(R.string.order_return_reserve_actual, String.valueOf((refundAmount))));
                holder2.reserveMoneyText.setText(c.getString(R.string.order_return_state_actual, String.valueOf((refundAmount))));
            }
            // The image is requested as a 75dp square, converted to pixels through the row's
            // context.
            FrescoImageHelper.displayWithPlaceholder(c, holder2.imageView,
                    FrescoImageHelper.buildWebpUrl(bean.getPic(),
                            DensityUtils.dpToPx(c, 75.0F), DensityUtils.dpToPx(c, 75.0F)),
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            // The status label is derived from the refund status code by OrderTextUtils.
            holder2.payWaitText.setText(OrderTextUtils.getAuditStateText(bean.getRefundStatus(), c));
        }

        class RefundListItemHolder extends BaseHolder {

            TextView orderText;
            TextView orderNumberText;
            TextView payWaitText;
            UWImageView imageView;
            TextView nameText;
            TextView priceText;
            TextView flowText;
            TextView reserveActualText;
            TextView reserveMoneyText;
            TextView reserveMoneyLabel;

            RefundListItemHolder(View itemView) {
                super(itemView);
                orderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                orderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                payWaitText = (TextView) itemView.findViewById(R.id.order_pay_wait);
                imageView = (UWImageView) itemView.findViewById(R.id.orderImage);
                nameText = (TextView) itemView.findViewById(R.id.order_name_text);
                priceText = (TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
                flowText = (TextView) itemView.findViewById(R.id.rent_hour_flow);
                reserveActualText = (TextView) itemView.findViewById(R.id.order_return_reserve_actual);
                reserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                reserveMoneyLabel = (TextView) itemView.findViewById(R.id.order_return_reserve_money_text);
            }

        }

    }

    @Override
    protected Observable createPageRequest(int page) {
        // Each page goes through the shared API singleton, with the page number passed on
        // unchanged.
        return MeetingOrderApi.getInstance().getRefundList(page);
    }

    @Override
    public void onItemClick(int position) {
        RefundListAdapter  adapter = (RefundListAdapter) getAdapter();
        // The item at the tapped position is sent as the MeetingRefundVo extra, which the detail
        // screen reads in onCreate before it requests the full record.
        MeetingRefundVo refundvo = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), MeetingRefundDetailActivity.class);
        intent.putExtra("MeetingRefundVo", refundvo);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }
}
