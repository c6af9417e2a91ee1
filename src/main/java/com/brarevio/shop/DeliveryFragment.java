/*
 * Shows an order's delivery progress: the order number, the courier name and tracking id rows, and
 * a vertical timeline. The timeline merges the order-history entries with the courier tracking
 * entries. initData must run before showOrderDetail, because it looks up the views and creates the
 * adapter. showOrderDetail then fills the text rows and passes both lists to the adapter. The
 * adapter inserts the tracking entries at the first history entry whose status is 3 and styles row
 * 0 as the current step. In tracking text, each bracketed 11-digit number becomes a tappable span
 * that starts a call. A long press on the tracking id copies it.
 */
package com.brarevio.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ClipboardUtil;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.shop.beans.ShopOrderDetailVo;
import com.brarevio.shop.beans.ShopOrderExpressVo;
import com.brarevio.shop.beans.ShopOrderHistoryVo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeliveryFragment extends BaseFragment implements View.OnLongClickListener{

    RecyclerView statusRecyclerView;
    TextView expressNameView;
    TextView expressIdView;
    TextView orderNumberView;
    LinearLayout expressIdLayout;
    LinearLayout expressNameLayout;
    LinearLayout orderNumberLayout;

    /**
     * Written by showOrderDetail and read by onLongClick; it stays null until an order with
     * history has been shown.
     */
    private String expressId;
    private DeliveryTimelineAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, ShopResource.Layout.fragment_delivery);
    }

    @Override
    public void initData() {
        // getView() must already return the inflated layout here, so this runs only after
        // onCreateView has created the view.
        statusRecyclerView = (RecyclerView) getView().findViewById(ShopResource.Id.shop_order_detail_status_rv);
        expressNameView = (TextView) getView().findViewById(ShopResource.Id.shop_order_status_express_name);
        expressIdView = (TextView) getView().findViewById(ShopResource.Id.shop_order_status_express_id);
        orderNumberView = (TextView) getView().findViewById(ShopResource.Id.shop_order_number);
        expressIdLayout = (LinearLayout) getView().findViewById(ShopResource.Id.shop_order_status_express_id_ll);
        expressNameLayout = (LinearLayout) getView().findViewById(ShopResource.Id.shop_order_status_express_name_ll);
        orderNumberLayout = (LinearLayout) getView().findViewById(ShopResource.Id.shop_order_number_ll);
        // Only the tracking-id text gets the long-press listener, so onLongClick always refers to
        // that field.
        getView().findViewById(ShopResource.Id.shop_order_status_express_id).setOnLongClickListener(this);
        statusRecyclerView.setHasFixedSize(true);
        statusRecyclerView.setLayoutManager(new ABaseLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DeliveryTimelineAdapter(getContext());
        statusRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the tracking id stored by the most recent showOrderDetail call.
        ClipboardUtil.copy(getBaseActivity(), expressId);
        ToastUtils.showToast(getBaseActivity(), ShopResource.String.order_express_id_copied);
        return true;
    }

    public void showOrderDetail(ShopOrderDetailVo orderDetail){
        // Nothing is updated when the order history is null. The tracking list may be null,
        // because the adapter counts a null list as empty.
        if(null != orderDetail && orderDetail.getOrderHistory() != null){
            orderNumberView.setText(String.valueOf(orderDetail.getOrder().getId()));
            expressId = orderDetail.getOrder().getExpressId();
            // The courier name row is hidden both for an empty name and for the literal text
            // "null". For example, a name of "null" gives GONE.
            expressNameLayout.setVisibility(!TextUtils.isEmpty(orderDetail.getOrder().getExpressName())
                    && !TextUtils.equals(orderDetail.getOrder().getExpressName(), "null") ?
                    View.VISIBLE : View.GONE);
            expressIdLayout.setVisibility(TextUtils.isEmpty(expressId) || TextUtils.equals(expressId, "null") ? View.GONE : View.VISIBLE);
            expressNameView.setText(orderDetail.getOrder().getExpressName());
            expressIdView.setText(orderDetail.getOrder().getExpressId());
            // Replaces both lists together; setData then refreshes every row.
            adapter.setData(orderDetail.getOrderHistory(), orderDetail.getExpressList());
        }
    }

    /**
     * Builds one timeline from two lists. The history rows come first, the tracking rows are
     * spliced in at the index findDeliveredIndex returns, and the later history rows shift down.
     */
    class DeliveryTimelineAdapter extends BaseRecyclerAdapter {

        Context context;
        public DeliveryTimelineAdapter(Context context) {
            this.context = context;
        }

        List<ShopOrderHistoryVo> histories;
        List<ShopOrderExpressVo> expresses;

        public void setData(List<ShopOrderHistoryVo> histories, List<ShopOrderExpressVo> expresses) {
            this.histories = histories;
            this.expresses = expresses;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(ShopResource.Layout.item_delivery, null);
            return new TimelineViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Example: with 4 history entries, 2 tracking entries and status 3 at index 1, the
            // count is 6. With no status-3 entry, the tracking entries are left out and the count
            // is 4.
            int historyCount = histories == null ? 0 : histories.size();
            int expressCount = expresses == null ? 0 : expresses.size();
            int deliveredIndex = findDeliveredIndex();
            return (deliveredIndex >= 0 ? historyCount + expressCount : historyCount);
        }

        /**
         * The two view types are 16 and 32; they only need to differ.
         */
        public static final int TYPE_HISTORY = 1 << 4;
        public static final int TYPE_EXPRESS = 2 << 4;
        @Override
        public int getItemViewType(int position) {
            // Positions from deliveredIndex up to, but not including, deliveredIndex plus the
            // tracking count are tracking rows. With deliveredIndex 1 and 2 tracking entries,
            // positions 1 and 2 are tracking rows and all others are history rows.
            int deliveredIndex = findDeliveredIndex();
            if (deliveredIndex >= 0
                    && position >= deliveredIndex
                    && position < deliveredIndex + expresses.size()) {
                return TYPE_EXPRESS;
            } else {
                return TYPE_HISTORY;
            }
        }

        /**
         * Maps a list position to a history index by removing the tracking rows that come before
         * it. With deliveredIndex 1 and 2 tracking entries, positions 0, 3, 4 and 5 map to 0, 1, 2
         * and 3. The status-3 entry therefore appears after the tracking rows. Positions inside
         * the tracking block return 0, and onBindViewHolder never passes them here.
         */
        private int toHistoryPosition(int position) {
            int deliveredIndex = findDeliveredIndex();
            if (deliveredIndex >= 0
                    && position >= deliveredIndex) {
                if (position >= deliveredIndex + expresses.size()) {
                    return position - expresses.size();
                }
                return 0;
            }
            return position;
        }

        public int findDeliveredIndex() {
            // Returns -1 when either list is null or empty, so tracking rows exist only when both
            // lists have entries. The scan is repeated on every call, and one bind calls it
            // several times.
            if (histories != null && !(histories.size() == 0)) {
                if (expresses != null && !(expresses.size() == 0)) {
                    for (int i = 0; i < histories.size(); i++) {
                        // express entries are inserted at the first history item with status 3
                        if (histories.get(i).getStatus() == 3) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TimelineViewHolder timelineViewHolder = ((TimelineViewHolder) holder);

            // Row 0 is the current step: the line above it is hidden, the current dot is shown and
            // the text gets the highlight colour. Every other row is reset here because holders
            // are reused.
            if (position == 0) {
                timelineViewHolder.lineTop.setVisibility(View.GONE);
                timelineViewHolder.dotSecond.setVisibility(View.INVISIBLE);
                timelineViewHolder.dotCurrent.setVisibility(View.VISIBLE);
                timelineViewHolder.statusText.setTextColor(context.getResources().getColor(ShopResource.Color2.shop_order_detail));
            } else {
                timelineViewHolder.lineTop.setVisibility(View.VISIBLE);
                timelineViewHolder.dotSecond.setVisibility(View.VISIBLE);
                timelineViewHolder.dotCurrent.setVisibility(View.GONE);
                timelineViewHolder.statusText.setTextColor(context.getResources().getColor(ShopResource.Color2.base_text_color_gray));
            }

            // Only the last row hides the connecting line below it.
            if (position == getItemCount() - 1) {
                timelineViewHolder.lineBottom.setVisibility(View.GONE);
            } else {
                timelineViewHolder.lineBottom.setVisibility(View.VISIBLE);
            }

            switch (getItemViewType(position)) {
                case TYPE_HISTORY:
                    bindHistory(timelineViewHolder, toHistoryPosition(position));
                    break;
                case TYPE_EXPRESS:
                    // The tracking index is the offset into the inserted block. For example,
                    // position 2 with deliveredIndex 1 gives tracking entry 1.
                    bindExpress(timelineViewHolder, position - findDeliveredIndex());
                    break;
            }
        }

        private void bindHistory(TimelineViewHolder holder, int pos) {
            ShopOrderHistoryVo history = histories.get(pos);
            holder.statusText.setText(history.getNote());
            holder.timeText.setText(DateUtils.formatTime(history.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        private void bindExpress(TimelineViewHolder holder, int pos) {
            ShopOrderExpressVo express = expresses.get(pos);
            // The span string is built from the tracking text itself and set on the row unless
            // linkifyPhones returns null.
            SpannableString spannableString = linkifyPhones(express.getContext());
            if (spannableString == null) {
                holder.statusText.setText(express.getContext());
            } else {
                holder.statusText.setText(spannableString);
            }
            holder.statusText.setMovementMethod(new PhoneLinkMovementMethod());
            holder.timeText.setText(DateUtils.formatTime(express.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        private SpannableString linkifyPhones(String message) {
            // Matches exactly 11 digits wrapped in square brackets, such as "[12345678901]". The
            // span covers only the digits, from start plus 1 to end minus 1. The phone value
            // passed to dial keeps the brackets.
            String regex = "\\[[0-9]{11}\\]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(message);
            SpannableString spannableString = new SpannableString(message);
            while (matcher.find()) {
                final String phone = matcher.group();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Linked numbers use the same highlight colour as the current timeline
                        // step.
                        ds.setColor(context.getResources().getColor(ShopResource.Color2.shop_order_detail));
                    }

                    @Override
                    @Instrumented
                    public void onClick(View widget) {
                        VdsAgent.onClick(this, widget);
                        dial(phone);
                    }
                }, matcher.start() + 1, matcher.end() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        // ACTION_CALL requires android.permission.CALL_PHONE.
        private void dial(String phoneNumber) {
            if(!TextUtils.isEmpty(phoneNumber)){
                phoneNumber=""+phoneNumber;
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                context.startActivity(intent);
            }
        }

        /**
         * Caches the six views of one item_delivery row: the upper line, the two dots, the status
         * text, the time text and the lower line.
         */
        class TimelineViewHolder extends BaseHolder {
            ImageView lineTop;
            ImageView dotCurrent;
            ImageView dotSecond;
            TextView statusText;
            TextView timeText;
            ImageView lineBottom;

            TimelineViewHolder(View itemView) {
                super(itemView);
                lineTop = (ImageView) itemView.findViewById(ShopResource.Id.shop_order_detail_line);
                dotCurrent = (ImageView) itemView.findViewById(ShopResource.Id.shop_order_curr);
                dotSecond = (ImageView) itemView.findViewById(ShopResource.Id.shop_order_curr2);
                statusText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_status);
                timeText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_time);
                lineBottom = (ImageView) itemView.findViewById(ShopResource.Id.shop_order_detail_line2);
            }
        }
    }
}
