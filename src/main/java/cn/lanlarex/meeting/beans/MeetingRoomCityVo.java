/*
 * Holds one city-list entry and carries it between Android components as a Parcelable. Writing and
 * reading handle three strings and then two ints, in the same order on both sides.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city that has meeting rooms, or (type -1) a letter heading in the city list.
 */
public class MeetingRoomCityVo implements Parcelable {
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private int count;
    /**
     * Tells a heading row (-1) from a city row; nothing in this class checks or sets it.
     */
    private int type;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves the strings null and the ints at 0.
     */
    public MeetingRoomCityVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceCode);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing one side alone shifts every
     * later field.
     */
    protected MeetingRoomCityVo(Parcel in) {
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.provinceCode = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel, one at a time or as arrays.
     */
    public static final Creator<MeetingRoomCityVo> CREATOR = new Creator<MeetingRoomCityVo>() {
        @Override
        public MeetingRoomCityVo createFromParcel(Parcel source) {
            return new MeetingRoomCityVo(source);
        }

        @Override
        public MeetingRoomCityVo[] newArray(int size) {
            return new MeetingRoomCityVo[size];
        }
    };
}
