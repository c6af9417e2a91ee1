/*
 * Holds one university record: an auto-assigned row id, the country_id and province_id it belongs
 * to, its own univ_id and its name. It can be passed in a Parcel; writeToParcel and the Parcel
 * constructor use the same field order (id, country_id, province_id, univ_id, name) and must be
 * changed together.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.os.Parcel;
import android.os.Parcelable;

public class UnivDbModel extends com.raizlabs.android.dbflow.e.c_2 implements Parcelable {
    /**
     * Row key: defaults to 0 until the row is stored.
     */
    public int id;
    public int country_id;
    public int province_id;
    public int univ_id;
    public String name;

    public UnivDbModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.country_id);
        dest.writeInt(this.province_id);
        dest.writeInt(this.univ_id);
        dest.writeString(this.name);
    }

    protected UnivDbModel(Parcel in) {
        this.id = in.readInt();
        this.country_id = in.readInt();
        this.province_id = in.readInt();
        this.univ_id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<UnivDbModel> CREATOR = new Creator<UnivDbModel>() {
        @Override
        public UnivDbModel createFromParcel(Parcel source) {
            return new UnivDbModel(source);
        }

        @Override
        public UnivDbModel[] newArray(int size) {
            return new UnivDbModel[size];
        }
    };
}
