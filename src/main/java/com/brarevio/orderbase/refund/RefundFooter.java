/*
 * Holds the five display strings for the refund detail footer and lets them be passed in a Parcel.
 * writeToParcel writes cost, refund, rNumber, oNumber and time in that order, and the Parcel
 * constructor reads them back in the same order. Any new field must therefore be added to both
 * methods at the same position. CREATOR rebuilds instances from a Parcel.
 */
package com.brarevio.orderbase.refund;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundFooter implements Parcelable {

    private String cost;
    private String refund;
    private String rNumber;
    private String oNumber;
    private String time;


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


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cost);
        dest.writeString(this.refund);
        dest.writeString(this.rNumber);
        dest.writeString(this.oNumber);
        dest.writeString(this.time);
    }

    public RefundFooter() {
    }

    protected RefundFooter(Parcel in) {
        this.cost = in.readString();
        this.refund = in.readString();
        this.rNumber = in.readString();
        this.oNumber = in.readString();
        this.time = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array whose entries are all
     * null.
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
