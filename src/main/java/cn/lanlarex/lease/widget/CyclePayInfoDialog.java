/*
 * Shows a centered dialog that lists the payments of a cyclic order, one row per payment with its
 * pay way and formatted amount. The list given to the constructor is stored and later handed to
 * the inner adapter as the same reference, so both read the same entries. onCreate sets the window
 * gravity and layout, then initViews looks up the views and sizes the list from the entry count,
 * then bindData sets the title and attaches the adapter. That order matters because bindData uses
 * views that initViews finds. The close icon and a touch outside both dismiss the dialog.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.OrderDetailCyclePayInfoVo;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 周期性订单付款信息展示
 */
public class CyclePayInfoDialog extends Dialog implements View.OnClickListener {

    TextView titleText;

    RecyclerView payInfoList;

    /**
     * Must be non-null by the time onCreate runs, because initViews reads its size without a
     * check.
     */
    private ArrayList<OrderDetailCyclePayInfoVo> cyclePayInfos;

    private PayInfoAdapter adapter;

    public CyclePayInfoDialog(Context context, ArrayList<OrderDetailCyclePayInfoVo> cyclePayInfos) {
        super(context, R.style.dialog_custom);
        this.cyclePayInfos = cyclePayInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.order_detail_cycle_pay_info_dialog);
        setCanceledOnTouchOutside(true);

        initViews();
        bindData();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        payInfoList = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // With three or more entries the list is capped at 121dp and scrolls inside that height.
        // With fewer entries it wraps its content, so two payments make a list just tall enough
        // for two rows.
        if (cyclePayInfos.size() >= 3){
            ViewGroup.LayoutParams layoutParams = payInfoList.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(getContext(), 121.0F);
            payInfoList.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams = payInfoList.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            payInfoList.setLayoutParams(layoutParams);
        }
    }

    private void bindData() {
        titleText.setText(getContext().getString(R.string.pay_info));
        //设置列表
        payInfoList.setHasFixedSize(true);
        payInfoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PayInfoAdapter(cyclePayInfos, getContext());
        payInfoList.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Raw-typed adapter with a single view type. onCreateViewHolder and onBindViewHolder delegate
     * to createHolder and bindHolder. The cast in onBindViewHolder holds because createHolder only
     * ever returns a PayInfoViewHolder.
     */
    class PayInfoAdapter extends RecyclerView.Adapter {

        private ArrayList<OrderDetailCyclePayInfoVo> payInfos;
        private Context context;

        public PayInfoAdapter(ArrayList<OrderDetailCyclePayInfoVo> payInfos, Context context) {
            this.payInfos = payInfos;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PayInfoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PayInfoViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_pay_info, parent, false);
            return new PayInfoViewHolder(view);
        }

        /**
         * Fills both texts of a row. The pay way code goes through getPayWayText into one format
         * string, and the amount is formatted by CurrencyUtils before it is put into the other.
         */
        public void bindHolder(PayInfoViewHolder holder, int position) {
            OrderDetailCyclePayInfoVo payInfoVo = payInfos.get(position);
            holder.payWayView.setText(context.getString(R.string.order_pay_info_payway,
                    getPayWayText(payInfoVo.getPayWay())));
            holder.moneyView.setText(context.getString(R.string.order_pay_info_money,
                    CurrencyUtils.formatCurrency(payInfoVo.getAmount())));
        }

        /**
         * 根据支付类型将支付类型id转换为文本
         */
        private String getPayWayText(int payWay) {
            // Only codes 1, 3 and 5 have a label. Any other code, such as 2, falls through to the
            // empty string, so the row shows its format string with nothing in place of the pay
            // way.
            switch (payWay){
                case 1:
                    return context.getString(R.string.alipay);
                case 3:
                    return context.getString(R.string.wechat);
                case 5:
                    return context.getString(R.string.under_line);
            }
            return "";
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return payInfos == null ? 0 : payInfos.size();
        }

        class PayInfoViewHolder extends RecyclerView.ViewHolder {

            TextView payWayView;
            TextView moneyView;

            public PayInfoViewHolder(View itemView) {
                super(itemView);
                // Both ids are looked up once per holder and reused each time the holder is
                // rebound to another position.
                payWayView = ((TextView) itemView.findViewById(R.id.tv_payway));
                moneyView = ((TextView) itemView.findViewById(R.id.tv_money));
            }
        }
    }
}
