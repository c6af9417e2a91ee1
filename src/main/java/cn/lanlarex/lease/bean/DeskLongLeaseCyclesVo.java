/*
 * Holds one pay cycle of a long-rent order in a form that can be passed between Android
 * components. writeToParcel flattens the fields, and the Parcel constructor, reached through
 * CREATOR, reads them back. Both walk the same field order, so the two must change together.
 * Nothing here changes a field after construction.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One pay cycle of a long-rent order. Times are millis; isCanPay is 1 when the cycle can be paid now; payStatus 3 is paid off.
 */
public class DeskLongLeaseCyclesVo implements Parcelable {

    private int id;
    private int orderId;
    private long startTime;
    private long endTime;
    private BigDecimal totalAmount;
    private BigDecimal realAmount;
    private int payStatus;
    private int isCanPay;

    public DeskLongLeaseCyclesVo() {
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Returns the raw int flag rather than a boolean, so callers compare it with 1 themselves.
     */
    public int isCanPay() {
        return isCanPay;
    }

    /**
     * Reads id, orderId, the two times, the two amounts, payStatus and isCanPay in exactly the
     * order writeToParcel writes them. A field added, removed or moved in one place must be
     * mirrored in the other, or every later value is read from the wrong bytes.
     */
    protected DeskLongLeaseCyclesVo(Parcel in) {
        id = in.readInt();
        orderId = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        // The amounts travel as Serializable objects, so each one must be cast back to BigDecimal
        // on the way in.
        totalAmount = (BigDecimal) in.readSerializable();
        realAmount = (BigDecimal) in.readSerializable();
        payStatus = in.readInt();
        isCanPay = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(orderId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeSerializable(totalAmount);
        dest.writeSerializable(realAmount);
        dest.writeInt(payStatus);
        dest.writeInt(isCanPay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR; the platform calls it to rebuild single
     * instances and typed arrays from a Parcel.
     */
    public static final Creator<DeskLongLeaseCyclesVo> CREATOR = new Creator<DeskLongLeaseCyclesVo>() {
        @Override
        public DeskLongLeaseCyclesVo createFromParcel(Parcel in) {
            return new DeskLongLeaseCyclesVo(in);
        }

        @Override
        public DeskLongLeaseCyclesVo[] newArray(int size) {
            return new DeskLongLeaseCyclesVo[size];
        }
    };
}
