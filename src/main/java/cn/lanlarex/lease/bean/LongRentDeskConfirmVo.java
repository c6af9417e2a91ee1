/*
 * One holder serves both directions of the long-rent confirm flow. Callers use the setters to fill
 * in the workstage, the date range, the day count and the desk list before the order is priced or
 * created. The amounts and orderId are then read back from the replies.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The order being confirmed (passed as JSON under "data"), and the price and order replies of leaseOrder/caculate and leaseOrder/orderCreate. Dates are millis.
 */
public class LongRentDeskConfirmVo {

    private int workstageId;
    /**
     * Has a getter but no setter, so it is filled from outside this class and can only be read by
     * callers.
     */
    private String img;
    private long startDate;
    private long endDate;
    private int totalDay;
    private ArrayList<LongRentDeskConfirmItemVo> desk;
    private int orderId;
    private BigDecimal totalAmount;
    private BigDecimal fristAmount;
    private BigDecimal depositAmount;

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public String getImg() {
        return img;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getTotalDay() {
        return totalDay;
    }

    /**
     * Stored as given; nothing here derives it from startDate and endDate, so the caller must keep
     * the three consistent.
     */
    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public ArrayList<LongRentDeskConfirmItemVo> getDesk() {
        return desk;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this object.
     */
    public void setDesk(ArrayList<LongRentDeskConfirmItemVo> desk) {
        this.desk = desk;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getFristAmount() {
        return fristAmount;
    }

    public void setFristAmount(BigDecimal fristAmount) {
        this.fristAmount = fristAmount;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }
}
