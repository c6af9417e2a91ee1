/*
 * Carries one map location with a work stage name, id and place count, and can be passed between
 * Android components as a Parcelable. As a ClusterItem, its position comes from latLng or, when
 * that is unset, from latitude and longitude, and its weight in cluster totals is placeNum.
 */
package cn.lanlarex.map.cluster;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class RegionItem implements Parcelable, ClusterItem {

    private LatLng latLng;

    private double longitude;

    private double latitude;

    private String workStageName;

    private int workStageId;

    private int placeNum;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public int getWorkStageId() {
        return workStageId;
    }

    public void setWorkStageId(int workStageId) {
        this.workStageId = workStageId;
    }

    public int getPlaceNum() {
        return placeNum;
    }

    public void setPlaceNum(int placeNum) {
        this.placeNum = placeNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.latLng, flags);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.workStageName);
        dest.writeInt(this.workStageId);
        dest.writeInt(this.placeNum);
    }

    public RegionItem() {
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    protected RegionItem(Parcel in) {
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.workStageName = in.readString();
        this.workStageId = in.readInt();
        this.placeNum = in.readInt();
    }

    @Override
    public LatLng getPosition() {
        // The position is built once from latitude and longitude and then cached, so setLatitude
        // or setLongitude calls after the first getPosition no longer change it.
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }

    @Override
    public int getSize() {
        // Cluster totals count places, so an item with placeNum 5 adds 5 to getTotalSize.
        return placeNum;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RegionItem> CREATOR = new Parcelable.Creator<RegionItem>() {
        @Override
        public RegionItem createFromParcel(Parcel source) {
            return new RegionItem(source);
        }

        @Override
        public RegionItem[] newArray(int size) {
            return new RegionItem[size];
        }
    };
}
