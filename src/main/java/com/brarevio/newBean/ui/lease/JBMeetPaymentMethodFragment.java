/*
 * Reuses the meeting room payment method screen with its own layout: onCreateView inflates
 * jb_fragment_payment_method through createView and binds the inherited identityView and
 * methodView from it, so that layout must contain both view ids.
 */
package com.brarevio.newBean.ui.lease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.meeting.MeetPaymentMethodFragment;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;

import com.brarevio.newBean.R;

/**
 * Description : 会议室支付方式页面
 */
public class JBMeetPaymentMethodFragment extends MeetPaymentMethodFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = createView(inflater, container, R.layout.jb_fragment_payment_method);
        identityView = (PaymentIdentityView) view.findViewById(R.id.view_payment_identity);
        methodView = (PaymentMethodView) view.findViewById(R.id.view_payment_method);
        return view;
    }
}
