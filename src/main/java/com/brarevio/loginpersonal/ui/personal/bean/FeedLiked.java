/*
 * Carries one like of a feed post as a Parcelable, so lists of likes can be passed between
 * screens. writeToParcel and the Parcel constructor must handle id, userId and realname in the
 * same order, and CREATOR rebuilds instances.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A like of a feed post: who liked it.
 */
public class FeedLiked implements Parcelable {

    private int id;
    private int userId;
    private String realname;

    public FeedLiked() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, int, String; reordering here without changing the constructor below
        // scrambles every field that is read back.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.realname);
    }

    /**
     * Reads the three fields in write order; a null realname comes back as null.
     */
    protected FeedLiked(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.realname = in.readString();
    }

    public static final Creator<FeedLiked> CREATOR = new Creator<FeedLiked>() {
        @Override
        public FeedLiked createFromParcel(Parcel source) {
            return new FeedLiked(source);
        }

        @Override
        public FeedLiked[] newArray(int size) {
            return new FeedLiked[size];
        }
    };
}
