/*
 * Holds one group of country dialing-code entries, a `sorted` string plus its list of
 * `NationalCodeListVo` items, and carries them between Android components as a `Parcelable`.
 * `writeToParcel` and the `Parcel` constructor must handle the fields in the same order, the
 * string first and then the typed list, because the parcel is read back by position.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChooseCountryVo implements Parcelable {

    private String sorted;
    private List<NationalCodeListVo> nationalCodeList;

    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public List<NationalCodeListVo> getNationalCodeList() {
        return nationalCodeList;
    }

    public void setNationalCodeList(List<NationalCodeListVo> nationalCodeList) {
        this.nationalCodeList = nationalCodeList;
    }

    public ChooseCountryVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sorted);
        dest.writeTypedList(this.nationalCodeList);
    }

    protected ChooseCountryVo(Parcel in) {
        this.sorted = in.readString();
        // Rebuilds each list element through `NationalCodeListVo.CREATOR`. This mirrors
        // `writeTypedList` in `writeToParcel`, so `NationalCodeListVo` must itself be
        // `Parcelable`.
        this.nationalCodeList = in.createTypedArrayList(NationalCodeListVo.CREATOR);
    }

    public static final Parcelable.Creator<ChooseCountryVo> CREATOR = new Parcelable.Creator<ChooseCountryVo>() {
        @Override
        public ChooseCountryVo createFromParcel(Parcel source) {
            return new ChooseCountryVo(source);
        }

        @Override
        public ChooseCountryVo[] newArray(int size) {
            return new ChooseCountryVo[size];
        }
    };
}
