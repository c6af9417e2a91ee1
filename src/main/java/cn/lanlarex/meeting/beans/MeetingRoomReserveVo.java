/*
 * Carries a booking in progress as getters and setters, and parcels it. writeToParcel and the
 * protected Parcel constructor walk the fields in one shared order. Two amounts travel as
 * BigDecimal, and the open and chosen time bounds travel as four ints. The CompanyVo and CouponVo
 * lists go through those classes' own CREATOR fields, so both must stay Parcelable. The class
 * stores every value as given and checks no relation between them, such as whether the chosen
 * range lies inside the open range.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A meeting room booking being made: the room, its opening slots (open start and end), the
 * chosen slots (start and end, half hours), the date, and the companies and coupons that may pay.
 */
public class MeetingRoomReserveVo implements Parcelable {
    private int id;
    private String workstageName;
    private String img;
    private BigDecimal price;
    /**
     * Stored separately from price and never computed from it, so it holds whatever value was last
     * set.
     */
    private BigDecimal totalAmount;
    private String reserveDate;
    /**
     * The four time ints are parcelled in the order openStartTime, openEndTime, startTime,
     * endTime. Because all four are ints, a swap on one side would go unnoticed and silently
     * exchange the values.
     */
    private int openStartTime;
    private int openEndTime;
    private int startTime;
    private int endTime;
    private boolean limitCompany;
    private String usedArrays;
    private String userNameArrays;
    private String companyNameArrays;
    private String themeArrays;
    /**
     * The getters return these lists themselves, so a caller's edits change this object.
     */
    private ArrayList<CompanyVo> list;
    private ArrayList<CouponVo> listCouponsVo;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public int getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(int openStartTime) {
        this.openStartTime = openStartTime;
    }

    public int getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(int openEndTime) {
        this.openEndTime = openEndTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isLimitCompany() {
        return limitCompany;
    }

    public void setLimitCompany(boolean limitCompany) {
        this.limitCompany = limitCompany;
    }

    public String getUsedArrays() {
        return usedArrays;
    }

    public void setUsedArrays(String usedArrays) {
        this.usedArrays = usedArrays;
    }

    public String getUserNameArrays() {
        return userNameArrays;
    }

    public void setUserNameArrays(String userNameArrays) {
        this.userNameArrays = userNameArrays;
    }

    public String getCompanyNameArrays() {
        return companyNameArrays;
    }

    public void setCompanyNameArrays(String companyNameArrays) {
        this.companyNameArrays = companyNameArrays;
    }

    public String getThemeArrays() {
        return themeArrays;
    }

    public void setThemeArrays(String themeArrays) {
        this.themeArrays = themeArrays;
    }

    public ArrayList<CompanyVo> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyVo> list) {
        this.list = list;
    }

    public ArrayList<CouponVo> getListCouponsVo() {
        return listCouponsVo;
    }

    public void setListCouponsVo(ArrayList<CouponVo> listCouponsVo) {
        this.listCouponsVo = listCouponsVo;
    }

    /**
     * The only way to build an empty instance, since the Parcel constructor removes the implicit
     * default; fields start at 0, false or null.
     */
    public MeetingRoomReserveVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * price and totalAmount are both Serializable BigDecimals written back to back. Reading them
     * in the opposite order would swap them without any error, because the types match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.workstageName);
        dest.writeString(this.img);
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.totalAmount);
        dest.writeString(this.reserveDate);
        dest.writeInt(this.openStartTime);
        dest.writeInt(this.openEndTime);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        // The byte is 1 for true and 0 for false.
        dest.writeByte(this.limitCompany ? (byte) 1 : (byte) 0);
        dest.writeString(this.usedArrays);
        dest.writeString(this.userNameArrays);
        dest.writeString(this.companyNameArrays);
        dest.writeString(this.themeArrays);
        // list is written before listCouponsVo and must be read first. Each element goes through
        // its own writeToParcel, and a null list comes back as null.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.listCouponsVo);
    }

    protected MeetingRoomReserveVo(Parcel in) {
        this.id = in.readInt();
        this.workstageName = in.readString();
        this.img = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.reserveDate = in.readString();
        this.openStartTime = in.readInt();
        this.openEndTime = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        // Any non-zero byte reads as true.
        this.limitCompany = in.readByte() != 0;
        this.usedArrays = in.readString();
        this.userNameArrays = in.readString();
        this.companyNameArrays = in.readString();
        this.themeArrays = in.readString();
        // Uses CompanyVo.CREATOR and then CouponVo.CREATOR, matching the write order of list and
        // then listCouponsVo.
        this.list = in.createTypedArrayList(CompanyVo.CREATOR);
        this.listCouponsVo = in.createTypedArrayList(CouponVo.CREATOR);
    }

    /**
     * Parcel looks up this field by the name CREATOR to rebuild instances; newArray only allocates
     * null slots.
     */
    public static final Creator<MeetingRoomReserveVo> CREATOR = new Creator<MeetingRoomReserveVo>() {
        @Override
        public MeetingRoomReserveVo createFromParcel(Parcel source) {
            return new MeetingRoomReserveVo(source);
        }

        @Override
        public MeetingRoomReserveVo[] newArray(int size) {
            return new MeetingRoomReserveVo[size];
        }
    };
}
