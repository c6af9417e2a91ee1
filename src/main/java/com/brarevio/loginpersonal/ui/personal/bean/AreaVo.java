/*
 * Makes one district a Parcelable leaf for TreeWheelDialog, which reads its name and its leaves.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.TreeWheelDialog;

import java.util.ArrayList;

/**
 * An area (district) of a city, the last level of the city picker.
 */
public class AreaVo implements Parcelable, TreeWheelDialog.Item {

    private String code;
    private String name;

    public AreaVo() {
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

    @Override
    public ArrayList<? extends TreeWheelDialog.Item> getLeaves() {
        // Returning null marks this item as having no children, so the picker tree stops at this
        // level.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code then name; the Parcel constructor reads them back in this same order.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    protected AreaVo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild single areas, or arrays of them, from a Parcel.
     */
    public static final Creator<AreaVo> CREATOR = new Creator<AreaVo>() {
        @Override
        public AreaVo createFromParcel(Parcel source) {
            return new AreaVo(source);
        }

        @Override
        public AreaVo[] newArray(int size) {
            return new AreaVo[size];
        }
    };
}
