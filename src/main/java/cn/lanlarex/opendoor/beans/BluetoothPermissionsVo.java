/*
 * A door-permission record that can be passed between components as a Parcelable and compared by
 * value. Equality uses mac, startDate and stopDate and ignores name, so two records for the same
 * door and period are equal even with different names. hashCode uses mac alone, which stays
 * consistent with equals because equal records always share a mac.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 蓝牙门禁权限: one door the user may open, by its 18-hex-char mac, within startDate..stopDate.
 */
public class BluetoothPermissionsVo implements Parcelable {
    private String mac;
    private String name;
    private String startDate;
    private String stopDate;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public BluetoothPermissionsVo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: mac, name, startDate, stopDate.
     */
    protected BluetoothPermissionsVo(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.startDate = in.readString();
        this.stopDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.startDate);
        dest.writeString(this.stopDate);
    }

    public static final Creator<BluetoothPermissionsVo> CREATOR = new Creator<BluetoothPermissionsVo>() {
        public BluetoothPermissionsVo createFromParcel(Parcel source) {
            return new BluetoothPermissionsVo(source);
        }

        public BluetoothPermissionsVo[] newArray(int size) {
            return new BluetoothPermissionsVo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BluetoothPermissionsVo))
            return false;
        BluetoothPermissionsVo other = (BluetoothPermissionsVo) o;
        // Example: two records with mac "A" and the same dates, one named "Gate" and one "Door",
        // compare equal. Change stopDate in one and they differ.
        return same(mac, other.mac) && same(startDate, other.startDate) && same(stopDate, other.stopDate);
    }

    private static boolean same(String a, String b) {
        // Compares while allowing nulls. Two nulls are equal, a null never equals a non-null, and
        // otherwise String.equals decides.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // A null mac hashes to 0. Records that differ only in their dates share a hash, which is
        // allowed because they are simply unequal.
        return mac != null ? mac.hashCode() : 0;
    }
}
