/*
 * Holds a space manager's phone, name and image, and passes it between components as a single JSON
 * string inside a Parcel.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.www.utils.GsonUtils;

/**
 * A manager of a space, reached by phone.
 */
public class SpaceManagerVo implements Parcelable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * name and image1 have getters only, so they get their values from JSON conversion, as in
     * createFromParcel, rather than from callers.
     */
    private String name;
    private String image1;

    public String getName() {
        return name;
    }

    public String getImage1() {
        return image1;
    }

    public SpaceManagerVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carried as its JSON form, the form the backend sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string per object; the Creator below reads exactly that string back.
        dest.writeString(GsonUtils.getGson().toJson(this));
    }

    public static final Creator<SpaceManagerVo> CREATOR = new Creator<SpaceManagerVo>() {
        @Override
        public SpaceManagerVo createFromParcel(Parcel source) {
            // Returns a fresh instance built from the JSON.
            return GsonUtils.getGson().fromJson(source.readString(), SpaceManagerVo.class);
        }

        @Override
        public SpaceManagerVo[] newArray(int size) {
            return new SpaceManagerVo[size];
        }
    };
}
