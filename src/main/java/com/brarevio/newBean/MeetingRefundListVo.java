/*
 * Holds one meeting room refund for the refund screens and carries it between Android components
 * as a Parcelable. The class has no setters, so in this code its fields are assigned only by the
 * Parcel constructor. writeToParcel and that constructor form a positional contract: the Parcel
 * stores bare values in sequence, and CREATOR rebuilds the object by reading them back in the same
 * order.
 */
package com.brarevio.newBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A meeting room refund as meetingroomRefund/getRefundList and getRefundInfo give it to the app's
 * refund screens. status: 1 waiting for review, 2 approved, 3 rejected, 4 refunded, 5 failed.
 * Times are milliseconds.
 */
public class MeetingRefundListVo implements Parcelable {
    private int id;
    private int orderId;
    private String name;
    private String workstageName;
    private String address;
    private String img;
    private int status;
    /**
     * Both amounts are BigDecimal, so the exact decimal scale is kept end to end, including
     * through parceling.
     */
    private BigDecimal totalAmount;
    private BigDecimal amount;
    private long startTime;
    private long endTime;
    private long refundTime;
    private long applyTime;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public MeetingRefundListVo() {
    }

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: every write must match the read at the same
        // position in the Parcel constructor, so a new field has to be added at the same place in
        // both methods.
        dest.writeInt(id);
        dest.writeInt(orderId);
        dest.writeString(name);
        dest.writeString(workstageName);
        dest.writeString(address);
        dest.writeString(img);
        dest.writeInt(status);
        // BigDecimal has no Parcel primitive, so it goes through Java serialization; a null amount
        // reads back as null.
        dest.writeSerializable(totalAmount);
        dest.writeSerializable(amount);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(refundTime);
        dest.writeLong(applyTime);
    }

    /**
     * Reads in exactly writeToParcel's order; a mismatch shifts every later value, for example
     * reading a long where a String was written.
     */
    protected MeetingRefundListVo(Parcel in) {
        id = in.readInt();
        orderId = in.readInt();
        name = in.readString();
        workstageName = in.readString();
        address = in.readString();
        img = in.readString();
        status = in.readInt();
        totalAmount = (BigDecimal) in.readSerializable();
        amount = (BigDecimal) in.readSerializable();
        startTime = in.readLong();
        endTime = in.readLong();
        refundTime = in.readLong();
        applyTime = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR field; createFromParcel delegates to the Parcel
     * constructor, and newArray sizes arrays for typed array reads.
     */
    public static final Creator<MeetingRefundListVo> CREATOR = new Creator<MeetingRefundListVo>() {
        @Override
        public MeetingRefundListVo createFromParcel(Parcel source) {
            return new MeetingRefundListVo(source);
        }

        @Override
        public MeetingRefundListVo[] newArray(int size) {
            return new MeetingRefundListVo[size];
        }
    };
}
