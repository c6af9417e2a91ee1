/*
 * Holds one product of an order on the comment screen; the user's text and star count are stored
 * through the two setters. orderInfoId, comments and mRating line up with the three arrays that
 * ShopApi.sendComments takes.
 */
package com.brarevio.shop.beans;

import java.io.Serializable;

/**
 * One product of an order to comment on (shop comment screen): the text and stars the user gives.
 */
public class ShopOrderCommentVo implements Serializable {
    private int orderId;
    private int orderInfoId;
    private String name;
    private String skuImg;
    private String comments;
    private int mRating;

    public int getOrderId() {
        return orderId;
    }

    public int getOrderInfoId() {
        return orderInfoId;
    }

    public String getName() {
        return name;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The getter is named after the field mRating and keeps the m.
     */
    public int getmRating() {
        return mRating;
    }

    public void setmRating(int mRating) {
        this.mRating = mRating;
    }
}
