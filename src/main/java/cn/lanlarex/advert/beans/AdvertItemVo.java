/*
 * Holds one advert entry, an image address and an action string, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, image then action, because a Parcel is read back by position.
 */
package cn.lanlarex.advert.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertItemVo implements Parcelable {

    private String            imageUrl;
    private String            action;

    public String getImage() {
        return imageUrl;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.action);
    }

    public AdvertItemVo() {
    }

    protected AdvertItemVo(Parcel in) {
        this.imageUrl = in.readString();
        this.action = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable contract requires; the framework calls it to
     * rebuild items, including the typed list inside AdvertVo.
     */
    public static final Parcelable.Creator<AdvertItemVo> CREATOR = new Creator<AdvertItemVo>() {
        @Override
        public AdvertItemVo createFromParcel(Parcel source) {
            return new AdvertItemVo(source);
        }

        @Override
        public AdvertItemVo[] newArray(int size) {
            return new AdvertItemVo[size];
        }
    };
}
