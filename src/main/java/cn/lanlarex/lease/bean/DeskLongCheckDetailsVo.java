/*
 * Read-only record of one desk number with the int lease type id and status code that go with it.
 */
package cn.lanlarex.lease.bean;

/**
 * One desk (its number) of a long-rent order item (leaseOrder/orderDetailDesk).
 */
public class DeskLongCheckDetailsVo {

    private String deskNum;
    private int leaseTypeId;
    private int status;

    public String getDeskNum() {
        return deskNum;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public int getStatus() {
        return status;
    }
}
