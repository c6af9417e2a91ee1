/*
 * Order summary for the pay screen, mutable through setters and carried between screens as a
 * Parcelable. Parceling loses part of payCompany: only its name is written, and reading builds a
 * new CompanyVo with just that name set, so every other company field is gone after the round
 * trip. The three amounts travel as serialized BigDecimals and keep their exact scale.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.brarevio.orderbase.pay;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;

import java.math.BigDecimal;

/**
 * What the pay screen shows of an order: passed in the "OrderPayVo" extra.
 */
public class OrderPayVo implements Parcelable {

    private int id;
    private String name;
    private String desc;
    private String imgUrl;
    private long createTime;
    /**
     * After unparceling, this is null when the original company or its name was null; otherwise it
     * is a new CompanyVo with only the name set.
     */
    private CompanyVo payCompany;
    private BigDecimal shouldPay;
    private BigDecimal couponPay;
    private BigDecimal totalPay;

    public OrderPayVo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public CompanyVo getPayCompany() {
        return payCompany;
    }

    public void setPayCompany(CompanyVo payCompany) {
        this.payCompany = payCompany;
    }

    public BigDecimal getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(BigDecimal shouldPay) {
        this.shouldPay = shouldPay;
    }

    public BigDecimal getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(BigDecimal couponPay) {
        this.couponPay = couponPay;
    }

    public BigDecimal getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(BigDecimal totalPay) {
        this.totalPay = totalPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Of the paying company only its name is shown, so only the name travels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(imgUrl);
        dest.writeLong(createTime);
        // A company whose name is null is written exactly like a missing company.
        dest.writeString(payCompany == null ? null : payCompany.getName());
        // Amounts have no Parcel primitive and go through Java serialization; a null amount reads
        // back as null.
        dest.writeSerializable(shouldPay);
        dest.writeSerializable(couponPay);
        dest.writeSerializable(totalPay);
    }

    protected OrderPayVo(Parcel in) {
        // Reads in writeToParcel's order: an int, three Strings, a long, the company name, then
        // the three amounts.
        id = in.readInt();
        name = in.readString();
        desc = in.readString();
        imgUrl = in.readString();
        createTime = in.readLong();
        String companyName = in.readString();
        // A null name leaves payCompany null rather than creating an empty CompanyVo.
        if (companyName != null) {
            payCompany = new CompanyVo();
            payCompany.setName(companyName);
        }
        shouldPay = (BigDecimal) in.readSerializable();
        couponPay = (BigDecimal) in.readSerializable();
        totalPay = (BigDecimal) in.readSerializable();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * supports typed array reads.
     */
    public static final Creator<OrderPayVo> CREATOR = new Creator<OrderPayVo>() {
        @Override
        public OrderPayVo createFromParcel(Parcel source) {
            return new OrderPayVo(source);
        }

        @Override
        public OrderPayVo[] newArray(int size) {
            return new OrderPayVo[size];
        }
    };
}
