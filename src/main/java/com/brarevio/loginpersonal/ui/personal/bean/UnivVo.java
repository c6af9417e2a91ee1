/*
 * Makes one university a Parcelable leaf for TreeWheelDialog, showing its name and keeping its id.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import java.util.ArrayList;

/**
 * A university of the school list (assets/allUnivList.json), under a country or one of its
 * provinces.
 */
public class UnivVo implements Parcelable, TreeWheelDialog.Item {

    private int id;
    private String name;

    public UnivVo() {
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

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        // null means no children, so the university is the last level of the picker.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id then name; the constructor reads int then String in this same order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected UnivVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<UnivVo> CREATOR = new Creator<UnivVo>() {
        @Override
        public UnivVo createFromParcel(Parcel source) {
            return new UnivVo(source);
        }

        @Override
        public UnivVo[] newArray(int size) {
            return new UnivVo[size];
        }
    };
}
