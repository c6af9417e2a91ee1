/*
 * Describes a province by its string code and name together with its cities, and acts as the upper
 * level of a two-level TreeWheelDialog tree. getLeaves returns the same citys list that getCitys
 * does, so the dialog's child items are CityVo objects. Parcel writing and reading keep the order
 * code, name, citys.
 */
package com.brarevio.loginpersonal.ui.personal.bean.buy;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import com.brarevio.loginpersonal.ui.personal.bean.CityVo;

import java.util.ArrayList;

public class ProvinceVo implements Parcelable, TreeWheelDialog.Item{

    private String code;
    private String name;
    private ArrayList<CityVo> citys;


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

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        return citys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityVo> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CityVo> citys) {
        this.citys = citys;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeTypedList(this.citys);
    }

    public ProvinceVo() {
    }

    protected ProvinceVo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        // Cities are written as a typed list and rebuilt with CityVo.CREATOR, so each CityVo must
        // read back exactly what it writes. A null list is written as null and read back as null,
        // not as an empty list.
        this.citys = in.createTypedArrayList(CityVo.CREATOR);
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
