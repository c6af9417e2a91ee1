/*
 * Carries the refund-detail footer values (five display strings and a numeric apply time) and can
 * travel inside a Parcel. writeToParcel and the Parcel constructor use the same field order, so
 * the two must change together.
 */
package com.brarevio.newBean;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundFooter implements Parcelable {

    private String cost;
    private String refund;
    private String rNumber;
    private String oNumber;
    private String time;
    /**
     * The only numeric field, 0 until set; RefundDetailActivity formats it as yyyy/MM/dd HH:mm:ss.
     */
    private long applyTime;

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getrNumber() {
        return rNumber;
    }

    public void setrNumber(String rNumber) {
        this.rNumber = rNumber;
    }

    public String getoNumber() {
        return oNumber;
    }

    public void setoNumber(String oNumber) {
        this.oNumber = oNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RefundFooter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is cost, refund, rNumber, oNumber, time, then applyTime. A Parcel holds no field
     * names, so reading in any other order would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cost);
        dest.writeString(this.refund);
        dest.writeString(this.rNumber);
        dest.writeString(this.oNumber);
        dest.writeString(this.time);
        dest.writeLong(this.applyTime);
    }

    protected RefundFooter(Parcel in) {
        this.cost = in.readString();
        this.refund = in.readString();
        this.rNumber = in.readString();
        this.oNumber = in.readString();
        this.time = in.readString();
        this.applyTime = in.readLong();
    }

    /**
     * Android uses this static CREATOR to rebuild instances through the protected Parcel
     * constructor and to create typed arrays.
     */
    public static final Parcelable.Creator<RefundFooter> CREATOR = new Parcelable.Creator<RefundFooter>() {
        @Override
        public RefundFooter createFromParcel(Parcel source) {
            return new RefundFooter(source);
        }

        @Override
        public RefundFooter[] newArray(int size) {
            return new RefundFooter[size];
        }
    };
}
