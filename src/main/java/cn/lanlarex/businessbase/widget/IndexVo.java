/*
 * Parcelable entry for an index bar, holding a display name, an index and a city index.
 */
package cn.lanlarex.businessbase.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexVo implements Parcelable {
    /**
     * name and index are package-private, so other classes in this package can read and set them
     * without the accessors.
     */
    String name;
    int index;
    private int cityIndex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as cityIndex, name, index, and the Parcel constructor must read them
        // in exactly this order: a Parcel carries no field names, so a mismatch would misread
        // every value.
        dest.writeInt(this.cityIndex);
        dest.writeString(this.name);
        dest.writeInt(this.index);
    }

    public IndexVo() {
    }

    protected IndexVo(Parcel in) {
        this.cityIndex = in.readInt();
        this.name = in.readString();
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<IndexVo> CREATOR = new Parcelable.Creator<IndexVo>() {
        @Override
        public IndexVo createFromParcel(Parcel source) {
            return new IndexVo(source);
        }

        @Override
        public IndexVo[] newArray(int size) {
            return new IndexVo[size];
        }
    };
}
