/*
 * Holds one province row: an auto-assigned row id, the owning country_id, the province's own
 * province_id and its name, mapped to SQLite by ProvinceDbModelAdapter. writeToParcel and the
 * Parcel constructor use the same order (id, country_id, province_id, name) and must change
 * together.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.os.Parcel;
import android.os.Parcelable;

public class ProvinceDbModel extends com.raizlabs.android.dbflow.e.c_2 implements Parcelable {

    /**
     * Row key: stays 0 until an insert assigns it.
     */
    public int id;
    public int country_id;
    public int province_id;
    public String name;


    public ProvinceDbModel() {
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
        dest.writeString(this.name);
    }

    protected ProvinceDbModel(Parcel in) {
        this.id = in.readInt();
        this.country_id = in.readInt();
        this.province_id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<ProvinceDbModel> CREATOR = new Creator<ProvinceDbModel>() {
        @Override
        public ProvinceDbModel createFromParcel(Parcel source) {
            return new ProvinceDbModel(source);
        }

        @Override
        public ProvinceDbModel[] newArray(int size) {
            return new ProvinceDbModel[size];
        }
    };
}
