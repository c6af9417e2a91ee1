/*
 * Gives the meeting room order confirmation screen its own layout and recolours its payment quota
 * text once the parent's onReady has run.
 */
package com.brarevio.newBean.ui.lease;

import cn.lanlarex.meeting.ShortRentMeetOrderConfirmActivity;

import com.brarevio.newBean.R;

public class JBShortRentMeetOrderConfirmActivity extends ShortRentMeetOrderConfirmActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.jb_activity_short_rent_meet_order_confirm;
    }

    @Override
    public void onReady() {
        super.onReady();
        paymentQuotaView.setTextColor(getResources().getColor(R.color.base_theme_text_color));
    }
}
