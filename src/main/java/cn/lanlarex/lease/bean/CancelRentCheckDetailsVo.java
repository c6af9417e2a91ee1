/*
 * Read-only pair of a desk number string and an int status code, with no setters.
 */
package cn.lanlarex.lease.bean;

/**
 * One desk (its number) of a cancelled desk type (leaseRefund/getDeskList).
 */
public class CancelRentCheckDetailsVo {

    private String deskNum;
    private int status;

    public String getDeskNum() {
        return deskNum;
    }

    public int getStatus() {
        return status;
    }
}
