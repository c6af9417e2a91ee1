/*
 * Jump handler that starts a payment instead of opening a screen: it parses the jump JSON into a
 * string map, loads the PayManager singleton with the caller and the payment data, and then calls
 * pay.
 */
package com.brarevio.newBean.jumpBeans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.pay.PayCallbacks;
import com.brarevio.newBean.ui.pay.PayManager;
import com.lanlarex.payment.PaymentParser;

import java.util.HashMap;

public class JumpTopayment extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        HashMap<String, String> paymentInfo = PaymentParser.getInstance().parse(jsonStr);
        // The context is cast to both Activity and PayCallbacks.PayCallback, so a context that is
        // not both throws ClassCastException.
        PayManager.getInstance().setActivity((Activity)context);
        PayManager.getInstance().setPayCallback((PayCallbacks.PayCallback)context);
        PayManager.getInstance().setPaymentNum(paymentInfo.get("paymentNum"));
        PayManager.getInstance().setJumpJson(jsonStr);
        PayManager.getInstance().pay(Integer.valueOf(paymentInfo.get("payWay")), paymentInfo.get("paymentInfo"));
        // The returned Intent has no target component, only the isEndJump extra set to true.
        return new Intent().putExtra("isEndJump",true);
    }
}
