/*
 * Holds one country row with an auto-assigned row id, the country's own id and its name;
 * CountryDbModelAdapter and CountryDbModelMapAdapter copy it to and from SQLite. It can also
 * travel in a Parcel, written and read in the order id, country_id, name.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryDbModel extends com.raizlabs.android.dbflow.e.c_2 implements Parcelable {


    /**
     * Row key: stays 0 until an insert sets it, and the adapter's hasValidId treats 0 as not yet
     * stored.
     */
    public int id;
    public int country_id;
    public String name;


    public CountryDbModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.country_id);
        dest.writeString(this.name);
    }

    protected CountryDbModel(Parcel in) {
        this.id = in.readInt();
        this.country_id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<CountryDbModel> CREATOR = new Creator<CountryDbModel>() {
        @Override
        public CountryDbModel createFromParcel(Parcel source) {
            return new CountryDbModel(source);
        }

        @Override
        public CountryDbModel[] newArray(int size) {
            return new CountryDbModel[size];
        }
    };
}
