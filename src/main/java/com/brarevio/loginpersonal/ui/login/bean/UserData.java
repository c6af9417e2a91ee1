/*
 * Carries four per-user counters as plain ints: meeting room orders, coupons, rent orders and
 * product orders. It is `Parcelable`, so the counters can travel in an `Intent` or `Bundle`. The
 * parcel holds only these four untagged ints, so `writeToParcel` and the `Parcel` constructor must
 * keep the same field order.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {

    private int meetingRoomOrderCnt;
    private int couponCnt;
    private int rentOrderCnt;
    private int productOrderCnt;

    public int getMeetingRoomOrderCnt() {
        return meetingRoomOrderCnt;
    }

    public void setMeetingRoomOrderCnt(int meetingRoomOrderCnt) {
        this.meetingRoomOrderCnt = meetingRoomOrderCnt;
    }

    public int getCouponCnt() {
        return couponCnt;
    }

    public void setCouponCnt(int couponCnt) {
        this.couponCnt = couponCnt;
    }

    public int getRentOrderCnt() {
        return rentOrderCnt;
    }

    public void setRentOrderCnt(int rentOrderCnt) {
        this.rentOrderCnt = rentOrderCnt;
    }

    public int getProductOrderCnt() {
        return productOrderCnt;
    }

    public void setProductOrderCnt(int productOrderCnt) {
        this.productOrderCnt = productOrderCnt;
    }

    public UserData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is `meetingRoomOrderCnt`, `couponCnt`, `rentOrderCnt`,
        // `productOrderCnt`. A new field must be added at the same position in the `Parcel`
        // constructor.
        dest.writeInt(this.meetingRoomOrderCnt);
        dest.writeInt(this.couponCnt);
        dest.writeInt(this.rentOrderCnt);
        dest.writeInt(this.productOrderCnt);
    }

    /**
     * Reads the ints back by position. Swapping two lines would silently swap counts, for example
     * a coupon count of 3 ending up in `rentOrderCnt`.
     */
    protected UserData(Parcel in) {
        this.meetingRoomOrderCnt = in.readInt();
        this.couponCnt = in.readInt();
        this.rentOrderCnt = in.readInt();
        this.productOrderCnt = in.readInt();
    }

    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
