/*
 * Holds one order's fields from the list response and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel is read back by position. CREATOR is what the platform calls to rebuild
 * instances.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A meeting order in the order lists (meetingroomOrder/orderList). Times are milliseconds.
 */
public class MeetOrderListVo implements Parcelable {
    private int id;
    private int meetingroomId;
    private String meetingroomName;
    private String workStageName;
    private String address;
    private String img;
    private long startTime;
    private long endTime;
    /**
     * A double, so it can hold fractional values.
     */
    private double count;
    /**
     * Boxed so it can be absent; writeValue and readValue carry a type tag, which lets null pass
     * through.
     */
    private Double price;
    /**
     * Sent as a Serializable because Parcel has no writer for BigDecimal.
     */
    private BigDecimal payAmount;
    private int orderStatus;
    private int isCancel;
    private int isComment;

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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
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
     * Leaves every field at its default, 0 or null.
     */
    public MeetOrderListVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.meetingroomId);
        dest.writeString(this.meetingroomName);
        dest.writeString(this.workStageName);
        dest.writeString(this.address);
        dest.writeString(this.img);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeDouble(this.count);
        dest.writeValue(this.price);
        dest.writeSerializable(this.payAmount);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isCancel);
        dest.writeInt(this.isComment);
    }

    /**
     * Reads exactly what writeToParcel wrote, in the same sequence.
     */
    protected MeetOrderListVo(Parcel in) {
        this.id = in.readInt();
        this.meetingroomId = in.readInt();
        this.meetingroomName = in.readString();
        this.workStageName = in.readString();
        this.address = in.readString();
        this.img = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.count = in.readDouble();
        // readValue returns Object, hence the cast; the class loader is what it uses to resolve
        // the stored type.
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.payAmount = (BigDecimal) in.readSerializable();
        this.orderStatus = in.readInt();
        this.isCancel = in.readInt();
        this.isComment = in.readInt();
    }

    /**
     * The platform finds this field by name when rebuilding objects; newArray makes the typed
     * arrays it needs.
     */
    public static final Creator<MeetOrderListVo> CREATOR = new Creator<MeetOrderListVo>() {
        @Override
        public MeetOrderListVo createFromParcel(Parcel source) {
            return new MeetOrderListVo(source);
        }

        @Override
        public MeetOrderListVo[] newArray(int size) {
            return new MeetOrderListVo[size];
        }
    };
}
