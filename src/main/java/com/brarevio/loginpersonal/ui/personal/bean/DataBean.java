/*
 * Wraps a list of CountryVo as the root of the location tree, so the whole country, province and
 * city hierarchy can be held and parceled as one object. Parceling writes the single typed list,
 * and each CountryVo in turn writes its own children.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DataBean implements Parcelable {
    private ArrayList<CountryVo> data;

    public ArrayList<CountryVo> getData() {
        return data;
    }

    public void setData(ArrayList<CountryVo> data) {
        this.data = data;

    }

    public DataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each CountryVo writes its own nested lists, so this one call parcels the whole tree, and
        // reading back rebuilds it through CountryVo.CREATOR.
        dest.writeTypedList(this.data);
    }

    protected DataBean(Parcel in) {
        this.data = in.createTypedArrayList(CountryVo.CREATOR);
    }

    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel source) {
            return new DataBean(source);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };
}
