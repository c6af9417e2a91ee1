/*
 * Holds one door-opening log entry and passes it through a Parcel: a mobile number, a device code,
 * an open type and status, a result text and the openTimeLong value. The Parcel constructor reads
 * the six fields in exactly the order writeToParcel writes them, so adding a field means changing
 * both methods together. Identity rests on openTimeLong alone, because equals and hashCode ignore
 * every other field. Two entries that share that value therefore count as the same entry in sets
 * and maps.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenDoorLogVo implements Parcelable {
    /**
     * Most fields are public as well as having getters and setters, so callers may write them
     * directly; openResult is the only field reached solely through its accessors.
     */
    public String mobile;
    public String deviceCode;
    public int openType;
    public int openStatus;
    private String openResult;
    public long openTimeLong;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof OpenDoorLogVo))
            return false;

        OpenDoorLogVo other = (OpenDoorLogVo) o;
        return openTimeLong == other.openTimeLong;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into 32 bits by XORing its high half into its low half, the same
        // mix Long.hashCode uses; for example, 0x100000001 gives 1 ^ 1 = 0 in the low word, so the
        // hash is 0.
        return (int) (openTimeLong ^ (openTimeLong >>> 32));
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public long getOpenTimeLong() {
        return openTimeLong;
    }

    public void setOpenTimeLong(long openTimeLong) {
        this.openTimeLong = openTimeLong;
    }

    public OpenDoorLogVo() {
    }

    public String getOpenResult() {
        return openResult;
    }

    public void setOpenResult(String openResult) {
        this.openResult = openResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.deviceCode);
        dest.writeInt(this.openType);
        dest.writeInt(this.openStatus);
        dest.writeString(this.openResult);
        dest.writeLong(this.openTimeLong);
    }

    /**
     * Reads strings, ints and the long in write order; reading out of order would shift every
     * later field.
     */
    protected OpenDoorLogVo(Parcel in) {
        this.mobile = in.readString();
        this.deviceCode = in.readString();
        this.openType = in.readInt();
        this.openStatus = in.readInt();
        this.openResult = in.readString();
        this.openTimeLong = in.readLong();
    }

    public static final Parcelable.Creator<OpenDoorLogVo> CREATOR = new Parcelable.Creator<OpenDoorLogVo>() {
        @Override
        public OpenDoorLogVo createFromParcel(Parcel source) {
            return new OpenDoorLogVo(source);
        }

        @Override
        public OpenDoorLogVo[] newArray(int size) {
            return new OpenDoorLogVo[size];
        }
    };
}
