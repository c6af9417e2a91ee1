/*
 * Shows a centred dialog that lists cancel-rent cost items, with a formatted total. onCreate sets
 * the layout, initViews finds the total view and list and sizes the list by the number of costs,
 * and bindData attaches an inner adapter and writes the total. Each row shows a cost's type name
 * and its amount formatted by CurrencyUtils. The total is shown as passed in and is not summed
 * from the rows. Tapping the close icon dismisses the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.CancelRentCostVo;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 退长租费用
 */

public class CancelRentCostDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Amount shown as the total, displayed as the caller gives it.
     */
    private BigDecimal total;
    /**
     * Cost rows; this must be non-null by onCreate, because initViews reads its size.
     */
    private ArrayList<CancelRentCostVo> costs;

    private CancelRentCostAdapter adapter;
    TextView totalView;
    RecyclerView recyclerView;

    public CancelRentCostDialog(Context context, ArrayList<CancelRentCostVo> costs, BigDecimal total) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.costs = costs;
        this.total = total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.cancel_rent_cost_dialog);
        setCanceledOnTouchOutside(true);
        initViews();
        bindData();
    }

    private void initViews() {
        totalView = findViewById(R.id.cost_total);
        recyclerView = findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // Three or more costs fix the list at 70dp so later rows scroll; fewer let it wrap to its
        // rows.
        if (costs.size() >= 3) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(context, 70);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    private void bindData() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CancelRentCostAdapter(context);
        // setCosts runs before setAdapter, so its change notice reaches no view yet; the list is
        // read once the adapter is attached.
        adapter.setCosts(costs);
        recyclerView.setAdapter(adapter);
        totalView.setText(CurrencyUtils.formatCurrency(total));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * Keeps its own reference to the cost list and reports zero rows until setCosts supplies one.
     */
    class CancelRentCostAdapter extends RecyclerView.Adapter {

        private List<CancelRentCostVo> costs;
        private Context context;

        public CancelRentCostAdapter(Context context) {
            this.context = context;
        }

        public void setCosts(List<CancelRentCostVo> costs) {
            this.costs = costs;
            // Tells an attached RecyclerView to rebind all rows, since the whole list may have
            // been replaced.
            notifyDataSetChanged();
        }


        public CancelRentCostAdapter.CancelRentCostViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_cancel_rent_cost, parent, false);
            return new CancelRentCostAdapter.CancelRentCostViewHolder(v);
        }

        class CancelRentCostViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, moneyView;

            public CancelRentCostViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.cost_name);
                moneyView = itemView.findViewById(R.id.cost_money);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateHolder is the only place holders are created.
            this.bindItem(((CancelRentCostAdapter.CancelRentCostViewHolder) holder), position);
        }

        @Override
        public int getItemCount() {
            return (costs == null) ? 0 : costs.size();
        }

        /**
         * Binds one row from the cost's type name and currency-formatted amount; position must be
         * below getItemCount.
         */
        public void bindItem(CancelRentCostAdapter.CancelRentCostViewHolder holder, int position) {
            CancelRentCostVo vo = costs.get(position);
            holder.nameView.setText(vo.getTypeName());
            holder.moneyView.setText(CurrencyUtils.formatCurrency(vo.getAmount()));
        }
    }

}
