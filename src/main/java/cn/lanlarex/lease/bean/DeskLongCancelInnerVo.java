/*
 * Read-only holder for one desk type shown in a cancel-list row, with no id of its own.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One desk type in a row of the cancel list.
 */
public class DeskLongCancelInnerVo {

    private String name;
    private String img;
    private int leaseTypeId;
    /**
     * price is an exact BigDecimal whose unit is given by the separate int priceUnit.
     */
    private BigDecimal price;
    private int priceUnit;
    private int count;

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
