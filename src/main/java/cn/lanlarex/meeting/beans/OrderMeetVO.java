/*
 * Holds one order's summary fields with getters and setters, and parcels them. writeToParcel
 * writes fourteen fields in a fixed order, and the protected Parcel constructor reads them back in
 * the same order; CREATOR is the entry point Parcel uses. It differs from the other parcelled
 * classes by carrying long times and a nullable boxed Double.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An hourly meeting room order in the order list (rentMeetingRoom/rentOrderList). Times are milliseconds.
 */
public class OrderMeetVO implements Parcelable {
    private int orderId;
    private String stageName;
    private String roomName;
    private int floor;
    private String pic;
    private int meetingType;
    /**
     * long rather than int: an int tops out at 2,147,483,647, which as milliseconds is under 25
     * days, far too small for a point in time.
     */
    private long startTime;
    private long endTime;
    private double timeLength;
    /**
     * A boxed Double, so it can be null when no rental price is set, unlike the primitive
     * orderAmt, which defaults to 0.0.
     */
    private Double rentalPrice;
    private double orderAmt;
    private int payWay;
    private int orderStatus;
    private int isCancel;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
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

    public double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(double timeLength) {
        this.timeLength = timeLength;
    }

    public Double getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(Double rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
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

    /**
     * The only way to build an empty instance, since the Parcel constructor removes the implicit
     * default.
     */
    public OrderMeetVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.stageName);
        dest.writeString(this.roomName);
        dest.writeInt(this.floor);
        dest.writeString(this.pic);
        dest.writeInt(this.meetingType);
        // Written as longs and read with readLong; reading either one as an int would take too few
        // bytes and misalign every later field.
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeDouble(this.timeLength);
        // writeValue writes a type tag before the value, or a null tag for null, which lets a
        // missing rentalPrice survive; writeDouble could not carry null.
        dest.writeValue(this.rentalPrice);
        dest.writeDouble(this.orderAmt);
        dest.writeInt(this.payWay);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isCancel);
    }

    protected OrderMeetVO(Parcel in) {
        this.orderId = in.readInt();
        this.stageName = in.readString();
        this.roomName = in.readString();
        this.floor = in.readInt();
        this.pic = in.readString();
        this.meetingType = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.timeLength = in.readDouble();
        // readValue reads that tag back and returns null or a boxed Double, hence the cast.
        // Unboxing the result without a null check would throw.
        this.rentalPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.orderAmt = in.readDouble();
        this.payWay = in.readInt();
        this.orderStatus = in.readInt();
        this.isCancel = in.readInt();
    }

    /**
     * Parcel finds this field by the name CREATOR to rebuild instances; newArray only allocates
     * null slots.
     */
    public static final Creator<OrderMeetVO> CREATOR = new Creator<OrderMeetVO>() {
        @Override
        public OrderMeetVO createFromParcel(Parcel source) {
            return new OrderMeetVO(source);
        }

        @Override
        public OrderMeetVO[] newArray(int size) {
            return new OrderMeetVO[size];
        }
    };
}
