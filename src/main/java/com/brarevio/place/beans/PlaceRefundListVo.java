/*
 * Holds one refund of a place order, read by PlaceRefundDetailActivity for its header, footer and
 * order row.
 */
package com.brarevio.place.beans;

import java.math.BigDecimal;

/**
 * One refund of a place order, as leasePlaceRefund/getRefundList and getRefundInfo return it.
 * status: 1 refunding, 2 refunded, 3 refused.
 */
public class PlaceRefundListVo {
    private int id;
    private int status;
    private BigDecimal amount;
    private String name;
    private String address;
    private String img;
    private String reserveDate;
    private int startTime;
    private int endTime;
    private String orderNo;
    private String reason;
    private long createTime;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A missing amount reads as zero, so formatCurrency in the detail screen always gets a number.
     */
    public BigDecimal getAmount() {
        return amount == null ? BigDecimal.ZERO : amount;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    /**
     * startTime and endTime are whole hours: the detail screen prints them with %02d:00, so 9
     * shows as 09:00.
     */
    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Passed to DateUtils.formatDate with the pattern yyyy/MM/dd HH:mm for the footer.
     */
    public long getCreateTime() {
        return createTime;
    }
}
