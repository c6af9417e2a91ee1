/*
 * Makes the meeting order detail pay action call requestPayment directly instead of showing a pay
 * channel dialog.
 */
package com.brarevio.newBean.ui.lease;

import cn.lanlarex.meeting.order.MeetingOrderDetailActivity;

public class NBMeetingOrderDetailActivity extends MeetingOrderDetailActivity{

    @Override
    protected void showPayChannelDialog() {
        requestPayment();
    }
}
