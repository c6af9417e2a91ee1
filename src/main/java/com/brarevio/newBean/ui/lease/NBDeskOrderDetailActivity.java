/*
 * Makes the desk order detail pay action call requestPayment directly instead of showing a pay
 * dialog.
 */
package com.brarevio.newBean.ui.lease;

import cn.lanlarex.desk.order.DeskOrderDetailActivity;

public class NBDeskOrderDetailActivity extends DeskOrderDetailActivity {

    @Override
    protected void showPayDialog() {
        requestPayment();
    }
}
