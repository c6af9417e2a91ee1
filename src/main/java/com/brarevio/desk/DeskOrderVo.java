/*
 * Holds one visit order from the order list endpoint and lets it travel between Android components
 * as a Parcelable. Gson fills the fields by name from the response. writeToParcel writes them in a
 * fixed order of eight strings, two ints and two longs. The Parcel constructor reads them back in
 * exactly that order, and CREATOR uses that constructor to rebuild instances.
 */
package com.brarevio.desk;

import android.os.Parcel;
import android.os.Parcelable;

public class DeskOrderVo implements Parcelable {
    /**
     * These fields carry no annotations, so Gson matches the JSON keys to these exact field names.
     * Renaming a field silently leaves it unfilled.
     */
    String name;
    String mobile;
    String workstageName;
    String reason;
    String strStatus;
    String visitTypeName;
    String strPersonNum;
    String qrCodeImg;
    int workstageId;
    int personNum;
    /**
     * This is kept as a long number, unlike the slash-separated string that DeskApplyPresenter
     * sends as visitedDate when submitting.
     */
    long visitedDate;
    long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public String getStrPersonNum() {
        return strPersonNum;
    }

    public void setStrPersonNum(String strPersonNum) {
        this.strPersonNum = strPersonNum;
    }

    public String getQrCodeImg() {
        return qrCodeImg;
    }

    public void setQrCodeImg(String qrCodeImg) {
        this.qrCodeImg = qrCodeImg;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public long getVisitedDate() {
        return visitedDate;
    }

    public void setVisitedDate(long visitedDate) {
        this.visitedDate = visitedDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The write order must match the Parcel constructor's read order exactly. A new field must be
     * added at the same position in both, or every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.workstageName);
        dest.writeString(this.reason);
        dest.writeString(this.strStatus);
        dest.writeString(this.visitTypeName);
        dest.writeString(this.strPersonNum);
        dest.writeString(this.qrCodeImg);
        // The primitives follow all the strings, and the read side must also switch from
        // readString to readInt and readLong at this point.
        dest.writeInt(this.workstageId);
        dest.writeInt(this.personNum);
        dest.writeLong(this.visitedDate);
        dest.writeLong(this.createTime);
    }

    /**
     * This no-argument constructor lets Gson and callers create an empty order and fill it through
     * the setters.
     */
    public DeskOrderVo() {
    }

    /**
     * This constructor reads values in the same sequence writeToParcel wrote them. It is
     * protected, so CREATOR and subclasses are the only callers.
     */
    protected DeskOrderVo(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.workstageName = in.readString();
        this.reason = in.readString();
        this.strStatus = in.readString();
        this.visitTypeName = in.readString();
        this.strPersonNum = in.readString();
        this.qrCodeImg = in.readString();
        this.workstageId = in.readInt();
        this.personNum = in.readInt();
        this.visitedDate = in.readLong();
        this.createTime = in.readLong();
    }

    /**
     * Android finds this unmarshalling factory by the public static field name CREATOR, so the
     * name cannot change.
     */
    public static final Parcelable.Creator<DeskOrderVo> CREATOR = new Parcelable.Creator<DeskOrderVo>() {
        @Override
        public DeskOrderVo createFromParcel(Parcel source) {
            return new DeskOrderVo(source);
        }

        @Override
        public DeskOrderVo[] newArray(int size) {
            // This returns an array of nulls of the requested size, which is used when a typed
            // array of orders is read from a Parcel.
            return new DeskOrderVo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 is returned because none of the fields holds a file descriptor.
        return 0;
    }
}
