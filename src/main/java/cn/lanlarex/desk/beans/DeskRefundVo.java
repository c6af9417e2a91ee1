/*
 * Holds one desk refund and parcels it field by field. writeToParcel and the Parcel constructor
 * must keep the same ten fields in the same order and with matching read and write types, since a
 * Parcel carries no field names.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A short-rent desk refund (rentRefund/getList); createTime in milliseconds.
 */
public class DeskRefundVo implements Parcelable {
    private int id;
    private int orderId;
    private String workstageName;
    private String floor;
    private String img;
    private String day;
    private double totalAmount;
    /**
     * refundAmt and totalAmount are independent doubles; nothing here keeps refundAmt at or below
     * totalAmount.
     */
    private double refundAmt;
    private int refundStatus;
    /**
     * createTime goes through writeLong and readLong so its full 64-bit value survives; an int
     * slot would drop the high half.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(double refundAmt) {
        this.refundAmt = refundAmt;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Gives an empty refund, ids 0 and strings null, for filling through the setters.
     */
    public DeskRefundVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.orderId);
        dest.writeString(this.workstageName);
        dest.writeString(this.floor);
        dest.writeString(this.img);
        dest.writeString(this.day);
        // Doubles travel as raw 64-bit values, so an amount comes back bit for bit, e.g. 19.9
        // reads as the same double that was written.
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.refundAmt);
        dest.writeInt(this.refundStatus);
        dest.writeLong(this.createTime);
    }

    /**
     * Mirrors writeToParcel one read per write; the two int ids come first, so swapping id and
     * orderId in either method would silently exchange them, as both are ints.
     */
    protected DeskRefundVo(Parcel in) {
        this.id = in.readInt();
        this.orderId = in.readInt();
        this.workstageName = in.readString();
        this.floor = in.readString();
        this.img = in.readString();
        this.day = in.readString();
        this.totalAmount = in.readDouble();
        this.refundAmt = in.readDouble();
        this.refundStatus = in.readInt();
        this.createTime = in.readLong();
    }

    /**
     * Rebuilds a refund from a Parcel through the protected constructor, and sizes arrays for
     * bundles of refunds.
     */
    public static final Creator<DeskRefundVo> CREATOR = new Creator<DeskRefundVo>() {
        @Override
        public DeskRefundVo createFromParcel(Parcel source) {
            return new DeskRefundVo(source);
        }

        @Override
        public DeskRefundVo[] newArray(int size) {
            return new DeskRefundVo[size];
        }
    };
}
