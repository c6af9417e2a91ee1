/*
 * Read-only holder for a cancellation detail: status and refund codes, the account string, a
 * reject reason, two long times, four BigDecimal totals and the list of affected desk types.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A cancellation as leaseRefund/getRefundInfo gives it. Times are millis; payMethod 1 Alipay, 2 bank transfer.
 */
public class DeskLongCancelDetailVo {

    private int id;
    private int orderId;
    private int status;
    private int refundType;
    private int payMethod;
    private String accountNo;
    private String rejectReason;
    /**
     * refundDate and refundTime are separate longs; nothing here keeps them consistent with each
     * other.
     */
    private long refundDate;
    private long refundTime;
    /**
     * The four amounts are stored independently, so totalAllAmount is not recomputed from
     * depositPrice, allAmount and otherAllAmount here.
     */
    private BigDecimal depositPrice;
    private BigDecimal allAmount;
    private BigDecimal otherAllAmount;
    private BigDecimal totalAllAmount;
    private ArrayList<DeskLongCancelDetailItemVo> list;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getRefundType() {
        return refundType;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public BigDecimal getOtherAllAmount() {
        return otherAllAmount;
    }

    public BigDecimal getTotalAllAmount() {
        return totalAllAmount;
    }

    /**
     * Returns the stored list itself, which is null if no list was set.
     */
    public ArrayList<DeskLongCancelDetailItemVo> getList() {
        return list;
    }
}
