/*
 * Bridge payload holding one order id, kept as a String rather than as a number.
 */
package com.brarevio.newBean.manager.jsinterface;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * 长租工位付款的订单
 */

public class OrderJsInterface extends JsInterfaceVo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
