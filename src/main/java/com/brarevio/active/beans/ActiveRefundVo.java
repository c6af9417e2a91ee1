/*
 * Read-only record of one refund, with its ids, place names, amount and a status code. Nothing
 * here assigns the fields, so they keep Java defaults (0 or null) unless filled from outside, and
 * getRefundAmt may therefore return null.
 */
package com.brarevio.active.beans;

import java.math.BigDecimal;

/**
 * One refund of an activity order, as rentMeetingRoom/rentRefundList returns it with
 * refundOrderType 2; refundStatus is read by RefundStateHelper.
 */
public class ActiveRefundVo {
    private int refundId;
    private String stageName;
    private String roomName;
    private BigDecimal refundAmt;
    private int refundStatus;

    public int getRefundId() {
        return refundId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getRoomName() {
        return roomName;
    }

    public BigDecimal getRefundAmt() {
        return refundAmt;
    }

    public int getRefundStatus() {
        return refundStatus;
    }
}
