/*
 * Process-wide singleton holding the state of the one payment in progress. Callers set the
 * activity and callback, then call pay, which builds a new PayLauncher on that activity every
 * time. Stored fields stay until they are overwritten, so a later payment replaces the earlier
 * one's activity, callback, number and route.
 */
package com.brarevio.newBean.ui.pay;

import android.app.Activity;

import cn.lanlarex.www.pay.PayLauncher;

/**
 * Keeps the payment a route (JumpTopayment) or a web page started: the paying screen, its callback,
 * the payment number and the route it came from. pay hands on to the pay module's PayLauncher,
 * whose result reaches the callback.
 */
public class PayManager {
    private static volatile PayManager instance;
    private Activity activity;
    private PayCallbacks.PayCallback payCallback;
    private String paymentNum;
    private String jumpJson;

    private PayManager() {
    }

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully built instance,
     * and the lock is taken only while the instance is still null.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPayCallback(PayCallbacks.PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public String getPaymentNum() {
        return paymentNum;
    }

    public void setPaymentNum(String paymentNum) {
        this.paymentNum = paymentNum;
    }

    public void setJumpJson(String jumpJson) {
        this.jumpJson = jumpJson;
    }

    /**
     * payWay is the pay module's type (1 Alipay, 3 WeChat), paymentInfo what its handler opens.
     */
    public void pay(int payWay, String paymentInfo) {
        // setActivity must be called before pay, because the launcher receives whatever activity
        // is stored at this moment.
        PayLauncher launcher = new PayLauncher(activity);
        // With no callback set, the payment still starts, but its result reaches no listener
        // registered here.
        if (payCallback != null) {
            launcher.addListener(payCallback);
        }
        launcher.startPay(payWay, paymentInfo);
    }
}
