/*
 * Holds one step of a shop order; it is Serializable because ShopOrderDetailVo writes its history
 * list with writeSerializable.
 */
package com.brarevio.shop.beans;

import java.io.Serializable;

/**
 * One step of a shop order (paid, sent ...): its status, note and time.
 */
public class ShopOrderHistoryVo implements Serializable {
    private int status;
    private String note;
    private long createTime;

    public int getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public long getCreateTime() {
        return createTime;
    }
}
