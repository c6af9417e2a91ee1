/*
 * Carries a single workstage name and parcels it as one string, which writeToParcel writes and the
 * Parcel constructor reads back. CouponVo rebuilds whole lists of these through CREATOR.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponWorkstageVo implements Parcelable{

    private String stageName;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public static final Creator<CouponWorkstageVo> CREATOR = new Creator<CouponWorkstageVo>() {
        @Override
        public CouponWorkstageVo createFromParcel(Parcel in) {
            return new CouponWorkstageVo(in);
        }

        @Override
        public CouponWorkstageVo[] newArray(int size) {
            return new CouponWorkstageVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is the entire parcel form; a null stageName comes back as
        // null.
        dest.writeString(this.stageName);
    }

    public CouponWorkstageVo() {
    }

    protected CouponWorkstageVo(Parcel in) {
        this.stageName = in.readString();
    }
}
