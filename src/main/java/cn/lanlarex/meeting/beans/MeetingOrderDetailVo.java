/*
 * A plain holder for one order's detail, with a getter and a setter for every field and no logic
 * or parceling. Compared with the list item, it adds the location, the reserve date, three money
 * amounts, the pay source, the company name, a note, the creation time and a list of attendees.
 * Any field that is never set stays 0 or null.
 */
package cn.lanlarex.meeting.beans;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A meeting order with its attendees (meetingroomOrder/orderDetail). Times are milliseconds.
 */
public class MeetingOrderDetailVo {
    private int id;
    private int meetingroomId;
    private String meetingroomName;
    private String workStageName;
    private String address;
    private String img;
    /**
     * Latitude and longitude are plain doubles, so 0 is their value when they were never set.
     */
    private double latitude;
    private double longitude;
    /**
     * The date is kept as a string beside the millisecond start and end times; nothing here checks
     * that they agree.
     */
    private String reserveDate;
    private long startTime;
    private long endTime;
    /**
     * A double, so it can hold fractional values.
     */
    private double count;
    /**
     * amount, payAmount and couponAmount are BigDecimal, so they keep exact decimal values; each
     * one is null until it is set.
     */
    private BigDecimal amount;
    private BigDecimal payAmount;
    private BigDecimal couponAmount;
    private int paySource;
    private String companyName;
    private String note;
    /**
     * Like the start and end times, this is in milliseconds.
     */
    private long createTime;
    private int orderStatus;
    private int isCancel;
    private int isComment;
    /**
     * Null until setList is called.
     */
    private ArrayList<Participant> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMeetingroomId() {
        return meetingroomId;
    }

    public void setMeetingroomId(int meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public String getMeetingroomName() {
        return meetingroomName;
    }

    public void setMeetingroomName(String meetingroomName) {
        this.meetingroomName = meetingroomName;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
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

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    /**
     * Returns the held list itself, so changes made through it change this object.
     */
    public ArrayList<Participant> getList() {
        return list;
    }

    /**
     * Stores the given list as it is, without making a copy.
     */
    public void setList(ArrayList<Participant> list) {
        this.list = list;
    }
}
