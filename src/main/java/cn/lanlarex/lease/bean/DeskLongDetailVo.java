/*
 * Holds the full detail of one long-rent order and moves it through a Parcel, nested lists
 * included. The Parcel constructor and writeToParcel cover the same twenty-six fields in the same
 * order: ints, then longs, then BigDecimals, then the two typed lists, which the element classes'
 * CREATORs rebuild. Most fields are read-only; only id, payWay, startTime, endTime, payAmount and
 * toPayAmount have setters, so callers can adjust just those after the object is built.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A long-rent order as leaseOrder/orderDetail gives it, with its desks and pay cycles. Times are millis; amounts in yuan.
 */
public class DeskLongDetailVo implements Parcelable {

    private int id;
    private String workStageName;
    private String companyName;
    private String userName;
    /**
     * orderStatus, submitStatus, payWay, payMethod, defineMethod and isCanRefund are raw int
     * codes; this class neither checks nor interprets them.
     */
    private int orderStatus;
    private int submitStatus;
    private int payWay;
    private int payMethod;
    private int defineMethod;
    private int isCanRefund;
    /**
     * currentCycleId is an int kept as given; nothing here checks it against leaseOrderCycles.
     */
    private int currentCycleId;
    /**
     * Five long times; nothing here checks that startTime comes before endTime.
     */
    private long startTime;
    private long endTime;
    private long createTime;
    private long payTime;
    private long refundDate;
    /**
     * Eight separate BigDecimal amounts; none is derived from the others here, so e.g. toPayAmount
     * is not recomputed when payAmount is set.
     */
    private BigDecimal productAmount;
    private BigDecimal couponAmount;
    private BigDecimal otherAmount;
    private BigDecimal payAmount;
    private BigDecimal realAmount;
    private BigDecimal notAmount;
    private BigDecimal toPayAmount;
    private BigDecimal depositPrice;
    /**
     * Lists of desk lines and of pay cycles; either may be null, and null is carried through the
     * Parcel as null.
     */
    private ArrayList<DeskLongLeaseInfosVo> leaseOrderInfos;
    private ArrayList<DeskLongLeaseCyclesVo> leaseOrderCycles;

    /**
     * Builds an empty order with every field 0 or null, for filling without a Parcel.
     */
    public DeskLongDetailVo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserName() {
        return userName;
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

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public int getDefineMethod() {
        return defineMethod;
    }

    public int getIsCanRefund() {
        return isCanRefund;
    }

    public int getCurrentCycleId() {
        return currentCycleId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getOtherAmount() {
        return otherAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public BigDecimal getNotAmount() {
        return notAmount;
    }

    public BigDecimal getToPayAmount() {
        return toPayAmount;
    }

    /**
     * Only overwrites toPayAmount; payAmount and the other amounts stay as they were.
     */
    public void setToPayAmount(BigDecimal toPayAmount) {
        this.toPayAmount = toPayAmount;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public ArrayList<DeskLongLeaseInfosVo> getLeaseOrderInfos() {
        return leaseOrderInfos;
    }

    public ArrayList<DeskLongLeaseCyclesVo> getLeaseOrderCycles() {
        return leaseOrderCycles;
    }

    /**
     * Must read in the order writeToParcel writes; a slip shifts every later field, and the
     * BigDecimal casts then fail or pick up the wrong amount.
     */
    protected DeskLongDetailVo(Parcel in) {
        id = in.readInt();
        workStageName = in.readString();
        companyName = in.readString();
        userName = in.readString();
        orderStatus = in.readInt();
        submitStatus = in.readInt();
        payWay = in.readInt();
        payMethod = in.readInt();
        defineMethod = in.readInt();
        isCanRefund = in.readInt();
        currentCycleId = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        createTime = in.readLong();
        payTime = in.readLong();
        refundDate = in.readLong();
        // Each amount comes back through Java serialization; the cast holds because writeToParcel
        // puts only BigDecimal or null in these slots.
        productAmount = (BigDecimal) in.readSerializable();
        couponAmount = (BigDecimal) in.readSerializable();
        otherAmount = (BigDecimal) in.readSerializable();
        payAmount = (BigDecimal) in.readSerializable();
        realAmount = (BigDecimal) in.readSerializable();
        notAmount = (BigDecimal) in.readSerializable();
        toPayAmount = (BigDecimal) in.readSerializable();
        depositPrice = (BigDecimal) in.readSerializable();
        // The nested CREATORs rebuild the two lists, infos before cycles, matching the write
        // order.
        leaseOrderInfos = in.createTypedArrayList(DeskLongLeaseInfosVo.CREATOR);
        leaseOrderCycles = in.createTypedArrayList(DeskLongLeaseCyclesVo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(workStageName);
        dest.writeString(companyName);
        dest.writeString(userName);
        dest.writeInt(orderStatus);
        dest.writeInt(submitStatus);
        dest.writeInt(payWay);
        dest.writeInt(payMethod);
        dest.writeInt(defineMethod);
        dest.writeInt(isCanRefund);
        dest.writeInt(currentCycleId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(createTime);
        dest.writeLong(payTime);
        dest.writeLong(refundDate);
        // Parcel has no decimal type, so each BigDecimal is written as a Serializable, keeping its
        // exact digits.
        dest.writeSerializable(productAmount);
        dest.writeSerializable(couponAmount);
        dest.writeSerializable(otherAmount);
        dest.writeSerializable(payAmount);
        dest.writeSerializable(realAmount);
        dest.writeSerializable(notAmount);
        dest.writeSerializable(toPayAmount);
        dest.writeSerializable(depositPrice);
        // Each list is written as its size followed by every element's own writeToParcel output,
        // or -1 when the list is null.
        dest.writeTypedList(leaseOrderInfos);
        dest.writeTypedList(leaseOrderCycles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that the Parcelable framework looks up by name to rebuild orders and arrays
     * of them.
     */
    public static final Creator<DeskLongDetailVo> CREATOR = new Creator<DeskLongDetailVo>() {
        @Override
        public DeskLongDetailVo createFromParcel(Parcel in) {
            return new DeskLongDetailVo(in);
        }

        @Override
        public DeskLongDetailVo[] newArray(int size) {
            return new DeskLongDetailVo[size];
        }
    };
}
