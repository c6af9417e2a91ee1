/*
 * Holds a station's details together with two attached lists, one of CouponVo and one of
 * CompanyVo, and moves the whole graph through a Parcel. writeToParcel and the Parcel constructor
 * must stay in lockstep over the twenty-two fields. The two lists are written last, each as a
 * typed list, and rebuilt with the CREATOR of their element class, so both element types must be
 * Parcelable. Getters hand back the stored objects, including the live lists.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A short-rent desk station for the order confirmation: its services, hours, free count, and
 * the coupons and companies that may pay.
 */
public class StationInfoVo implements Parcelable {
    private int id;
    private String workstageName;
    private String workstageAddress;
    private String floor;
    private String img;
    /**
     * price is the only BigDecimal; count is an int with no range check, so zero and negatives are
     * kept as given.
     */
    private BigDecimal price;
    private int count;
    /**
     * date, openTime and closeTime are strings, whereas StationVo keeps its date as a long; no
     * conversion happens here.
     */
    private String date;
    private String openTime;
    private String closeTime;
    /**
     * zhimaStatus is an int code stored and parcelled with no interpretation.
     */
    private int zhimaStatus;
    /**
     * Each facility is its own int rather than a bit in a mask or a boolean, so a new facility
     * means a new field, getter, setter and a write and read at matching positions.
     */
    private int isWifi;
    private int isMeetingRoom;
    private int isPhoneBooth;
    private int isCoffeeHouse;
    private int isPurifiedWater;
    private int isRelaxZone;
    private int isReproTyp;
    private int isSelfSupermarket;
    private int isActivity;
    /**
     * list holds CouponVo and listCompany holds CompanyVo; either may be null, which
     * writeTypedList records and createTypedArrayList returns as null again.
     */
    private ArrayList<CouponVo> list;
    private ArrayList<CompanyVo> listCompany;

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

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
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

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public int getIsMeetingRoom() {
        return isMeetingRoom;
    }

    public void setIsMeetingRoom(int isMeetingRoom) {
        this.isMeetingRoom = isMeetingRoom;
    }

    public int getIsPhoneBooth() {
        return isPhoneBooth;
    }

    public void setIsPhoneBooth(int isPhoneBooth) {
        this.isPhoneBooth = isPhoneBooth;
    }

    public int getIsCoffeeHouse() {
        return isCoffeeHouse;
    }

    public void setIsCoffeeHouse(int isCoffeeHouse) {
        this.isCoffeeHouse = isCoffeeHouse;
    }

    public int getIsPurifiedWater() {
        return isPurifiedWater;
    }

    public void setIsPurifiedWater(int isPurifiedWater) {
        this.isPurifiedWater = isPurifiedWater;
    }

    public int getIsRelaxZone() {
        return isRelaxZone;
    }

    public void setIsRelaxZone(int isRelaxZone) {
        this.isRelaxZone = isRelaxZone;
    }

    public int getIsReproTyp() {
        return isReproTyp;
    }

    public void setIsReproTyp(int isReproTyp) {
        this.isReproTyp = isReproTyp;
    }

    public int getIsSelfSupermarket() {
        return isSelfSupermarket;
    }

    public void setIsSelfSupermarket(int isSelfSupermarket) {
        this.isSelfSupermarket = isSelfSupermarket;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing coupons through it changes this
     * station.
     */
    public ArrayList<CouponVo> getList() {
        return list;
    }

    /**
     * Stores the caller's list as is; later changes by the caller show through here.
     */
    public void setList(ArrayList<CouponVo> list) {
        this.list = list;
    }

    public ArrayList<CompanyVo> getListCompany() {
        return listCompany;
    }

    public void setListCompany(ArrayList<CompanyVo> listCompany) {
        this.listCompany = listCompany;
    }

    public StationInfoVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.workstageName);
        dest.writeString(this.workstageAddress);
        dest.writeString(this.floor);
        dest.writeString(this.img);
        // The BigDecimal price goes through Java serialization, as Parcel has no decimal type;
        // null survives the round trip.
        dest.writeSerializable(this.price);
        dest.writeInt(this.count);
        dest.writeString(this.date);
        dest.writeString(this.openTime);
        dest.writeString(this.closeTime);
        dest.writeInt(this.zhimaStatus);
        dest.writeInt(this.isWifi);
        dest.writeInt(this.isMeetingRoom);
        dest.writeInt(this.isPhoneBooth);
        dest.writeInt(this.isCoffeeHouse);
        dest.writeInt(this.isPurifiedWater);
        dest.writeInt(this.isRelaxZone);
        dest.writeInt(this.isReproTyp);
        dest.writeInt(this.isSelfSupermarket);
        dest.writeInt(this.isActivity);
        // Each list is written as a length followed by each element's own writeToParcel output; a
        // null list is written as a length of -1.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.listCompany);
    }

    protected StationInfoVo(Parcel in) {
        this.id = in.readInt();
        this.workstageName = in.readString();
        this.workstageAddress = in.readString();
        this.floor = in.readString();
        this.img = in.readString();
        // The cast is sound only because writeToParcel put a BigDecimal, or null, in this slot.
        this.price = (BigDecimal) in.readSerializable();
        this.count = in.readInt();
        this.date = in.readString();
        this.openTime = in.readString();
        this.closeTime = in.readString();
        this.zhimaStatus = in.readInt();
        this.isWifi = in.readInt();
        this.isMeetingRoom = in.readInt();
        this.isPhoneBooth = in.readInt();
        this.isCoffeeHouse = in.readInt();
        this.isPurifiedWater = in.readInt();
        this.isRelaxZone = in.readInt();
        this.isReproTyp = in.readInt();
        this.isSelfSupermarket = in.readInt();
        this.isActivity = in.readInt();
        // createTypedArrayList uses each element class's CREATOR to rebuild the lists in the order
        // written, coupons before companies.
        this.list = in.createTypedArrayList(CouponVo.CREATOR);
        this.listCompany = in.createTypedArrayList(CompanyVo.CREATOR);
    }

    /**
     * Static CREATOR that the Parcelable framework finds by name to rebuild stations and arrays of
     * them.
     */
    public static final Creator<StationInfoVo> CREATOR = new Creator<StationInfoVo>() {
        @Override
        public StationInfoVo createFromParcel(Parcel source) {
            return new StationInfoVo(source);
        }

        @Override
        public StationInfoVo[] newArray(int size) {
            return new StationInfoVo[size];
        }
    };
}
