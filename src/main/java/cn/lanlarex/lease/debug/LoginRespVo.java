/*
 * Carries the form-login result (completion state, user id and token) that LoginHelper copies into
 * preferences, and can be passed through a Parcel.
 */
package cn.lanlarex.lease.debug;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login response bean
 */
public class LoginRespVo implements Parcelable {

    private int complete;
    private int userId;
    private String token;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * createFromParcel and newArray only forward to parseParcel and newArray2. These build the
     * object with the Parcel constructor or allocate an array of the given size.
     */
    public static final Creator<LoginRespVo> CREATOR = new Creator() {
        public LoginRespVo parseParcel(Parcel source) {
            return new LoginRespVo(source);
        }

        public LoginRespVo[] newArray2(int size) {
            return new LoginRespVo[size];
        }

        @Override
        public LoginRespVo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public LoginRespVo[] newArray(int size) {
            return newArray2(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor below: complete, userId, then
        // token. Changing one side alone misreads the values.
        dest.writeInt(complete);
        dest.writeInt(userId);
        dest.writeString(token);
    }

    public LoginRespVo() {}

    protected LoginRespVo(Parcel in) {
        complete = in.readInt();
        userId = in.readInt();
        token = in.readString();
    }
}
