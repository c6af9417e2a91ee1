/*
 * Re-exports the Alipay and WeChat pay type values from OrderStatusConstants so other modules can
 * read them; the private constructor keeps the class from being instantiated.
 */
package com.brarevio.orderbase;

/**
 * Values of this module that other modules read: the pay channels sent when creating a payment.
 */
public final class OrderBaseResources {
    public static final int PAY_TYPE_ALIPAY = OrderStatusConstants.PAY_TYPE_ALIPAY;
    public static final int PAY_TYPE_WECHAT = OrderStatusConstants.PAY_TYPE_WECHAT;

    private OrderBaseResources() {
    }
}
