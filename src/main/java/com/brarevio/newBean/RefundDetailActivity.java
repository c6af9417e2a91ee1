/*
 * Base screen for refund details, laid out as one vertical RecyclerView. A header row shows the
 * refund state, a subclass supplies the content rows, and a footer row shows money, numbers and
 * times. Subclasses provide the header and footer objects and the content holder and its binding,
 * and can also override the row count and click handling. onReady wires the adapter once, and
 * notifyDataChanged rebinds every row after the subclass's data changes. Taps on content rows go
 * from each holder to this activity as ItemClickListener, then on to onContentClick and
 * onContentLongClick, with positions counted from the first content row.
 */
package com.brarevio.newBean;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DateUtils;

import com.brarevio.orderbase.refund.RefundHeader;

/**
 * 退款详情
 */
public abstract class RefundDetailActivity extends BaseActivity implements BaseRecyclerAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Created in onReady; notifyDataChanged uses it, so it cannot be called before onCreate has
     * run onReady.
     */
    private RefundDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.order_return_state_activity);
        adapter = new RefundDetailAdapter();
        // One header and one footer are added before the adapter is attached, so they surround the
        // content rows from the first layout.
        adapter.addHeader();
        adapter.addFooter();
        // The activity is the listener that bindContent hands to each content holder.
        adapter.setItemClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.shop_order_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void notifyDataChanged() {
        // The header, footer and row getters are read only while binding, so data changes appear
        // on screen only after this call.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // position is already a content index, because bindContent gives holders the
        // header-adjusted value.
        onContentClick(position);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return onContentLongClick(position);
    }

    class RefundDetailAdapter extends BaseHeaderFootRecyclerAdapter {

        @Override
        public int getDataCount() {
            // Returns the subclass's content row count; the header and footer come from addHeader
            // and addFooter.
            return getContentItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -100 and -101 are the header and footer view types, and every other type gets the
            // subclass's holder.
            switch (viewType) {
                case -100: // header
                    View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_header, parent, false);
                    return new RefundHeaderHolder(header);
                case -101: // footer
                    View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_footer, parent, false);
                    return new RefundFooterHolder(footer);
                default:
                    return createContentHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the same view types as onCreateViewHolder, so the casts in bindHeader
            // and bindFooter match the holders created there.
            switch (getItemViewType(position)) {
                case -100:
                    bindHeader(holder);
                    break;
                case -101:
                    bindFooter(holder);
                    break;
                default:
                    // Subtracting headerCount turns an adapter position into a content index; with
                    // one header, adapter position 1 becomes content row 0.
                    bindContent((BaseHolder) holder, position - headerCount);
                    break;
            }
        }

        /**
         * Holds the header's state icon and texts, plus the two optional sections that bindHeader
         * hides when their text is empty.
         */
        class RefundHeaderHolder extends BaseHolder {
            ImageView stateImage;
            TextView stateText;
            TextView onlyYouText;
            TextView causeText;
            TextView closeCauseText;
            TextView amountText;
            TextView explainText;
            LinearLayout causeLayout;
            LinearLayout explainLayout;

            RefundHeaderHolder(View itemView) {
                super(itemView);
                stateImage = (ImageView) itemView.findViewById(R.id.shop_refund_order_state_img);
                stateText = (TextView) itemView.findViewById(R.id.shop_refund_order_state);
                onlyYouText = (TextView) itemView.findViewById(R.id.apply_refund_only_you);
                causeText = (TextView) itemView.findViewById(R.id.apply_refund_cause);
                closeCauseText = (TextView) itemView.findViewById(R.id.apply_refund_close_cause);
                amountText = (TextView) itemView.findViewById(R.id.apply_refund_amount);
                explainText = (TextView) itemView.findViewById(R.id.apply_refund_explain);
                causeLayout = (LinearLayout) itemView.findViewById(R.id.apply_refund_cause_layout);
                explainLayout = (LinearLayout) itemView.findViewById(R.id.apply_refund_explain_layout);
            }
        }

        /**
         * Holds the footer's amount, number and time views, plus the apply-time row.
         */
        class RefundFooterHolder extends BaseHolder {
            TextView orderMoney;
            TextView orderRefundMoney;
            TextView returnStateNumber;
            TextView orderSource;
            TextView refundTime;

            TextView applyTimeText;
            LinearLayout applyTimeLayout;
            LinearLayout refundTimeLayout;

            RefundFooterHolder(View itemView) {
                super(itemView);
                orderMoney = (TextView) itemView.findViewById(R.id.order_money);
                orderRefundMoney = (TextView) itemView.findViewById(R.id.order_refund_money);
                returnStateNumber = (TextView) itemView.findViewById(R.id.order_return_state_number);
                orderSource = (TextView) itemView.findViewById(R.id.order_source);
                refundTime = (TextView) itemView.findViewById(R.id.refund_time);

                applyTimeText = (TextView) itemView.findViewById(R.id.order_apply_time);
                applyTimeLayout = (LinearLayout) itemView.findViewById(R.id.layout_apply_time);
                refundTimeLayout = (LinearLayout) itemView.findViewById(R.id.layout_refund_time);
            }
        }

        private void bindHeader(RecyclerView.ViewHolder holder) {
            // A null header skips binding entirely, so the layout's own text stays on screen until
            // a header exists and the row is bound again.
            RefundHeader header = getRefundHeader();
            if (header == null)
                return;
            RefundHeaderHolder h = (RefundHeaderHolder) holder;
            // getIcon is used as a drawable resource id for the background.
            h.stateImage.setBackgroundResource(header.getIcon());
            h.stateText.setText(header.getStatus());
            h.onlyYouText.setText(header.getType());
            h.amountText.setText(header.getRefund());

            // An empty reject reason hides only its own text view, while the description and
            // reason below hide their whole layouts. TextUtils.isEmpty treats null and an empty
            // string alike.
            if (TextUtils.isEmpty(header.getRejectReason())) h.closeCauseText.setVisibility(View.GONE);
            else {
                h.closeCauseText.setVisibility(View.VISIBLE);
                h.closeCauseText.setText(header.getRejectReason());
            }

            if (TextUtils.isEmpty(header.getRefundDesc())) h.explainLayout.setVisibility(View.GONE);
            else {
                h.explainLayout.setVisibility(View.VISIBLE);
                h.explainText.setText(header.getRefundDesc());
            }

            if (TextUtils.isEmpty(header.getRefundReason())) h.causeLayout.setVisibility(View.GONE);
            else {
                h.causeLayout.setVisibility(View.VISIBLE);
                h.causeText.setText(header.getRefundReason());
            }
        }

        private void bindFooter(RecyclerView.ViewHolder holder) {
            // Follows the same null rule as the header: nothing is bound until getRefundFooter
            // returns a footer.
            RefundFooter footer = getRefundFooter();
            if (footer == null)
                return;
            RefundFooterHolder h = (RefundFooterHolder) holder;
            h.orderMoney.setText(footer.getCost());
            h.orderRefundMoney.setText(footer.getRefund());
            // rNumber fills the return-state-number view and oNumber the order-source view.
            h.returnStateNumber.setText(footer.getrNumber());
            h.orderSource.setText(footer.getoNumber());
            // time is shown as given, while applyTime below is a long that is formatted here.
            h.refundTime.setText(footer.getTime());

            // The apply-time row is made visible on every bind, even when applyTime is 0.
            h.applyTimeLayout.setVisibility(View.VISIBLE);
            h.applyTimeText.setText(DateUtils.formatTime(footer.getApplyTime(), "yyyy/MM/dd HH:mm:ss"));
        }

        private void bindContent(BaseHolder holder, int position) {
            // The holder gets its content index and the listener before the subclass binds it, so
            // a click reports the same index that bindContentHolder receives.
            holder.setPosition(position);
            holder.setItemClickListener(itemClickListener);
            bindContentHolder(holder, position);
        }
    }

    /**
     * Called for every view type other than header and footer.
     */
    protected abstract BaseHolder createContentHolder(ViewGroup parent);

    /**
     * May return null, in which case the header row is left unbound.
     */
    protected abstract RefundHeader getRefundHeader();

    protected abstract void bindContentHolder(BaseHolder holder, int position);

    /**
     * Does nothing on tap by default; a subclass overrides it to react to a content row.
     */
    protected void onContentClick(int position) {
    }

    /**
     * Returns false by default, so long presses are not consumed.
     */
    protected boolean onContentLongClick(int position) {
        return false;
    }

    /**
     * May return null, in which case the footer row is left unbound.
     */
    protected abstract RefundFooter getRefundFooter();

    protected int getContentItemCount() {
        // One content row by default, so a subclass that does not override this gets
        // bindContentHolder called once, with position 0.
        return 1;
    }
}
