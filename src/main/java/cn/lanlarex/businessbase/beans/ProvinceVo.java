/*
 * Represents a province and its nested list of CityVo entries, filled from JSON by Gson and passed
 * between components through a Parcel. The SerializedName annotations let Gson accept either of
 * two JSON keys for three of the fields. The TreeWheelDialog.Item methods expose a label and the
 * child list, so a tree wheel can step from province to city. The Parcel order is geoCode,
 * geoName, cities, provinceCode, provinceName, and the Parcel constructor reads in that same
 * order.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProvinceVo implements Parcelable, TreeWheelDialog.Item {

    /**
     * Gson writes this field as "code" and also accepts "provinceCode" when reading; if a JSON
     * object holds both keys, the one parsed last wins.
     */
    @SerializedName(alternate = {"provinceCode"}, value = "code")
    private String provinceCode;
    @SerializedName(alternate = {"provinceName"}, value = "name")
    private String provinceName;
    private String geoCode;
    /**
     * Gson reads either "citys" or "cities" from JSON, but always writes the field as "citys".
     */
    @SerializedName(alternate = {"cities"}, value = "citys")
    private ArrayList<CityVo> cities;
    private String geoName;

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public ArrayList<CityVo> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityVo> cities) {
        this.cities = cities;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public ProvinceVo() {
    }

    @Override
    public String getName() {
        return geoName;
    }

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        return cities;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.geoCode);
        dest.writeString(this.geoName);
        // writeTypedList writes a count and then each CityVo through its own writeToParcel. A null
        // list is written as -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.cities);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
    }

    protected ProvinceVo(Parcel in) {
        this.geoCode = in.readString();
        this.geoName = in.readString();
        this.cities = in.createTypedArrayList(CityVo.CREATOR);
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
    }

    public static final Parcelable.Creator<ProvinceVo> CREATOR = new Parcelable.Creator<ProvinceVo>() {
        @Override
        public ProvinceVo createFromParcel(Parcel source) {
            return new ProvinceVo(source);
        }

        @Override
        public ProvinceVo[] newArray(int size) {
            return new ProvinceVo[size];
        }
    };
}
