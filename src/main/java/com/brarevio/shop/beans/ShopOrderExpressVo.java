/*
 * Holds one line of the carrier's trace; it is Serializable so it can travel in
 * ShopOrderDetailVo's parcelled express list.
 */
package com.brarevio.shop.beans;

import java.io.Serializable;

/**
 * One delivery trace line of the carrier: what happened and when.
 */
public class ShopOrderExpressVo implements Serializable {
    private String context;
    private long time;

    public String getContext() {
        return context;
    }

    public long getTime() {
        return time;
    }
}
