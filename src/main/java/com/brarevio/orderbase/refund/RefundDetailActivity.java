/*
 * Provides an abstract refund-detail screen that shows one list made of a header, a block of
 * content rows and a footer. onCreate sets the layout and calls onReady, which builds the inner
 * adapter and attaches it to the RecyclerView. The adapter gets all its data from the activity:
 * the row count from getContentCount, header and footer data from getRefundHeader and
 * getRefundFooter, and content views from createItemHolder and bindItemHolder, which subclasses
 * supply. Item clicks arrive through onItemClick and onItemLongClick and are passed on to
 * overridable hooks, and subclasses call notifyDataChanged once their data changes.
 */
package com.brarevio.orderbase.refund;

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

import com.brarevio.orderbase.R;

public abstract class RefundDetailActivity extends BaseActivity implements BaseRecyclerAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private RefundDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onReady runs, because onReady looks up shop_order_rv in
        // it.
        setContentView(R.layout.activity_refund_detail);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.order_return_state_activity);
        adapter = new RefundDetailAdapter();
        // Header and footer slots are added before the adapter is attached, so the first layout
        // pass already includes them.
        adapter.addHeader();
        adapter.addFooter();
        adapter.setItemClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.shop_order_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebinds every row, including header and footer, so this is how new header, footer or content
     * data reaches the screen; adapter is only assigned in onReady, so this must not be called
     * before it.
     */
    protected void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int i) {
        onItemClicked(i);
    }

    /**
     * Hook for content-row clicks; it does nothing unless a subclass overrides it.
     */
    protected void onItemClicked(int i) {
    }

    @Override
    public boolean onItemLongClick(int i) {
        return onItemLongClicked(i);
    }

    /**
     * Hook for long clicks; the default returns false.
     */
    protected boolean onItemLongClicked(int i) {
        return false;
    }


    class RefundDetailAdapter extends BaseHeaderFootRecyclerAdapter {

        @Override
        public int getDataCount() {
            // Reports only the number of content rows, which is 1 unless getContentCount is
            // overridden.
            return RefundDetailActivity.this.getContentCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Any view type other than -100 and -101 is treated as a content row, and the subclass
            // builds its holder.
            switch (type) {
                // header view type
                case -100: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_header, parent, false);
                    return new HeaderHolder(v);
                }

                // footer view type
                case -101: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refund_detail_footer, parent, false);
                    return new FooterHolder(v);
                }

                default:
                    return RefundDetailActivity.this.createItemHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The branch is chosen by view type rather than position, so each cast below matches
            // the holder that onCreateViewHolder built for that type.
            switch (getItemViewType(i)) {
                case -100:
                    bindHeader(holder);
                    break;

                case -101:
                    bindFooter(holder);
                    break;

                default:
                    // Content binders receive an index relative to the content block: with a
                    // headerCount of 1, adapter position 1 becomes content index 0.
                    bindContent((BaseHolder) holder, i - headerCount);
                    break;
            }
        }

        private void bindHeader(RecyclerView.ViewHolder holder) {
            RefundHeader header = RefundDetailActivity.this.getRefundHeader();
            // With no header data, the holder keeps whatever it already shows, either the inflated
            // defaults or an earlier bind.
            if (header == null) {
                return;
            }
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.iconView.setBackgroundResource(header.getIcon());
            headerHolder.stateView.setText(header.getStatus());
            headerHolder.onlyYouView.setText(header.getType());
            headerHolder.amountView.setText(header.getRefund());
            // Each optional row is either filled and shown or set to GONE, so a reused holder
            // never keeps a stale row from an earlier bind.
            if (TextUtils.isEmpty(header.getRejectReason())) {
                headerHolder.closeCauseView.setVisibility(View.GONE);
            } else {
                headerHolder.closeCauseView.setVisibility(View.VISIBLE);
                headerHolder.closeCauseView.setText(header.getRejectReason());
            }
            if (TextUtils.isEmpty(header.getRefundDesc())) {
                headerHolder.explainLayout.setVisibility(View.GONE);
            } else {
                headerHolder.explainLayout.setVisibility(View.VISIBLE);
                headerHolder.explainView.setText(header.getRefundDesc());
            }
            if (TextUtils.isEmpty(header.getRefundReason())) {
                headerHolder.causeLayout.setVisibility(View.GONE);
            } else {
                headerHolder.causeLayout.setVisibility(View.VISIBLE);
                headerHolder.causeView.setText(header.getRefundReason());
            }
        }

        private void bindFooter(RecyclerView.ViewHolder holder) {
            RefundFooter footer = RefundDetailActivity.this.getRefundFooter();
            // With no footer data, the footer views keep their current text.
            if (footer == null) {
                return;
            }
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.moneyView.setText(footer.getCost());
            footerHolder.refundMoneyView.setText(footer.getRefund());
            footerHolder.numberView.setText(footer.getrNumber());
            footerHolder.sourceView.setText(footer.getoNumber());
            footerHolder.timeView.setText(footer.getTime());
        }

        private void bindContent(BaseHolder holder, int position) {
            // The holder is given the content index, not the adapter position, together with the
            // adapter's itemClickListener field.
            holder.setPosition(position);
            holder.setItemClickListener(itemClickListener);
            RefundDetailActivity.this.bindItemHolder(holder, position);
        }


        /**
         * Caches the header views once per inflation so that bindHeader can set them without
         * further lookups.
         */
        class HeaderHolder extends BaseHolder {

            ImageView iconView;
            TextView stateView;
            TextView onlyYouView;
            TextView causeView;
            TextView closeCauseView;
            TextView amountView;
            TextView explainView;
            LinearLayout explainLayout;
            LinearLayout causeLayout;


            HeaderHolder(View v) {
                super(v);
                iconView = (ImageView) v.findViewById(R.id.shop_refund_order_state_img);
                stateView = (TextView) v.findViewById(R.id.shop_refund_order_state);
                onlyYouView = (TextView) v.findViewById(R.id.apply_refund_only_you);
                causeView = (TextView) v.findViewById(R.id.apply_refund_cause);
                closeCauseView = (TextView) v.findViewById(R.id.apply_refund_close_cause);
                amountView = (TextView) v.findViewById(R.id.apply_refund_amount);
                explainView = (TextView) v.findViewById(R.id.apply_refund_explain);
                causeLayout = (LinearLayout) v.findViewById(R.id.apply_refund_cause_layout);
                explainLayout = (LinearLayout) v.findViewById(R.id.apply_refund_explain_layout);
            }
        }

        class FooterHolder extends BaseHolder {

            TextView moneyView;
            TextView refundMoneyView;
            TextView numberView;
            TextView sourceView;
            TextView timeView;

            FooterHolder(View v) {
                super(v);
                moneyView = (TextView) v.findViewById(R.id.order_money);
                refundMoneyView = (TextView) v.findViewById(R.id.order_refund_money);
                numberView = (TextView) v.findViewById(R.id.order_return_state_number);
                sourceView = (TextView) v.findViewById(R.id.order_source);
                timeView = (TextView) v.findViewById(R.id.refund_time);
            }
        }
    }


    /**
     * Defaults to one content row; override it to match the number of rows bindItemHolder can
     * handle.
     */
    protected int getContentCount() {
        return 1;
    }

    /**
     * May return null, in which case bindHeader leaves the header untouched.
     */
    protected abstract RefundHeader getRefundHeader();

    protected abstract RefundFooter getRefundFooter();

    protected abstract BaseHolder createItemHolder(ViewGroup parent);

    /**
     * i is a content index from 0 to getContentCount() - 1, never an adapter position.
     */
    protected abstract void bindItemHolder(BaseHolder holder, int i);

}
