/*
 * Carries one reply to a feed post as a Parcelable, so reply lists can be passed between screens.
 * writeToParcel and the Parcel constructor must handle id, userId, realname and content in this
 * same order, and CREATOR is what Android calls to rebuild single replies or arrays of them.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply to a feed post: who wrote it and what.
 */
public class FeedReply implements Parcelable {

    private int id;
    private int userId;
    private String realname;
    private String content;

    public FeedReply() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, int, String, String; the two Strings are told apart only by their
        // position, so swapping realname and content here, or in the constructor, exchanges them
        // silently.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.realname);
        dest.writeString(this.content);
    }

    /**
     * Reads back in write order; null strings come back as null.
     */
    protected FeedReply(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.realname = in.readString();
        this.content = in.readString();
    }

    public static final Creator<FeedReply> CREATOR = new Creator<FeedReply>() {
        @Override
        public FeedReply createFromParcel(Parcel source) {
            return new FeedReply(source);
        }

        @Override
        public FeedReply[] newArray(int size) {
            return new FeedReply[size];
        }
    };
}
