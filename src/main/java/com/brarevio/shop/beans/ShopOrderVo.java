/*
 * Holds one shop order of the order lists; Serializable lets it be put into a Bundle. Only
 * orderStatus and doComment have setters, so they are the only fields that can change after the
 * object is built.
 */
package com.brarevio.shop.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One shop order in the order lists: its products, count, amount due, status (1 unpaid, 2 paid, 3 sent, 4 received, 5 commented) and doComment (1 may comment, 2 commented).
 */
public class ShopOrderVo implements Serializable {
    private int id;
    private ArrayList<ShopOrderItemVo> list;
    private int count;
    private BigDecimal payAmount;
    private int orderStatus;
    private int doComment;

    public int getId() {
        return id;
    }

    public ArrayList<ShopOrderItemVo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * payAmount is returned as stored and may be null.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDoComment() {
        return doComment;
    }

    public void setDoComment(int doComment) {
        this.doComment = doComment;
    }
}
