/*
 * Read-only holder for one cancelled desk type; it has the same fields as DeskLongCancelInnerVo
 * plus an int id.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One desk type of a cancellation, as its detail lists it.
 */
public class DeskLongCancelDetailItemVo {

    private int id;
    private String name;
    private String img;
    private int leaseTypeId;
    /**
     * price is a BigDecimal and priceUnit a separate int code, so a shown price needs both; count
     * is a plain int.
     */
    private BigDecimal price;
    private int priceUnit;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public int getCount() {
        return count;
    }
}
