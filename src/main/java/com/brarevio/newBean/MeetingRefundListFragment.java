/*
 * Shows a paged list of meeting refund records and opens a detail screen for the one tapped.
 * loadData gets the page's API call from createPageRequest and has the hosting activity run it
 * with a Gson type for HttpResponse2<List<MeetingRefundListVo>>. The parsed response then goes to
 * onDataLoaded. The inner adapter builds one row per record and turns the numeric refund status
 * into text through getStatusText. Taps on rows come back to this fragment through the
 * ItemClickListener that createAdapter hands to the adapter.
 */
package com.brarevio.newBean;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.order.MeetingOrderApi;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.List;

/**
 * 订单退款列表
 */
public class MeetingRefundListFragment extends LoadListFragment<MeetingRefundListVo> implements BaseRecyclerAdapter.ItemClickListener {
    @Override
    protected void loadData(int pageNum) {
        // createPageRequest supplies the API call for the page. The third
        // argument is true only for page 1; later pages pass false.
        getBaseActivity().request(createPageRequest(pageNum), new TypeToken<HttpResponse2<List<MeetingRefundListVo>>>() {
        }.getType(), pageNum == 1, new LoadListCallback<HttpResponse2<List<MeetingRefundListVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<MeetingRefundListVo>> data) {
                // The outer-class qualifier reaches the fragment's onDataLoaded from inside the
                // anonymous callback, and the whole response, wrapper included, is passed on.
                MeetingRefundListFragment.this.onDataLoaded(data);
            }
        });

    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        MeetingRefundAdapter adapter = new MeetingRefundAdapter();
        // The fragment itself receives taps, which is why onItemClick casts getAdapter() back to
        // this adapter type.
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int pageNum) {
        // loadData treats pageNum 1 as the first page, and getRefundList receives that same number
        // unchanged.
        return MeetingOrderApi.getInstance().getRefundList(pageNum);
    }

    @Override
    public void onItemClick(int position) {
        // The cast holds because createAdapter only ever returns a MeetingRefundAdapter, and
        // position indexes that adapter's items.
        MeetingRefundListVo vo = ((MeetingRefundAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), MeetingRefundDetailActivity.class);
        // The whole record goes under the key MeetingRefundVo, and the receiving screen has to use
        // the same key to read it back.
        intent.putExtra("MeetingRefundVo", vo);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    /**
     * 返回退款进度
     */
    private String getStatusText(int status, Context ctx) {
        // Codes 1 to 5 map to awaiting review, approved, rejected, succeeded and failed. Any other
        // code, including 0, matches no case and returns this empty string, so the row shows blank
        // status text.
        String statusText = "";
        switch (status) {
            case 1://退款待审核
                statusText = getActivity().getString(R.string.meet_refund_wait_check);
                break;
            case 2://退款已经通过
                statusText = getActivity().getString(R.string.meet_refund_pass_check);
                break;
            case 3://退款驳回
                statusText = getActivity().getString(R.string.meet_refund_reject_check);
                break;
            case 4://退款成功
                statusText = getActivity().getString(R.string.meet_refund_success);
                break;
            case 5://退款失败
                statusText = getActivity().getString(R.string.meet_refund_fail);
                break;
        }
        return statusText;
    }

    class MeetingRefundAdapter extends BaseListAdapter<MeetingRefundListVo> {
        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but not attached
            // (false), because RecyclerView attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_refund_list, parent, false);
            return new MeetingRefundHolder(view);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            MeetingRefundHolder h = (MeetingRefundHolder) holder;
            MeetingRefundListVo item = getItem(position);
            Context context = h.itemView.getContext();
            h.orderNumberText.setText(String.valueOf(item.getId()));
            // Name and workstage name are joined with one space. If either is null, string
            // concatenation prints it as the text null.
            h.orderNameText.setText(item.getName() + " " + item.getWorkstageName());
            h.flowText.setText(item.getAddress());
            // getTotalAmount and getAmount must not be null here, because toString is called on
            // each before it is inserted into its formatted string resource.
            h.reserveActualText.setText(context.getString(R.string.order_return_reserve_actual, item.getTotalAmount().toString()));
            h.reserveMoneyText.setText(context.getString(R.string.order_return_state_actual, item.getAmount().toString()));

            // Requests a WebP image whose width and height both come from 75.0 run through
            // DensityUtils.dip2px. The same default background drawable is passed for both
            // fallback arguments.
            FrescoImageHelper.displayWithPlaceholder(context, h.orderImage,
                    FrescoImageHelper.buildWebpUrl(item.getImg(), DensityUtils.dip2px(context, 75.0F),
                            DensityUtils.dip2px(context, 75.0F)), R.drawable.uw_default_image_bg,
                    R.drawable.uw_default_image_bg);
            //退款进度
            h.payWaitText.setText(getStatusText(item.getStatus(), context));

            // Visibility is set on every bind rather than left to however the row layout was
            // inflated.
            h.rentTimeText.setVisibility(View.VISIBLE);
            // The start shows date and time but the end only its time of day. For example, a
            // booking from 09:00 to 11:30 reads as the start date, 09:00, a dash, then 11:30. An
            // end on a later day still shows only its hour and minute.
            h.rentTimeText.setText(DateUtils.formatTime(item.getStartTime(), "yyyy-MM-dd HH:mm") + "-" + DateUtils.formatTime(item.getEndTime(), "HH:mm"));
        }

        /**
         * Looks up each row view once, when the holder is created, so binding never searches the
         * layout again.
         */
        class MeetingRefundHolder extends BaseHolder {
            TextView rentHourOrderText;
            TextView orderNumberText;
            TextView payWaitText;
            UWImageView orderImage;
            TextView orderNameText;
            TextView priceText;
            TextView flowText;
            TextView reserveActualText;
            TextView reserveMoneyText;
            TextView reserveMoneyLabelText;
            TextView rentTimeText;

            MeetingRefundHolder(View view) {
                super(view);
                rentHourOrderText = (TextView) view.findViewById(R.id.rent_hour_order_text);
                orderNumberText = (TextView) view.findViewById(R.id.order_number_text);
                payWaitText = (TextView) view.findViewById(R.id.order_pay_wait);
                orderImage = (UWImageView) view.findViewById(R.id.orderImage);
                orderNameText = (TextView) view.findViewById(R.id.order_name_text);
                priceText = (TextView) view.findViewById(R.id.rent_hour_order_price_text);
                flowText = (TextView) view.findViewById(R.id.rent_hour_flow);
                reserveActualText = (TextView) view.findViewById(R.id.order_return_reserve_actual);
                reserveMoneyText = (TextView) view.findViewById(R.id.order_return_reserve_money);
                reserveMoneyLabelText = (TextView) view.findViewById(R.id.order_return_reserve_money_text);
                rentTimeText = (TextView) view.findViewById(R.id.rent_hour_time);
            }
        }
    }
}
