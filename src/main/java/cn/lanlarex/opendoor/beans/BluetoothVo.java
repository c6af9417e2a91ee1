/*
 * Carries a version string and a list of permission entries between Android components through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, version first
 * and then the list, because a Parcel stores no field names. Equality and hashing look only at
 * version, so two objects with the same version but different permission lists compare equal and
 * share a hash code.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BluetoothVo implements Parcelable {
    private String version;
    private List<BluetoothPermissionsVo> permissions;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<BluetoothPermissionsVo> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<BluetoothPermissionsVo> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        // writeList stores each element together with its type, so the reader needs the class
        // loader of BluetoothPermissionsVo to rebuild the elements.
        dest.writeList(this.permissions);
    }

    public BluetoothVo() {
    }

    protected BluetoothVo(Parcel in) {
        this.version = in.readString();
        // The list is created before readList because readList appends into an existing list; an
        // object written with a null list comes back here with an empty list.
        this.permissions = new ArrayList<BluetoothPermissionsVo>();
        in.readList(this.permissions, BluetoothPermissionsVo.class.getClassLoader());
    }

    public static final Creator<BluetoothVo> CREATOR = new Creator<BluetoothVo>() {
        public BluetoothVo createFromParcel(Parcel source) {
            return new BluetoothVo(source);
        }

        public BluetoothVo[] newArray(int size) {
            return new BluetoothVo[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BluetoothVo))
            return false;

        BluetoothVo other = (BluetoothVo) o;
        boolean result;
        // A null version is equal only to another null version.
        if (version != null) {
            result = version.equals(other.version);
        } else {
            result = other.version == null;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null version hashes to 0.
        return version != null ? version.hashCode() : 0;
    }
}
