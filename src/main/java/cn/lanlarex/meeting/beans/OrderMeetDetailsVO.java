/*
 * Holds one order's full data as plain fields with getters and setters and no other logic. Unlike
 * OrderMeetVO, it is not Parcelable, so it cannot be written to a Parcel or Intent extras as it
 * stands. The amounts are doubles while discountHours alone is a BigDecimal, and all times are
 * Strings, so any arithmetic or date handling happens in the code that reads them.
 */
package cn.lanlarex.meeting.beans;

import java.math.BigDecimal;

/**
 * An hourly meeting room order in full (rentMeetingRoom/rentOrderDetail). Start and end are
 * "yyyy-MM-dd HH:mm" texts; name and mobile list the attendees comma-joined.
 */
public class OrderMeetDetailsVO {
    private int orderId;
    private String city;
    private String stageName;
    private String roomName;
    private int floor;
    private int peopleNum;
    /**
     * tel, projector, sound and video are ints, like phone, projector, stereo and television in
     * MeetingRoomVo, but under different names.
     */
    private int tel;
    private int projector;
    private int sound;
    private int video;
    /**
     * These open times are Strings here, unlike the int times of MeetingRoomVo, so values from the
     * two classes cannot be compared without parsing.
     */
    private String openStarttime;
    private String openEndtime;
    private String startTime;
    private String endTime;
    /**
     * A double, so fractional lengths such as 1.5 fit.
     */
    private double timeLength;
    /**
     * totalAmount, orderAmt and couponAmount are doubles, which hold most decimal fractions only
     * approximately. For example, 0.1 + 0.2 gives 0.30000000000000004, so sums of these need
     * rounding before display.
     */
    private double totalAmount;
    private double orderAmt;
    private double couponAmount;
    /**
     * The only BigDecimal here. It is null, not zero, until set, so reading it needs a null check.
     */
    private BigDecimal discountHours;
    /**
     * payType and payWay are separate ints, and this class gives no mapping for their values.
     */
    private int payType;
    private int payWay;
    private String companyName;
    private String userName;
    /**
     * userName and userPhone are single values, while name and mobile hold comma-joined texts. The
     * class keeps the two pairs apart and splits neither.
     */
    private String userPhone;
    private String name;
    private String mobile;
    private int remindTime;
    private String createTime;
    /**
     * orderStatus and isCancel are separate ints, so the cancel flag can be read apart from the
     * status.
     */
    private int orderStatus;
    private int isCancel;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getTel() {
        return tel;
    }

    public void setTel(int tel) {
        this.tel = tel;
    }

    public int getProjector() {
        return projector;
    }

    public void setProjector(int projector) {
        this.projector = projector;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public String getOpenStarttime() {
        return openStarttime;
    }

    public void setOpenStarttime(String openStarttime) {
        this.openStarttime = openStarttime;
    }

    public String getOpenEndtime() {
        return openEndtime;
    }

    public void setOpenEndtime(String openEndtime) {
        this.openEndtime = openEndtime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(double timeLength) {
        this.timeLength = timeLength;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getDiscountHours() {
        return discountHours;
    }

    public void setDiscountHours(BigDecimal discountHours) {
        this.discountHours = discountHours;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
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
}
