/*
 * Holds a user's university record (degree, city and country), each as an id and a name. It passes
 * the record between components as a Parcelable by writing its JSON form as one string. Reading
 * the parcel rebuilds a new object from that string through the same converter.
 */
package cn.lanlarex.businessbase.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.www.utils.GsonUtils;

/**
 * A university in the user's profile, with its degree, city and country.
 */
public class UserUniversityVo implements Parcelable {
    /**
     * All ids are int, so an id never set reads 0 rather than null, unlike the boxed ids of
     * UserHometownVo.
     */
    private int degreeId;
    private String degreeName;
    private int universityCityId;
    private String universityCityName;
    private int universityCountryId;
    private String universityCountryName;
    private int universityId;
    private String universityName;

    public int getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(int degreeId) {
        this.degreeId = degreeId;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public int getUniversityCityId() {
        return universityCityId;
    }

    public void setUniversityCityId(int universityCityId) {
        this.universityCityId = universityCityId;
    }

    public String getUniversityCityName() {
        return universityCityName;
    }

    public void setUniversityCityName(String universityCityName) {
        this.universityCityName = universityCityName;
    }

    public int getUniversityCountryId() {
        return universityCountryId;
    }

    public void setUniversityCountryId(int universityCountryId) {
        this.universityCountryId = universityCountryId;
    }

    public String getUniversityCountryName() {
        return universityCountryName;
    }

    public void setUniversityCountryName(String universityCountryName) {
        this.universityCountryName = universityCountryName;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Carried as its JSON form, the form the backend sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON string is the whole parcel form of this object; any field the converter skips
        // is not carried across.
        dest.writeString(GsonUtils.getGson().toJson(this));
    }

    public static final Creator<UserUniversityVo> CREATOR = new Creator<UserUniversityVo>() {
        @Override
        public UserUniversityVo createFromParcel(Parcel source) {
            // Must read exactly one string, matching the single writeString in writeToParcel.
            return GsonUtils.getGson().fromJson(source.readString(), UserUniversityVo.class);
        }

        @Override
        public UserUniversityVo[] newArray(int size) {
            // Returns a sized array of nulls, as Parcelable arrays need.
            return new UserUniversityVo[size];
        }
    };
}
