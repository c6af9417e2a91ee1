/*
 * Describes a country as the top level of a location tree, with an int id, a name, a list of
 * provinces and a separate list of universities. Gson fills it from JSON, with both lists read
 * through ListTypeAdapterFactory as the field annotations direct. For the tree wheel picker, only
 * the provinces are exposed as child items. Parcelable support writes and reads all four fields in
 * a fixed order, so countries can be passed between components.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import com.brarevio.loginpersonal.ui.personal.db.ListTypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

public class CountryVo implements Parcelable, TreeWheelDialog.Item {
    private int id;
    private String name;
    @JsonAdapter(value = ListTypeAdapterFactory.class)
    private ArrayList<ProvinceVo> provs;
    @JsonAdapter(value = ListTypeAdapterFactory.class)
    private ArrayList<UnivVo> univs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProvinceVo> getProvs() {
        return provs;
    }

    public void setProvs(ArrayList<ProvinceVo> provs) {
        this.provs = provs;
    }

    public ArrayList<UnivVo> getUnivs() {
        return univs;
    }

    public void setUnivs(ArrayList<UnivVo> univs) {
        this.univs = univs;
    }

    public CountryVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // The provinces go before the universities, and the parcel constructor relies on this
        // order when it reads the two typed lists back.
        dest.writeTypedList(this.provs);
        dest.writeTypedList(this.univs);
    }

    protected CountryVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.provs = in.createTypedArrayList(ProvinceVo.CREATOR);
        this.univs = in.createTypedArrayList(UnivVo.CREATOR);
    }

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        return provs;
    }

    public static final Parcelable.Creator<CountryVo> CREATOR = new Parcelable.Creator<CountryVo>() {
        @Override
        public CountryVo createFromParcel(Parcel source) {
            return new CountryVo(source);
        }

        @Override
        public CountryVo[] newArray(int size) {
            return new CountryVo[size];
        }
    };
}
