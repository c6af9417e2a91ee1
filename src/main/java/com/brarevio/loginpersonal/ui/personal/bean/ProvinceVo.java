/*
 * Holds one province from JSON with its numeric id, the id of the country it belongs to, its
 * display name and the universities inside it, and can be written to a Parcel. Gson fills univs
 * through ListTypeAdapterFactory, which also accepts an empty string in place of the array. As a
 * TreeWheelDialog item it offers its name and no children. writeToParcel and the Parcel
 * constructor must keep the same field order: country_id, id, name, univs.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import com.brarevio.loginpersonal.ui.personal.db.ListTypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

public class ProvinceVo implements Parcelable, TreeWheelDialog.Item {

    private int country_id;
    private int id;
    private String name;
    @JsonAdapter(ListTypeAdapterFactory.class)
    private ArrayList<UnivVo> univs;




    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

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

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<UnivVo> getUnivs() {
        return univs;
    }

    public void setUnivs(ArrayList<UnivVo> univs) {
        this.univs = univs;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.country_id);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeList(this.univs);
    }

    public ProvinceVo() {
    }

    protected ProvinceVo(Parcel in) {
        this.country_id = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        // The list is created before readList fills it, so a province written with a null univs
        // comes back with an empty list instead of null.
        this.univs = new ArrayList<>();
        in.readList(this.univs, UnivVo.class.getClassLoader());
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
