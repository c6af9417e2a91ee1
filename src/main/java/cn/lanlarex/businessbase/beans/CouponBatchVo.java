/*
 * Holds one coupon batch's settings as plain fields behind getters and setters, and flattens them
 * to and from an Android Parcel. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must visit all sixteen fields in the same order and with matching types. CREATOR is
 * the static entry point Android uses to reach that constructor. A CouponVo embeds one of these
 * objects through writeParcelable.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CouponBatchVo implements Parcelable {
    private String couponName;
    /**
     * money, quantity and limitMoney are stored as strings, while isLimit, isPre, isFixPeriod,
     * limitQuantity and isAllWorkstage are ints. The field's type decides whether writeString or
     * writeInt carries it, so changing a type means changing the matching write and read together.
     */
    private String money;
    private int isLimit;
    private String type;
    private int isPre;
    private String quantity;
    private int isFixPeriod;
    private String source;
    private String givenType;
    private String remark;
    private String strType;
    private String limitMoney;
    private int limitQuantity;
    private int isAllWorkstage;
    /**
     * Either list may be null: writeStringList records null as a negative length and
     * createStringArrayList then returns null, so a null list comes back as null rather than as an
     * empty list.
     */
    private ArrayList<String> strSource;
    private ArrayList<String> strGivenType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(String limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getIsPre() {
        return isPre;
    }

    public void setIsPre(int isPre) {
        this.isPre = isPre;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getIsFixPeriod() {
        return isFixPeriod;
    }

    public void setIsFixPeriod(int isFixPeriod) {
        this.isFixPeriod = isFixPeriod;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGivenType() {
        return givenType;
    }

    public void setGivenType(String givenType) {
        this.givenType = givenType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public int getIsAllWorkstage() {
        return isAllWorkstage;
    }

    public void setIsAllWorkstage(int isAllWorkstage) {
        this.isAllWorkstage = isAllWorkstage;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * object; the same holds for getStrGivenType.
     */
    public ArrayList<String> getStrSource() {
        return strSource;
    }

    public void setStrSource(ArrayList<String> strSource) {
        this.strSource = strSource;
    }

    public ArrayList<String> getStrGivenType() {
        return strGivenType;
    }

    public void setStrGivenType(ArrayList<String> strGivenType) {
        this.strGivenType = strGivenType;
    }


    /**
     * Android looks this static field up when rebuilding the object from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray supplies typed
     * arrays when a whole array is read.
     */
    public static final Creator<CouponBatchVo> CREATOR = new Creator<CouponBatchVo>() {
        @Override
        public CouponBatchVo createFromParcel(Parcel in) {
            return new CouponBatchVo(in);
        }

        @Override
        public CouponBatchVo[] newArray(int size) {
            return new CouponBatchVo[size];
        }
    };

    /**
     * Leaves every string and list null and every int 0, for callers that fill the object through
     * the setters.
     */
    public CouponBatchVo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponName);
        dest.writeString(this.money);
        dest.writeInt(this.isLimit);
        dest.writeString(this.type);
        dest.writeInt(this.isPre);
        dest.writeString(this.quantity);
        dest.writeInt(this.isFixPeriod);
        dest.writeString(this.source);
        dest.writeString(this.givenType);
        dest.writeString(this.remark);
        dest.writeString(this.strType);
        dest.writeString(this.limitMoney);
        dest.writeInt(this.limitQuantity);
        dest.writeInt(this.isAllWorkstage);
        dest.writeStringList(this.strSource);
        dest.writeStringList(this.strGivenType);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. For example, isLimit is the
     * third value written, after couponName and money, so it must be the third value read.
     */
    protected CouponBatchVo(Parcel in) {
        this.couponName = in.readString();
        this.money = in.readString();
        this.isLimit = in.readInt();
        this.type = in.readString();
        this.isPre = in.readInt();
        this.quantity = in.readString();
        this.isFixPeriod = in.readInt();
        this.source = in.readString();
        this.givenType = in.readString();
        this.remark = in.readString();
        this.strType = in.readString();
        this.limitMoney = in.readString();
        this.limitQuantity = in.readInt();
        this.isAllWorkstage = in.readInt();
        this.strSource = in.createStringArrayList();
        this.strGivenType = in.createStringArrayList();
    }

}
