/*
 * Carries one refund record between Android components as a Parcelable. writeToParcel writes the
 * eleven fields in a fixed order, and the Parcel constructor reads them back in exactly that
 * order; CREATOR uses that constructor to rebuild instances. Ints and the long go as primitives
 * and the two strings as strings, while the two BigDecimal amounts and the product list go as
 * Serializable values.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One refund of a shop order: amounts, reasons, type (1 this product only, else the whole order), status and its products.
 */
public class ShopRefundVo implements Parcelable {
    private int id;
    private int orderId;
    private BigDecimal amount;
    private BigDecimal orderAmount;
    private long createTime;
    private String refundDesc;
    private int refundReason;
    private String rejectReason;
    private int refundStatus;
    private int refundType;
    private ArrayList<ShopRefundItemVo> list;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public int getRefundReason() {
        return refundReason;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundType() {
        return refundType;
    }

    public ArrayList<ShopRefundItemVo> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: a field added, removed or moved must change the Parcel
        // constructor in the same way, or every later read gets the wrong value.
        dest.writeInt(id);
        dest.writeInt(orderId);
        dest.writeSerializable(amount);
        dest.writeSerializable(orderAmount);
        dest.writeLong(createTime);
        dest.writeString(refundDesc);
        dest.writeInt(refundReason);
        dest.writeString(rejectReason);
        dest.writeInt(refundStatus);
        dest.writeInt(refundType);
        dest.writeSerializable(list);
    }

    public ShopRefundVo() {
    }

    /**
     * The cast from readSerializable is unchecked because the list's element type is not kept at
     * runtime, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected ShopRefundVo(Parcel in) {
        // Reads follow the same order writeToParcel used.
        id = in.readInt();
        orderId = in.readInt();
        amount = (BigDecimal) in.readSerializable();
        orderAmount = (BigDecimal) in.readSerializable();
        createTime = in.readLong();
        refundDesc = in.readString();
        refundReason = in.readInt();
        rejectReason = in.readString();
        refundStatus = in.readInt();
        refundType = in.readInt();
        list = (ArrayList<ShopRefundItemVo>) in.readSerializable();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to size arrays of
     * them.
     */
    public static final Creator<ShopRefundVo> CREATOR = new Creator<ShopRefundVo>() {
        @Override
        public ShopRefundVo createFromParcel(Parcel source) {
            return new ShopRefundVo(source);
        }

        @Override
        public ShopRefundVo[] newArray(int size) {
            return new ShopRefundVo[size];
        }
    };
}
