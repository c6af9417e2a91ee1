/*
 * Describes one advert: its id, display type and kind, flags for shown and error, a display time
 * in seconds, a creation date string and a list of AdvertItemVo entries. It travels between
 * components as a Parcelable, with writeToParcel and the Parcel constructor mirroring each other
 * field by field. Two instances are equal when both carry the same non-null advert id.
 */
package cn.lanlarex.advert.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdvertVo implements Parcelable {
    //广告ID
    private String advID;
    private int showType;
    private int type;
    private boolean isShow;
    private boolean isError;
    /**
     * Defaults to 1.5 only for the no-argument constructor; the Parcel constructor overwrites it
     * with the parcelled value.
     */
    private float showSec = 1.5f;
    private String createDate;
    /**
     * Starts empty so a new advert returns an empty list rather than null, though setAdvertItemVos
     * may replace it with whatever list is passed.
     */
    private ArrayList<AdvertItemVo> itemList = new ArrayList<>();

    public AdvertVo() {
    }

    public String getAdvID() {
        return advID;
    }

    public void setAdvID(String advID) {
        this.advID = advID;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public float getShowSec() {
        return showSec;
    }

    public void setShowSec(float showSec) {
        this.showSec = showSec;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<AdvertItemVo> getAdvertItemVos() {
        return itemList;
    }

    public void setAdvertItemVos(ArrayList<AdvertItemVo> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advID);
        dest.writeInt(this.showType);
        dest.writeFloat(this.showSec);
        // Each flag is written as one byte, 1 for true and 0 for false, and the Parcel constructor
        // treats any non-zero byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeString(this.createDate);
        dest.writeInt(this.type);
        dest.writeTypedList(this.itemList);
    }

    protected AdvertVo(Parcel in) {
        this.advID = in.readString();
        this.showType = in.readInt();
        this.showSec = in.readFloat();
        this.isShow = in.readByte() != 0;
        this.isError = in.readByte() != 0;
        this.createDate = in.readString();
        this.type = in.readInt();
        // The list is rebuilt with AdvertItemVo.CREATOR, so each element goes through
        // AdvertItemVo's own Parcel constructor.
        this.itemList = in.createTypedArrayList(AdvertItemVo.CREATOR);
    }

    public static final Parcelable.Creator<AdvertVo> CREATOR = new Parcelable.Creator<AdvertVo>() {
        @Override
        public AdvertVo createFromParcel(Parcel source) {
            return new AdvertVo(source);
        }

        @Override
        public AdvertVo[] newArray(int size) {
            return new AdvertVo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AdvertVo)) return false;
        AdvertVo obj1 = (AdvertVo) obj;

        // Equality rests on advID alone: if either id is null the result is false, even when an
        // object is compared with itself.
        if (obj1.getAdvID() == null || this.advID == null) {
            return false;
        }
        return this.advID.equals(obj1.getAdvID());
    }

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }
}
