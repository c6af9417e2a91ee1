/*
 * Gives the desk order confirmation screen its own layout through getLayoutId. After the parent's
 * onReady, it recolours the payment quota text and sets its own backgrounds on the quantity add
 * and subtract buttons.
 */
package com.brarevio.newBean.ui.lease;

import cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity;

import com.brarevio.newBean.R;

public class JBShortRentDeskOrderConfirmActivity extends ShortRentDeskOrderConfirmActivity {

    @Override
    public void onReady() {
        super.onReady();
        paymentQuotaText.setTextColor(getResources().getColor(R.color.base_theme_text_color));
        rentNumber.setBtnAddBackgroud(R.drawable.jb_rent_add_selector);
        rentNumber.setBtnSubBackgroud(R.drawable.jb_rent_sub_selector);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jb_rent_hour_order_affirm_activity;
    }
}
