/*
 * Holds one place-reservation order as a mutable bean, with a getter and setter per field, and
 * moves it between Android components as a Parcel. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must visit the fields in the same order and with
 * matching types. CREATOR is how Android rebuilds instances through that constructor. Money values
 * travel as serialized BigDecimal objects, times as longs, and ids, statuses and flags as ints.
 */
package com.brarevio.place.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Every field must appear exactly once in writeToParcel and once in PlaceOrderVo(Parcel), at the
 * same position; adding a field to only one side shifts every later read.
 */
public class PlaceOrderVo implements Parcelable {
    private int id;
    private BigDecimal totalAmount;
    private long createTime;
    private String name;
    private int payWay;
    private int workstageId;
    private int orderStatus;
    private BigDecimal reservePrice;
    /**
     * These two are longs, while startTime and endTime are ints; the class neither converts
     * between them nor checks that start comes before end.
     */
    private long startTimeDate;
    private long endTimeDate;
    private int placeId;
    private int startTime;
    private int endTime;
    private String workstageName;
    private String img;
    private String placeName;
    private int hours;
    /**
     * isCanCancel and isCanComment are ints rather than booleans, so the class stores and parcels
     * whatever value is set, and callers decide what each value means.
     */
    private int isCanCancel;
    private String reserveDate;
    private int paySource;
    private String companyName;
    private int isCanComment;
    /**
     * couponAmount is the only field with an initializer, so a new order reports zero rather than
     * null; setCouponAmount can still store null, and the Parcel constructor replaces the zero
     * with whatever was written.
     */
    private BigDecimal couponAmount=new BigDecimal(0);

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getIsCanComment() {
        return isCanComment;
    }

    public void setIsCanComment(int isCanComment) {
        this.isCanComment = isCanComment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(BigDecimal reservePrice) {
        this.reservePrice = reservePrice;
    }

    public long getStartTimeDate() {
        return startTimeDate;
    }

    public void setStartTimeDate(long startTimeDate) {
        this.startTimeDate = startTimeDate;
    }

    public long getEndTimeDate() {
        return endTimeDate;
    }

    public void setEndTimeDate(long endTimeDate) {
        this.endTimeDate = endTimeDate;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this sequence call for call; reordering either side
        // corrupts every field after the change.
        dest.writeInt(this.id);
        // Parcel has no BigDecimal writer, so the value goes through Java serialization, and a
        // null amount is read back as null.
        dest.writeSerializable(this.totalAmount);
        dest.writeLong(this.createTime);
        // writeString accepts null, so unset text fields come back as null after the round trip.
        dest.writeString(this.name);
        dest.writeInt(this.payWay);
        dest.writeInt(this.workstageId);
        dest.writeInt(this.orderStatus);
        dest.writeSerializable(this.reservePrice);
        dest.writeLong(this.startTimeDate);
        dest.writeLong(this.endTimeDate);
        dest.writeInt(this.placeId);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeString(this.workstageName);
        dest.writeString(this.img);
        dest.writeString(this.placeName);
        dest.writeInt(this.hours);
        dest.writeInt(this.isCanCancel);
        dest.writeString(this.reserveDate);
        dest.writeInt(this.paySource);
        dest.writeString(this.companyName);
        dest.writeInt(this.isCanComment);
        // couponAmount is written last, after isCanComment, matching its place in the read
        // sequence.
        dest.writeSerializable(this.couponAmount);


    }

    /**
     * Leaves every field at its Java default except couponAmount, which its initializer sets to
     * zero.
     */
    public PlaceOrderVo() {
    }

    /**
     * Called through CREATOR with a Parcel produced by writeToParcel.
     */
    protected PlaceOrderVo(Parcel in) {
        this.id = in.readInt();
        // readSerializable returns Object, so the cast restores BigDecimal; any other type at this
        // position throws ClassCastException.
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.createTime = in.readLong();
        this.name = in.readString();
        this.payWay = in.readInt();
        this.workstageId = in.readInt();
        this.orderStatus = in.readInt();
        this.reservePrice = (BigDecimal) in.readSerializable();
        this.startTimeDate = in.readLong();
        this.endTimeDate = in.readLong();
        this.placeId = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.workstageName = in.readString();
        this.img = in.readString();
        this.placeName = in.readString();
        this.hours = in.readInt();
        this.isCanCancel = in.readInt();
        this.reserveDate = in.readString();
        this.paySource = in.readInt();
        this.companyName = in.readString();
        this.isCanComment = in.readInt();
        this.couponAmount = (BigDecimal) in.readSerializable();

    }

    /**
     * Android looks up this public static field by name to unparcel the class, for example from an
     * Intent extra; renaming or removing it breaks unmarshalling at runtime.
     */
    public static final Parcelable.Creator<PlaceOrderVo> CREATOR = new Parcelable.Creator<PlaceOrderVo>() {
        @Override
        public PlaceOrderVo createFromParcel(Parcel source) {
            return new PlaceOrderVo(source);
        }

        @Override
        public PlaceOrderVo[] newArray(int size) {
            // Only allocates a typed array of null slots, which Android fills when it reads arrays
            // of this type.
            return new PlaceOrderVo[size];
        }
    };
}
