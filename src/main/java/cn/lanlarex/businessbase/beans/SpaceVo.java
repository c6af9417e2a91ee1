/*
 * Base record of seven fields, passed between Android components through a Parcel and extended by
 * SpaceDetailVo, which appends its own data. writeToParcel and the protected Parcel constructor
 * share one order: id, stageName, workstageImage, reserveLongRentNum, address, averageScore,
 * distance. Subclasses depend on that order by running these methods before their own reads and
 * writes.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SpaceVo implements Parcelable {

    /**
     * id, stageName and address are protected while the other fields are private, so subclasses
     * can reach these three directly without going through the getters.
     */
    protected String id;
    protected String stageName;
    private String workstageImage;
    private int reserveLongRentNum;
    protected String address;
    private int averageScore;
    private int distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getReserveLongRentNum() {
        return reserveLongRentNum;
    }

    public void setReserveLongRentNum(int reserveLongRentNum) {
        this.reserveLongRentNum = reserveLongRentNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public SpaceVo() {
    }

    public String getWorkstageImage() {
        return workstageImage;
    }

    public void setWorkstageImage(String workstageImage) {
        this.workstageImage = workstageImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this before writing their own fields, so adding a field here shifts
        // where every subclass field sits. The Parcel constructor needs the matching read at the
        // same position.
        dest.writeString(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.workstageImage);
        dest.writeInt(this.reserveLongRentNum);
        dest.writeString(this.address);
        dest.writeInt(this.averageScore);
        dest.writeInt(this.distance);
    }

    /**
     * Protected so that a subclass's Parcel constructor can run it first through super(in).
     */
    protected SpaceVo(Parcel in) {
        this.id = in.readString();
        this.stageName = in.readString();
        this.workstageImage = in.readString();
        this.reserveLongRentNum = in.readInt();
        this.address = in.readString();
        this.averageScore = in.readInt();
        this.distance = in.readInt();
    }

    /**
     * Builds only SpaceVo instances; a subclass must declare its own CREATOR to get its own type
     * back.
     */
    public static final Parcelable.Creator<SpaceVo> CREATOR = new Parcelable.Creator<SpaceVo>() {
        @Override
        public SpaceVo createFromParcel(Parcel source) {
            return new SpaceVo(source);
        }

        @Override
        public SpaceVo[] newArray(int size) {
            return new SpaceVo[size];
        }
    };
}
