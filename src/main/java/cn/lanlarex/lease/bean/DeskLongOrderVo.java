/*
 * Read-only holder of one long-rent order row: the ids, the workstage name, the status codes, the
 * pay way and amount, and the desk types the order covers. It links to two other holders: a
 * DeskLongOrderItemVo for each listed desk type and the Parcelable DeskLongLeaseCyclesVo for the
 * current pay cycle.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A row of the long-rent order list (leaseOrder/orderList).
 */
public class DeskLongOrderVo {

    private int id;
    private int workstageId;
    private String workStageName;
    private int orderStatus;
    private int submitStatus;
    private int payWay;
    private BigDecimal payAmount;
    /**
     * Held as given; nothing here ties goodsSize to the size of leaseOrderInfos.
     */
    private int goodsSize;
    private ArrayList<DeskLongOrderItemVo> leaseOrderInfos;
    private DeskLongLeaseCyclesVo currentLeaseOrderCycle;

    public int getId() {
        return id;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public int getPayWay() {
        return payWay;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public int getGoodsSize() {
        return goodsSize;
    }

    public ArrayList<DeskLongOrderItemVo> getLeaseOrderInfos() {
        return leaseOrderInfos;
    }

    public DeskLongLeaseCyclesVo getCurrentLeaseOrderCycle() {
        return currentLeaseOrderCycle;
    }
}
