/*
 * Shows a centered dialog that breaks an order's cost into a first amount, a coupon discount and a
 * deposit, each formatted by CurrencyUtils. The three BigDecimal values are fixed at construction.
 * onCreate inflates the layout, then initViews finds the text views and wires the close icon, then
 * bindAmounts writes the values. initViews must run first because the text fields stay null until
 * it has run.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.www.utils.CurrencyUtils;

import java.math.BigDecimal;

/**
 * 费用明细Dialog
 */
public class PriceDetailDialog extends Dialog implements View.OnClickListener {

    BigDecimal firstAmount;
    BigDecimal couponAmount;
    BigDecimal depositAmount;

    TextView firstAmountText;
    TextView couponAmountText;
    TextView depositAmountText;

    public PriceDetailDialog(Context context, BigDecimal firstAmount,
                             BigDecimal couponAmount, BigDecimal depositAmount) {
        super(context, R.style.dialog_custom);
        this.firstAmount = firstAmount;
        this.couponAmount = couponAmount;
        this.depositAmount = depositAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.confirm_order_tip_dialog);
        setCanceledOnTouchOutside(true);

        initViews();
        bindAmounts();
    }

    private void bindAmounts() {
        firstAmountText.setText(CurrencyUtils.formatCurrency(firstAmount));
        // The coupon is shown as a deduction by putting a minus sign in front of the formatted
        // value, so a coupon of 10 appears as "-" followed by the formatted 10.
        couponAmountText.setText("-".concat(CurrencyUtils.formatCurrency(couponAmount)));
        depositAmountText.setText(CurrencyUtils.formatCurrency(depositAmount));
    }

    private void initViews() {

        firstAmountText = (TextView) findViewById(R.id.tv_first_amount);
        couponAmountText = (TextView) findViewById(R.id.tv_coupon_amount);
        depositAmountText = (TextView) findViewById(R.id.tv_deposit_amount);

        // Tapping the close icon calls dismiss through onClick, as does touching outside the
        // dialog.
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
