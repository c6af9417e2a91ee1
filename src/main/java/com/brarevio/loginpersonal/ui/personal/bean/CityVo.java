/*
 * Describes a city for a tree wheel picker, holding a code, a display name and a list of AreaVo
 * children. The children are what the picker shows one level below the city, through getLeaves.
 * The class also implements Parcelable, so whole city subtrees can be passed through a Bundle or
 * Intent.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import java.util.ArrayList;

public class CityVo implements Parcelable, TreeWheelDialog.Item {
    private String code;
    private String name;
    private ArrayList<AreaVo> workstages;

    public CityVo() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaVo> getWorkstages() {
        return workstages;
    }

    public void setWorkstages(ArrayList<AreaVo> workstages) {
        this.workstages = workstages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor must read fields in the same order they are written here: code,
        // name, then the typed list.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeTypedList(this.workstages);
    }

    protected CityVo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        // createTypedArrayList returns null when a null list was written, so a city without areas
        // keeps a null workstages after the round trip.
        this.workstages = in.createTypedArrayList(AreaVo.CREATOR);
    }

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        return workstages;
    }

    public static final Parcelable.Creator<CityVo> CREATOR = new Parcelable.Creator<CityVo>() {
        @Override
        public CityVo createFromParcel(Parcel source) {
            return new CityVo(source);
        }

        @Override
        public CityVo[] newArray(int size) {
            return new CityVo[size];
        }
    };
}
