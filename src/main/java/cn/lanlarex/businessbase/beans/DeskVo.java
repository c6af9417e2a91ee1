/*
 * Holds one desk record as plain fields behind getters and setters: ids, times, area, prices,
 * deposit and display strings. Nothing in the class derives one value from another, so each value
 * is stored exactly as set. writeToParcel and the Parcel constructor move all twenty-three fields
 * through an Android Parcel in one shared order. CREATOR lets Android rebuild an instance from
 * that order.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DeskVo implements Parcelable {
    private int id;

    private int leaseTypeId;

    private int leaseRoomId;

    private String name;

    /**
     * startTime and endTime are strings and may be null, while createTime and updateTime are longs
     * that default to 0. Each pair travels through writeString or writeLong to match its type.
     */
    private String startTime;

    private String endTime;

    private int area;

    /**
     * price is a double parcelled with writeDouble, whereas memberPrice is a BigDecimal sent
     * through writeSerializable. The two amounts therefore keep different precision: 0.1 held as a
     * double is a binary approximation, while a BigDecimal of 0.10 keeps its exact digits and
     * scale.
     */
    private double price;

    private int minCount;

    private String img;

    /**
     * May be null; writeSerializable records null and readSerializable returns null in that case.
     */
    private BigDecimal memberPrice;

    private int isDiscount;

    private int workstageId;

    private int spaceId;

    private int createUser;

    private int updateUser;

    private long createTime;

    private long updateTime;

    private int depositNum;

    /**
     * priceUnit and strPriceUnit are set and parcelled independently of each other, so nothing
     * here keeps the number and its label consistent.
     */
    private int priceUnit;

    private String strType;

    private String strRoom;

    private String strPriceUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public void setLeaseTypeId(int leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public int getLeaseRoomId() {
        return leaseRoomId;
    }

    public void setLeaseRoomId(int leaseRoomId) {
        this.leaseRoomId = leaseRoomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BigDecimal getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(BigDecimal memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getStrRoom() {
        return strRoom;
    }

    public void setStrRoom(String strRoom) {
        this.strRoom = strRoom;
    }

    public String getStrPriceUnit() {
        return strPriceUnit;
    }

    public void setStrPriceUnit(String strPriceUnit) {
        this.strPriceUnit = strPriceUnit;
    }

    /**
     * Leaves every reference field null and every number 0, for callers that fill the object
     * through the setters.
     */
    public DeskVo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.leaseTypeId);
        dest.writeInt(this.leaseRoomId);
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.area);
        dest.writeDouble(this.price);
        dest.writeInt(this.minCount);
        dest.writeString(this.img);
        dest.writeSerializable(this.memberPrice);
        dest.writeInt(this.isDiscount);
        dest.writeInt(this.workstageId);
        dest.writeInt(this.spaceId);
        dest.writeInt(this.createUser);
        dest.writeInt(this.updateUser);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.depositNum);
        dest.writeInt(this.priceUnit);
        dest.writeString(this.strType);
        dest.writeString(this.strRoom);
        dest.writeString(this.strPriceUnit);
    }

    protected DeskVo(Parcel in) {
        this.id = in.readInt();
        this.leaseTypeId = in.readInt();
        this.leaseRoomId = in.readInt();
        this.name = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.area = in.readInt();
        this.price = in.readDouble();
        this.minCount = in.readInt();
        this.img = in.readString();
        // The cast relies on the eleventh value being the memberPrice written with
        // writeSerializable; a null amount reads back as null and still passes the cast.
        this.memberPrice = (BigDecimal) in.readSerializable();
        this.isDiscount = in.readInt();
        this.workstageId = in.readInt();
        this.spaceId = in.readInt();
        this.createUser = in.readInt();
        this.updateUser = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.depositNum = in.readInt();
        this.priceUnit = in.readInt();
        this.strType = in.readString();
        this.strRoom = in.readString();
        this.strPriceUnit = in.readString();
    }

    /**
     * Android uses this field to unparcel desks. createFromParcel calls the protected Parcel
     * constructor, and newArray allocates a typed array for array reads.
     */
    public static final Creator<DeskVo> CREATOR = new Creator<DeskVo>() {
        @Override
        public DeskVo createFromParcel(Parcel source) {
            return new DeskVo(source);
        }

        @Override
        public DeskVo[] newArray(int size) {
            return new DeskVo[size];
        }
    };
}
