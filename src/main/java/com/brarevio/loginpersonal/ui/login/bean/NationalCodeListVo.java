/*
 * Carries one row of the country code list as a Parcelable, so the list can be passed between
 * screens in an Intent or Bundle. The type field tells the two row kinds apart. A header row
 * leaves region, regionEn and nationalCode unset, so they stay null and are written and read back
 * as null. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * rebuilds rows, or arrays of rows, from a Parcel.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the country code list: a country (type 0) with its Chinese and English names and its
 * national code, or a section header (type 1) carrying only the sorted letter.
 */
public class NationalCodeListVo implements Parcelable {

    /**
     * Only the values 0 and 1 have a meaning in the class comment; nothing here checks the value
     * set.
     */
    private int type;
    private String sorted;
    private String region;
    private String regionEn;
    private String nationalCode;

    public NationalCodeListVo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, then four Strings in the order sorted, region, regionEn, nationalCode;
        // the constructor below depends on exactly this order.
        dest.writeInt(this.type);
        dest.writeString(this.sorted);
        dest.writeString(this.region);
        dest.writeString(this.regionEn);
        dest.writeString(this.nationalCode);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a field written as null comes
     * back as null.
     */
    protected NationalCodeListVo(Parcel in) {
        this.type = in.readInt();
        this.sorted = in.readString();
        this.region = in.readString();
        this.regionEn = in.readString();
        this.nationalCode = in.readString();
    }

    public static final Creator<NationalCodeListVo> CREATOR = new Creator<NationalCodeListVo>() {
        @Override
        public NationalCodeListVo createFromParcel(Parcel source) {
            return new NationalCodeListVo(source);
        }

        @Override
        public NationalCodeListVo[] newArray(int size) {
            return new NationalCodeListVo[size];
        }
    };
}
