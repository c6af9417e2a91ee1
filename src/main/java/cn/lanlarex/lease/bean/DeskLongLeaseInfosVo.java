/*
 * Describes one desk type on a long-rent order and carries it between Android components through a
 * Parcel. All fields are read-only except currentNum, which the setter changes while the user
 * picks a count. Because currentNum is parcelled too, the pick survives being handed to another
 * screen. writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One desk type of a long-rent order; currentNum is the count picked for cancelling on this device.
 */
public class DeskLongLeaseInfosVo implements Parcelable {

    private int id;
    private int orderId;
    private int leaseInfoId;
    private String name;
    private String img;
    private int leaseTypeId;
    private BigDecimal buyPrice;
    private int priceUnit;
    private int area;
    private int count;
    private int leftCount;
    /**
     * The only mutable field. It is 0 for a new instance and then holds whatever setCurrentNum
     * stores, with no check against count or leftCount.
     */
    private int currentNum;

    public DeskLongLeaseInfosVo() {
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getLeaseInfoId() {
        return leaseInfoId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public int getArea() {
        return area;
    }

    public int getCount() {
        return count;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * Reads back the twelve values in writeToParcel's order: three ints, the two strings,
     * leaseTypeId, the price as a Serializable, then priceUnit, area, count, leftCount and
     * currentNum.
     */
    protected DeskLongLeaseInfosVo(Parcel in) {
        id = in.readInt();
        orderId = in.readInt();
        leaseInfoId = in.readInt();
        name = in.readString();
        img = in.readString();
        leaseTypeId = in.readInt();
        buyPrice = (BigDecimal) in.readSerializable();
        priceUnit = in.readInt();
        area = in.readInt();
        count = in.readInt();
        leftCount = in.readInt();
        currentNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(orderId);
        dest.writeInt(leaseInfoId);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(leaseTypeId);
        dest.writeSerializable(buyPrice);
        dest.writeInt(priceUnit);
        dest.writeInt(area);
        dest.writeInt(count);
        dest.writeInt(leftCount);
        dest.writeInt(currentNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DeskLongLeaseInfosVo> CREATOR = new Creator<DeskLongLeaseInfosVo>() {
        @Override
        public DeskLongLeaseInfosVo createFromParcel(Parcel in) {
            return new DeskLongLeaseInfosVo(in);
        }

        @Override
        public DeskLongLeaseInfosVo[] newArray(int size) {
            return new DeskLongLeaseInfosVo[size];
        }
    };
}
