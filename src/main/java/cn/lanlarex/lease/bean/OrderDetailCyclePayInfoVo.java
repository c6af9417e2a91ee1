/*
 * Read-only holder of one payment made in a pay cycle: the pay way code and the amount paid.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One payment made in a pay cycle (leaseOrder/orderDetailCyclePayInfo).
 */
public class OrderDetailCyclePayInfoVo {

    private int payWay;
    private BigDecimal amount;

    public int getPayWay() {
        return payWay;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
