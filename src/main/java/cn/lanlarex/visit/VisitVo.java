/*
 * Holds one booked visit as parsed from the booking list response, and can pass through an Android
 * Parcel. The adapter shows workstageName, strStatus and visitTime, and uses channel and visitCode
 * to decide whether the visit-code group is visible. writeToParcel and the Parcel constructor must
 * use the same field order: int, string, long, int and then three strings.
 */
package cn.lanlarex.visit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 访客信息
 */
public class VisitVo implements Parcelable {

    private int id;
    private String workstageName;
    /**
     * Epoch milliseconds passed to VisitDates. A value of 0 shows an empty time.
     */
    private long visitTime;
    private int status;
    private String strStatus;
    private String channel;
    private String visitCode;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public VisitVo() {
    }

    /**
     * channel is written before visitCode, and the Parcel constructor relies on that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.workstageName);
        dest.writeLong(this.visitTime);
        dest.writeInt(this.status);
        dest.writeString(this.strStatus);
        dest.writeString(this.channel);
        dest.writeString(this.visitCode);
    }

    /**
     * Mirrors writeToParcel field by field. Reading in any other order would mix up the values.
     */
    protected VisitVo(Parcel in) {
        this.id = in.readInt();
        this.workstageName = in.readString();
        this.visitTime = in.readLong();
        this.status = in.readInt();
        this.strStatus = in.readString();
        this.channel = in.readString();
        this.visitCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory by the field name CREATOR when it rebuilds a VisitVo from a
     * Parcel.
     */
    public static final Parcelable.Creator<VisitVo> CREATOR = new Creator<VisitVo>() {
        @Override
        public VisitVo createFromParcel(Parcel source) {
            return new VisitVo(source);
        }

        @Override
        public VisitVo[] newArray(int size) {
            return new VisitVo[size];
        }
    };
}
