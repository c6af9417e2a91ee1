/*
 * Carries four values: a space name, a workstage name, a main picture string and a creation time.
 * It is a mutable bean that can be passed in a Parcel. writeToParcel and the Parcel constructor
 * keep the same four-field order, and CREATOR lets Android rebuild it.
 */
package com.brarevio.place.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceResultVo  implements Parcelable {

    private String spaceName;
    private long createTime;
    private String workstageName;
    private String mainPic;

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is string, long, string, string, and the Parcel constructor reads in
        // exactly that order, so any new field must go at the same position on both sides.
        dest.writeString(this.spaceName);
        dest.writeLong(this.createTime);
        dest.writeString(this.workstageName);
        dest.writeString(this.mainPic);
    }

    public PlaceResultVo() {
    }

    protected PlaceResultVo(Parcel in) {
        this.spaceName = in.readString();
        this.createTime = in.readLong();
        this.workstageName = in.readString();
        this.mainPic = in.readString();
    }

    /**
     * Android requires this field under this exact name to recreate the object from a Parcel.
     */
    public static final Parcelable.Creator<PlaceResultVo> CREATOR = new Parcelable.Creator<PlaceResultVo>() {
        @Override
        public PlaceResultVo createFromParcel(Parcel source) {
            return new PlaceResultVo(source);
        }

        @Override
        public PlaceResultVo[] newArray(int size) {
            return new PlaceResultVo[size];
        }
    };
}
