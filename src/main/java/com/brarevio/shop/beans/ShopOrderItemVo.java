/*
 * Holds one product line of a shop order, used in both the order list and the order detail; it is
 * Serializable because both of those containers are.
 */
package com.brarevio.shop.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product line of a shop order: picture, name, standard ("a|||b"), price, count; status is its refund state.
 */
public class ShopOrderItemVo implements Serializable {
    private int id;
    private String skuImg;
    private String name;
    private String standard;
    private BigDecimal price;
    private int count;
    private int status;

    public int getId() {
        return id;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public String getName() {
        return name;
    }

    public String getStandard() {
        return standard;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    /**
     * Refund state of this product, in the codes that OrderStatusFormatter's refund methods read.
     */
    public int getStatus() {
        return status;
    }
}
