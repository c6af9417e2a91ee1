/*
 * Holds one refund record and carries it between Android components as a Parcelable. Every field
 * is a primitive or a String, so writeToParcel uses only typed writers and no value needs a type
 * tag. The Parcel constructor must read the fields in the same order in which they were written.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meeting order refund (meetingroomRefund/getRefundList): refundUrtime is in minutes, createAt in milliseconds.
 */
public class MeetingRefundVo implements Parcelable {
    private int refundId;
    private int orderId;
    private String stageName;
    private String roomName;
    private int floor;
    private String pic;
    /**
     * Kept as text, unlike createAt, which is a long.
     */
    private String scheduledTime;
    /**
     * refundAmt and discountHours are doubles, so their values are subject to binary rounding.
     */
    private double refundAmt;
    private double discountHours;
    private int refundUrtime;
    private int refundChannel;
    private int refundStatus;
    private long createAt;

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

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

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public double getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(double refundAmt) {
        this.refundAmt = refundAmt;
    }

    public double getDiscountHours() {
        return discountHours;
    }

    public void setDiscountHours(double discountHours) {
        this.discountHours = discountHours;
    }

    public int getRefundUrtime() {
        return refundUrtime;
    }

    public void setRefundUrtime(int refundUrtime) {
        this.refundUrtime = refundUrtime;
    }

    public int getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(int refundChannel) {
        this.refundChannel = refundChannel;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    /**
     * All fields start at 0 or null.
     */
    public MeetingRefundVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is two ints, two strings, an int, two strings, two doubles, three ints, then a
        // long; the constructor reads the same sequence.
        dest.writeInt(this.refundId);
        dest.writeInt(this.orderId);
        dest.writeString(this.stageName);
        dest.writeString(this.roomName);
        dest.writeInt(this.floor);
        dest.writeString(this.pic);
        dest.writeString(this.scheduledTime);
        dest.writeDouble(this.refundAmt);
        dest.writeDouble(this.discountHours);
        dest.writeInt(this.refundUrtime);
        dest.writeInt(this.refundChannel);
        dest.writeInt(this.refundStatus);
        dest.writeLong(this.createAt);
    }

    /**
     * If the order changes, or a field is handled on only one side, every later read is shifted.
     */
    protected MeetingRefundVo(Parcel in) {
        this.refundId = in.readInt();
        this.orderId = in.readInt();
        this.stageName = in.readString();
        this.roomName = in.readString();
        this.floor = in.readInt();
        this.pic = in.readString();
        this.scheduledTime = in.readString();
        this.refundAmt = in.readDouble();
        this.discountHours = in.readDouble();
        this.refundUrtime = in.readInt();
        this.refundChannel = in.readInt();
        this.refundStatus = in.readInt();
        this.createAt = in.readLong();
    }

    /**
     * The platform finds this field by name when rebuilding objects from a Parcel; newArray makes
     * the typed arrays it needs.
     */
    public static final Creator<MeetingRefundVo> CREATOR = new Creator<MeetingRefundVo>() {
        @Override
        public MeetingRefundVo createFromParcel(Parcel source) {
            return new MeetingRefundVo(source);
        }

        @Override
        public MeetingRefundVo[] newArray(int size) {
            return new MeetingRefundVo[size];
        }
    };
}
