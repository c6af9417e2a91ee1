/*
 * Holds one desk order row and lets it cross component boundaries as a Parcel. writeToParcel and
 * the Parcel constructor handle the same eleven fields in the same order, and CREATOR is the entry
 * point Android uses to rebuild an instance. Adding a field means adding it to both methods at the
 * same position, or every later field reads the wrong bytes.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A short-rent desk order in the order list (rentOrder/getList).
 */
public class DeskOrderVo implements Parcelable {
    private int id;
    private String workstageName;
    private String floor;
    private String img;
    private String day;
    private int count;
    /**
     * Money here is BigDecimal, so price and payAmount keep their exact decimal digits, e.g. 12.50
     * stays 12.50 rather than the nearest double.
     */
    private BigDecimal price;
    private BigDecimal payAmount;
    private int payWay;
    private int orderStatus;
    private int isCanCancel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    /**
     * Gives an empty order, every field 0 or null, for filling through the setters.
     */
    public DeskOrderVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.workstageName);
        dest.writeString(this.floor);
        dest.writeString(this.img);
        dest.writeString(this.day);
        dest.writeInt(this.count);
        // BigDecimal is not a Parcel primitive, so it goes through Java serialization; a null
        // amount is written as null and read back as null.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.payAmount);
        dest.writeInt(this.payWay);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isCanCancel);
    }

    /**
     * Reads in write order; the casts hold because writeToParcel puts only BigDecimal or null in
     * those two slots.
     */
    protected DeskOrderVo(Parcel in) {
        this.id = in.readInt();
        this.workstageName = in.readString();
        this.floor = in.readString();
        this.img = in.readString();
        this.day = in.readString();
        this.count = in.readInt();
        this.price = (BigDecimal) in.readSerializable();
        this.payAmount = (BigDecimal) in.readSerializable();
        this.payWay = in.readInt();
        this.orderStatus = in.readInt();
        this.isCanCancel = in.readInt();
    }

    /**
     * Static field the Parcelable framework looks up by this exact name to rebuild DeskOrderVo
     * instances and arrays.
     */
    public static final Creator<DeskOrderVo> CREATOR = new Creator<DeskOrderVo>() {
        @Override
        public DeskOrderVo createFromParcel(Parcel source) {
            return new DeskOrderVo(source);
        }

        @Override
        public DeskOrderVo[] newArray(int size) {
            return new DeskOrderVo[size];
        }
    };
}
