/*
 * Groups the stage items of one geographic area so they can be parceled between Android
 * components, with geoCode as the identity. The Parcel constructor and writeToParcel handle
 * geoCode, cityName, geoName and the item list in one fixed order, and the items go through
 * WorkStageItemVo.CREATOR. equals compares areas by geoCode alone.
 */
package cn.lanlarex.meetinganddesk.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 预定款式总业务实体
 **/
public class WorkStageVo implements Parcelable {

    private int geoCode;
    private String cityName;
    private String geoName;
    private ArrayList<WorkStageItemVo> stageList = null;

    public int getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(int geoCode) {
        this.geoCode = geoCode;
    }

    public String getCityName() {
        // A non-empty geoName overwrites cityName as a side effect, so later reads and
        // writeToParcel see geoName's value; e.g. geoName "A" with setCityName("B") still returns
        // "A".
        if (!TextUtils.isEmpty(geoName)){
            cityName = geoName;
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ArrayList<WorkStageItemVo> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<WorkStageItemVo> stageList) {

        this.stageList = stageList;
    }

    public WorkStageVo() {
    }

    protected WorkStageVo(Parcel in) {
        this.geoCode = in.readInt();
        this.cityName = in.readString();
        this.geoName = in.readString();
        // Yields null when a null list was written, matching the field's initial null.
        this.stageList = in.createTypedArrayList(WorkStageItemVo.CREATOR);
    }

    public static final Creator<WorkStageVo> CREATOR = new Creator<WorkStageVo>() {
        @Override
        public WorkStageVo createFromParcel(Parcel source) {
            return new WorkStageVo(source);
        }

        @Override
        public WorkStageVo[] newArray(int size) {
            return new WorkStageVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.geoCode);
        dest.writeString(this.cityName);
        dest.writeString(this.geoName);
        dest.writeTypedList(this.stageList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WorkStageVo)) {
            return false;
        }
        WorkStageVo vo = (WorkStageVo) obj;
        // Names and stage lists are ignored: two instances with the same geoCode are equal, which
        // ArrayList.contains and indexOf rely on.
        return this.geoCode == vo.geoCode;
    }
}
