/*
 * Uninstantiable holder whose only member is PayCallback, an empty interface that adds no methods
 * to PayListener.
 */
package com.brarevio.newBean.ui.pay;

import cn.lanlarex.www.pay.PayListener;

/**
 * The callback a screen paying through PayManager implements: the pay module's PayListener.
 */
public final class PayCallbacks {

    private PayCallbacks() {
    }

    public interface PayCallback extends PayListener {
    }
}
