/*
 * Value holder for one environment: a display name and four URLs. It is passed between activities
 * as a Parcelable and stored as JSON by EnvironmentStore. The Parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package cn.lanlarex.businessbase.environment;

import android.os.Parcel;
import android.os.Parcelable;

public class EnvironmentVo implements Parcelable{

    private String name;

    private String uwBaseUrl;

    private String uwAuthBaseUrl;

    private String uwWebBaseUrl;

    private String imgUrl;

    /**
     * Equality compares only the four URL fields, so two entries that differ only by name are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || !(obj instanceof EnvironmentVo)) return false;
        EnvironmentVo environmentVo = (EnvironmentVo)obj;
        return environmentVo.getUwBaseUrl().equals(this.uwBaseUrl)
                && environmentVo.getUwAuthBaseUrl().equals(this.uwAuthBaseUrl)
                && environmentVo.getUwWebBaseUrl().equals(this.uwWebBaseUrl)
                && environmentVo.getImgUrl().equals(this.imgUrl);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUwBaseUrl() {
        return uwBaseUrl;
    }

    public void setUwBaseUrl(String uwBaseUrl) {
        this.uwBaseUrl = uwBaseUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUwWebBaseUrl() {
        return uwWebBaseUrl;
    }

    public void setUwWebBaseUrl(String uwWebBaseUrl) {
        this.uwWebBaseUrl = uwWebBaseUrl;
    }

    public String getUwAuthBaseUrl() {
        return uwAuthBaseUrl;
    }

    public void setUwAuthBaseUrl(String uwAuthBaseUrl) {
        this.uwAuthBaseUrl = uwAuthBaseUrl;
    }

    /**
     * Used by the add screen, which builds an entry field by field through the setters.
     */
    public EnvironmentVo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: name, base, auth, web, image. Changing it needs
        // the same change in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(uwBaseUrl);
        dest.writeString(uwAuthBaseUrl);
        dest.writeString(uwWebBaseUrl);
        dest.writeString(imgUrl);
    }

    /**
     * Lets getParcelableExtra rebuild the entry that the add screen puts in its result intent.
     */
    public static final Parcelable.Creator<EnvironmentVo> CREATOR = new Creator<EnvironmentVo>() {
        @Override
        public EnvironmentVo createFromParcel(Parcel source) {
            return new EnvironmentVo(source);
        }

        @Override
        public EnvironmentVo[] newArray(int size) {
            return new EnvironmentVo[size];
        }
    };

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    protected EnvironmentVo(Parcel source){

        this.name = source.readString();
        this.uwBaseUrl = source.readString();
        this.uwAuthBaseUrl = source.readString();
        this.uwWebBaseUrl = source.readString();
        this.imgUrl = source.readString();
    }
}
