/*
 * Read-only pair of a cost name and its exact BigDecimal amount, which stays null when unset.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One other cost charged on a cancellation (leaseRefund/getRefundOther).
 */
public class CancelRentCostVo {

    private String typeName;
    private BigDecimal amount;

    public String getTypeName() {
        return typeName;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
