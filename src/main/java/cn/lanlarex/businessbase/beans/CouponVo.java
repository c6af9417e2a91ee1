/*
 * Represents one coupon: its identifiers, status, time fields, audit fields, the batch it came
 * from, the workstages it lists, display strings and money amounts. equals and hashCode depend on
 * couponCode alone, so hash-based collections and contains checks treat two instances with the
 * same code as one coupon. writeToParcel and the Parcel constructor serialise all twenty-four
 * instance fields in one shared order. They nest a CouponBatchVo as a Parcelable, the workstage
 * list as a typed list of CouponWorkstageVo, and the two BigDecimal amounts as Serializable
 * values.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CouponVo implements Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * 优惠券主键
     */
    private String id;
    /**
     * 优惠券批次号
     */
    private String batchNo;
    /**
     * 优惠券代码
     */
    private String couponNo;
    /**
     * 优惠券状态
     */
    private int status;
    /**
     * 可使用的开始时间
     */
    private long startDate;
    /**
     * 可使用的结束时间
     */
    private long endDate;
    /**
     * 领取时间
     */
    private long bindingDate;
    /**
     * 创建时间
     */
    private long createAt;
    /**
     * 更新时间
     */
    private long updateAt;

    private String managerUser;
    /**
     * 绑定人
     */
    private String bindingUser;
    /**
     * 备注
     */
    private String remark;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 更新人
     */
    private String updateBy;
    /**
     * 优惠券批次
     */
    private CouponBatchVo couponBatch;

    /**
     * Parcelled with writeTypedList, which stores only each element's own fields and no class
     * name, so the reader must be handed CouponWorkstageVo.CREATOR explicitly. A null list is
     * written as a negative length and read back as null.
     */
    private ArrayList<CouponWorkstageVo> workStageList;

    private String strStatus;

    private String strType;

    /**
     * price and limitMoney are BigDecimal values sent through writeSerializable, which uses Java
     * serialization inside the Parcel. A null amount is written as null and comes back as null.
     */
    private BigDecimal price;

    /**
     * Plain int, so when no value is set it parcels as 0 and not as null.
     */
    private int workstageId;

    /**
     * couponCode is the only field that equals and hashCode look at. Changing it while the object
     * sits in a HashSet, or while it is a HashMap key, leaves the object filed under its old hash.
     */
    private String couponCode;

    private BigDecimal limitMoney;

    private String couponName;

    private int isLimit;

    /**
     * Ignores id and every other field. Two coupons with codes "A" and "A" are equal even when
     * their ids differ, and two coupons whose codes are both null are also equal. The instanceof
     * test also accepts subclasses of CouponVo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CouponVo)) return false;
        CouponVo couponVo = (CouponVo) o;
        return couponCode != null ? couponCode.equals(couponVo.couponCode) : couponVo.couponCode == null;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    /**
     * Mirrors equals so that equal objects share a hash. The same code gives the same hash, and a
     * null code hashes to 0, matching the null-equals-null case above.
     */
    @Override
    public int hashCode() {
        return couponCode != null ? couponCode.hashCode() : 0;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public BigDecimal getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(BigDecimal limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getBindingDate() {
        return bindingDate;
    }

    public void setBindingDate(long bindingDate) {
        this.bindingDate = bindingDate;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getManagerUser() {
        return managerUser;
    }

    public void setManagerUser(String managerUser) {
        this.managerUser = managerUser;
    }

    public String getBindingUser() {
        return bindingUser;
    }

    public void setBindingUser(String bindingUser) {
        this.bindingUser = bindingUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public CouponBatchVo getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(CouponBatchVo couponBatch) {
        this.couponBatch = couponBatch;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public CouponVo() {
    }

    /**
     * Returns the stored list itself and not a copy, so changes a caller makes are visible in this
     * coupon.
     */
    public ArrayList<CouponWorkstageVo> getWorkStageList() {
        return workStageList;
    }

    public void setWorkStageList(ArrayList<CouponWorkstageVo> workStageList) {
        this.workStageList = workStageList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.batchNo);
        dest.writeString(this.couponNo);
        dest.writeInt(this.status);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeLong(this.bindingDate);
        dest.writeLong(this.createAt);
        dest.writeLong(this.updateAt);
        dest.writeString(this.managerUser);
        dest.writeString(this.bindingUser);
        dest.writeString(this.remark);
        dest.writeString(this.createBy);
        dest.writeString(this.updateBy);
        dest.writeParcelable(this.couponBatch, flags);
        dest.writeTypedList(this.workStageList);
        dest.writeString(this.strStatus);
        dest.writeString(this.strType);
        dest.writeSerializable(this.price);
        dest.writeInt(this.workstageId);
        dest.writeString(this.couponCode);
        dest.writeSerializable(this.limitMoney);
        dest.writeString(this.couponName);
        dest.writeInt(this.isLimit);
    }

    protected CouponVo(Parcel in) {
        this.id = in.readString();
        this.batchNo = in.readString();
        this.couponNo = in.readString();
        this.status = in.readInt();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.bindingDate = in.readLong();
        this.createAt = in.readLong();
        this.updateAt = in.readLong();
        this.managerUser = in.readString();
        this.bindingUser = in.readString();
        this.remark = in.readString();
        this.createBy = in.readString();
        this.updateBy = in.readString();
        // writeParcelable stored the class name of the batch, so reading it needs a class loader
        // that can find CouponBatchVo.
        this.couponBatch = in.readParcelable(CouponBatchVo.class.getClassLoader());
        this.workStageList = in.createTypedArrayList(CouponWorkstageVo.CREATOR);
        this.strStatus = in.readString();
        this.strType = in.readString();
        // This cast holds only because the value at this position is the one
        // writeSerializable(price) wrote. A null price reads back as null and passes the cast; any
        // shift in the order would feed a different value here.
        this.price = (BigDecimal) in.readSerializable();
        this.workstageId = in.readInt();
        this.couponCode = in.readString();
        this.limitMoney = (BigDecimal) in.readSerializable();
        this.couponName = in.readString();
        this.isLimit = in.readInt();
    }

    /**
     * Android uses this field to rebuild coupons from a Parcel. createFromParcel delegates to the
     * protected constructor above, and newArray serves array reads.
     */
    public static final Creator<CouponVo> CREATOR = new Creator<CouponVo>() {
        @Override
        public CouponVo createFromParcel(Parcel source) {
            return new CouponVo(source);
        }

        @Override
        public CouponVo[] newArray(int size) {
            return new CouponVo[size];
        }
    };
}
