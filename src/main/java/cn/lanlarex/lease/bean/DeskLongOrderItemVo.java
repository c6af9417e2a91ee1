/*
 * Read-only holder of one desk type shown in a row of the order list: name and image, lease type,
 * price with its unit, area, and the start and end times. It has no setters and no constructor
 * arguments, so its fields are filled from outside this class and are only read here.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One desk type in a row of the long-rent order list. Times are millis.
 */
public class DeskLongOrderItemVo {

    private String name;
    private String img;
    private int leaseTypeId;
    private BigDecimal buyPrice;
    private int priceUnit;
    private int area;
    private long startTime;
    private long endTime;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public int getArea() {
        return area;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
