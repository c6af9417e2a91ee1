/*
 * A parcelable tag on a user profile, with its name, numeric type, optional count, creation time
 * and creator. Identity depends only on id, so equals and hashCode ignore every other field.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package cn.lanlarex.businessbase.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserTag implements Parcelable {
   private int id;

    private String tagName;

    private int type;

    private Integer count;

    private Date createAt;

    private Integer createBy;

    public int custom;
    /**
     * Values used for the type field.
     */
    public static final int TAG_TYPE_INTEREST=1,TAG_TYPE_SKILL=2,TAG_TYPE_CUSTOM_INTEREST=3,TAG_TYPE_CUSTOM_SKILL=4;

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        // Names are stored trimmed, and null stays null; for example, " java " is stored as
        // "java".
        this.tagName = tagName == null ? null : tagName.trim();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UserTag)) {
            return false;
        }
        UserTag userTag = (UserTag) obj;
        if (id != userTag.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with the id-only equals.
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public UserTag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.custom);
        dest.writeInt(this.id);
        dest.writeString(this.tagName);
        dest.writeInt(this.type);
        // writeValue records a type marker, so a null count survives the round trip.
        dest.writeValue(this.count);
        // A null date is written as -1 milliseconds, so a date whose time is exactly -1 also reads
        // back as null.
        dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
        dest.writeValue(this.createBy);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; any change to that order must
     * be made in both places.
     */
    protected UserTag(Parcel in) {
        this.custom = in.readInt();
        this.id = in.readInt();
        this.tagName = in.readString();
        this.type = in.readInt();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpCreateAt = in.readLong();
        this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
        this.createBy = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The Android parcel machinery uses this to rebuild tags and tag arrays.
     */
    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel source) {
            return new UserTag(source);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
