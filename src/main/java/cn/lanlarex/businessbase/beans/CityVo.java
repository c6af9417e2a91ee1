/*
 * A Parcelable city record that is also a leaf of the province/city tree wheel. Identity rests on
 * cityCode alone. Parceling goes through Gson JSON in one string, so every field Gson serializes
 * crosses the parcel, provinceName and the coordinates included.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;
import cn.lanlarex.www.utils.GsonUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A city: code and name, its index letters, and a position once located.
 */
public class CityVo implements Parcelable, TreeWheelDialog.Item {
    /**
     * Gson reads these from "cityCode"/"cityName" or, in the province tree, "code"/"name".
     */
    @SerializedName(alternate = {"code"}, value = "cityCode")
    private String cityCode;
    /**
     * Either key fills the name, and Gson writes it back under cityName.
     */
    @SerializedName(alternate = {"name"}, value = "cityName")
    private String cityName;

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

    /**
     * Extra fields filled by callers; equals ignores them, so two records with one code but
     * different positions are equal.
     */
    private String address;
    private String firstSpell;
    private String pinyin;
    private String geoCode;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Has no getter here, but Gson still writes it into the parcel.
     */
    private String provinceName;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * The wheel shows the city name, null if none was set.
     */
    public String getName() {
        return cityName;
    }

    /**
     * A city is the last level of the province/city tree.
     */
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        // Returns null rather than an empty list to mark the leaf.
        return null;
    }

    /**
     * The same city when the codes are the same, as the city lists look a city up.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CityVo)) return false;
        CityVo cityVo = (CityVo) o;
        // Null codes equal each other, so two cities without a code count as one; hashCode agrees,
        // giving 0 for a null code.
        return cityCode != null ? cityCode.equals(cityVo.cityCode) : cityVo.cityCode == null;
    }

    @Override
    public int hashCode() {
        return cityCode != null ? cityCode.hashCode() : 0;
    }

    public CityVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carried as its JSON form, the form the backend sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one string and ignores flags; createFromParcel must read exactly that one string
        // back.
        dest.writeString(GsonUtils.getGson().toJson(this));
    }

    public static final Creator<CityVo> CREATOR = new Creator<CityVo>() {
        @Override
        public CityVo createFromParcel(Parcel source) {
            // Gson builds a new object from the JSON, so fields the JSON lacks keep their
            // defaults.
            return GsonUtils.getGson().fromJson(source.readString(), CityVo.class);
        }

        @Override
        public CityVo[] newArray(int size) {
            return new CityVo[size];
        }
    };
}
