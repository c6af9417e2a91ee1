/*
 * Holds the order half of a shop order detail: status, comment flag, products, amounts, times,
 * receiver and carrier. It is Serializable because ShopOrderDetailVo writes it into a Parcel with
 * writeSerializable. Every field type added here must therefore be serializable too, or writing
 * the parcel fails.
 */
package com.brarevio.shop.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The order part of a shop order detail: amounts, times, receiver and its products.
 */
public class ShopOrderDetailItemVo implements Serializable {
    private int id;
    private int orderStatus;
    private int doComment;
    /**
     * ArrayList and ShopOrderItemVo are both Serializable, so the product list travels with the
     * order.
     */
    private ArrayList<ShopOrderItemVo> list;
    /**
     * The three amounts are returned as stored, with no zero default, so each may be null.
     */
    private BigDecimal totalAmount;
    private BigDecimal couponAmount;
    private BigDecimal payAmount;
    /**
     * Times are kept as long values; a time the reply leaves out reads as 0.
     */
    private long createTime;
    private long payTime;
    private long deliveryTime;
    private String note;
    private String userName;
    private String userPhone;
    private String userAddress;
    private String expressId;
    private String expressName;

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getDoComment() {
        return doComment;
    }

    public ArrayList<ShopOrderItemVo> getList() {
        return list;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public String getNote() {
        return note;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }
}
