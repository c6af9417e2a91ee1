/*
 * Holds one order's data on the client as a mutable bean that can travel between Android
 * components through a Parcel. Accessors read and write fields directly, except getCreateTime,
 * which falls back from createTime to creatTime. writeToParcel and the protected Parcel
 * constructor form a pair: they must visit the same fields in the same order with matching write
 * and read calls. CREATOR is how the framework reaches that constructor, so a new field has to be
 * added at the same position in both methods.
 */
package cn.lanlarex.meetinganddesk.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 订单客户端模型
 */
public class OrderInfo implements Parcelable {


    /**
     * Not part of the Parcel layout: neither writeToParcel nor the Parcel constructor touches it.
     */
    private static final long serialVersionUID = 1L;
    private String orderId;

    private String pic;

    private int orderStatus;

    private int orderChanel;

    /**
     * Parceled as a Serializable object rather than a primitive, so a null amount survives the
     * round trip as null.
     */
    private BigDecimal orderAmt;

    private int payWay;


    /**
     * Preferred creation time; getCreateTime returns it unless it is null or empty.
     */
    private String createTime;

    /**
     * Second creation-time field that getCreateTime falls back to; both fields are parceled
     * separately, so the fallback still works after unparceling.
     */
    private String creatTime;

    private String startTime;

    private String endTime;

    private int type;

    private String city;

    private String stageName;//名字

    private String roomName;//名字

    private String scheduledTime;//时间

    private int orderUrtime;

    private double timeLength;

    private String userName;

    private String userPhone;

    private String userEmail;

    private String companyName;

    private String singlePrice;

    private String peopleNum;//参会人数

    private String refundId;

    private int floor;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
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

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderChanel() {
        return orderChanel;
    }

    public void setOrderChanel(int orderChanel) {
        this.orderChanel = orderChanel;
    }

    public BigDecimal getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(BigDecimal orderAmt) {
        this.orderAmt = orderAmt;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so createTime "" with creatTime "x" returns "x";
     * when both are empty the result is whatever creatTime holds, possibly null. setCreateTime
     * writes only createTime.
     */
    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? creatTime : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public int getOrderUrtime() {
        return orderUrtime;
    }

    public void setOrderUrtime(int orderUrtime) {
        this.orderUrtime = orderUrtime;
    }

    public OrderInfo() {
    }



    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(double timeLength) {
        this.timeLength = timeLength;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }



    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw field with no fallback, unlike getCreateTime.
     */
    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position with no field names, so this write order must equal the
        // read order in OrderInfo(Parcel); swapping or dropping one entry shifts every later read.
        dest.writeString(this.orderId);
        dest.writeString(this.pic);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.orderChanel);
        dest.writeSerializable(this.orderAmt);
        dest.writeInt(this.payWay);
        dest.writeString(this.createTime);
        dest.writeString(this.creatTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.type);
        dest.writeString(this.city);
        dest.writeString(this.stageName);
        dest.writeString(this.roomName);
        dest.writeString(this.scheduledTime);
        dest.writeInt(this.orderUrtime);
        dest.writeDouble(this.timeLength);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.userEmail);
        dest.writeString(this.companyName);
        dest.writeString(this.singlePrice);
        dest.writeString(this.peopleNum);
        dest.writeString(this.refundId);
        dest.writeInt(this.floor);
    }

    protected OrderInfo(Parcel in) {
        // Reads back in the exact sequence writeToParcel used; being protected, outside code gets
        // instances from CREATOR or the public no-argument constructor.
        this.orderId = in.readString();
        this.pic = in.readString();
        this.orderStatus = in.readInt();
        this.orderChanel = in.readInt();
        // The cast relies on this slot holding a BigDecimal or null, which is what writeToParcel
        // puts there.
        this.orderAmt = (BigDecimal) in.readSerializable();
        this.payWay = in.readInt();
        this.createTime = in.readString();
        this.creatTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.type = in.readInt();
        this.city = in.readString();
        this.stageName = in.readString();
        this.roomName = in.readString();
        this.scheduledTime = in.readString();
        this.orderUrtime = in.readInt();
        this.timeLength = in.readDouble();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.userEmail = in.readString();
        this.companyName = in.readString();
        this.singlePrice = in.readString();
        this.peopleNum = in.readString();
        this.refundId = in.readString();
        this.floor = in.readInt();
    }

    /**
     * Used when an Intent, Bundle or Parcel rebuilds an OrderInfo; newArray backs typed array
     * reads.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }

    };
}
