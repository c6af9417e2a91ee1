/*
 * A space record that can travel between Android components as a Parcelable. The platform rebuilds
 * it through CREATOR, which calls the Parcel constructor, and that constructor must read id,
 * stageName and city in exactly the order writeToParcel writes them.
 */
package cn.lanlarex.meetinganddesk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A space in the space choice lists; an item with id 0 is a city heading.
 */
public class WorkStageItemVo implements Parcelable {
    private int id;
    private String stageName;
    private String city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public WorkStageItemVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.city);
    }

    /**
     * Mirrors writeToParcel step for step: the int id first, then the two strings.
     */
    protected WorkStageItemVo(Parcel in) {
        this.id = in.readInt();
        this.stageName = in.readString();
        this.city = in.readString();
    }

    public static final Creator<WorkStageItemVo> CREATOR = new Creator<WorkStageItemVo>() {
        @Override
        public WorkStageItemVo createFromParcel(Parcel source) {
            return new WorkStageItemVo(source);
        }

        @Override
        public WorkStageItemVo[] newArray(int size) {
            return new WorkStageItemVo[size];
        }
    };
}
