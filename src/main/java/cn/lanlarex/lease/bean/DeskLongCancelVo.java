/*
 * Read-only holder for one cancel-list row: its id, status and refund type codes, a BigDecimal
 * total, and the desk types it covers.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A row of the cancel list (leaseRefund/getRefundList). Status 1 applied ... 6 refunded; refundType 1 part, 2 all.
 */
public class DeskLongCancelVo {

    private int id;
    private int status;
    private int refundType;
    private BigDecimal totalAllAmount;
    private ArrayList<DeskLongCancelInnerVo> list;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getRefundType() {
        return refundType;
    }

    public BigDecimal getTotalAllAmount() {
        return totalAllAmount;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public ArrayList<DeskLongCancelInnerVo> getList() {
        return list;
    }
}
