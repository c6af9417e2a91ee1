/*
 * Bridge payload holding a pay way and a payment string, both as Strings; PayManager.pay takes
 * payWay as an int, so the value must be converted before that call.
 */
package com.brarevio.newBean.manager.jsinterface;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * 支付：支付方式和支付串
 */

public class PaymentJsInterfaceVo extends JsInterfaceVo {
    private String payWay;
    private String paymentInfo;

    public String getPayWay() {
        return payWay;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }
}
