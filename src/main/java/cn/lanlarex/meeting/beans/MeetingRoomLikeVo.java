/*
 * Holds a similar room's id, name, picture and price, and parcels them in the order id, name, img,
 * price; the Parcel constructor reads them back in that same order. MeetingRoomDetailVo rebuilds
 * its list of these through CREATOR.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A similar room shown under a meeting room's details.
 */
public class MeetingRoomLikeVo implements Parcelable {
    private int id;
    private String name;
    private String img;
    private BigDecimal price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Needed as an explicit constructor because declaring the Parcel constructor removes the
     * implicit default one.
     */
    public MeetingRoomLikeVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        // The price is sent as a Serializable, so the BigDecimal stays exact and a null price
        // comes back as null.
        dest.writeSerializable(this.price);
    }

    protected MeetingRoomLikeVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.img = in.readString();
        this.price = (BigDecimal) in.readSerializable();
    }

    /**
     * Renaming or removing this field would break the createTypedArrayList call in
     * MeetingRoomDetailVo.
     */
    public static final Creator<MeetingRoomLikeVo> CREATOR = new Creator<MeetingRoomLikeVo>() {
        @Override
        public MeetingRoomLikeVo createFromParcel(Parcel source) {
            return new MeetingRoomLikeVo(source);
        }

        @Override
        public MeetingRoomLikeVo[] newArray(int size) {
            return new MeetingRoomLikeVo[size];
        }
    };
}
