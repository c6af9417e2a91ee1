/*
 * Carries a login answer as a Parcelable, so it can be put into an Intent or Bundle and rebuilt on
 * another screen. The no-argument constructor and the setters fill it. writeToParcel and the
 * Parcel constructor must handle userId, complete and token in the same order, and CREATOR is what
 * Android calls to rebuild an instance.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What passport/formlogin and passport/smsFormlogin answer: the signed-in user's id, whether the
 * profile is complete (1) or still to be filled in (0), and the session token.
 */
public class LoginRespVo implements Parcelable {

    private int userId;
    private int complete;
    private String token;

    public LoginRespVo() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format: the Parcel constructor reads int, int, String
        // in this same order, so adding or reordering a field means changing both places.
        dest.writeInt(this.userId);
        dest.writeInt(this.complete);
        dest.writeString(this.token);
    }

    /**
     * Called only through CREATOR; a token written as null comes back as null.
     */
    protected LoginRespVo(Parcel in) {
        this.userId = in.readInt();
        this.complete = in.readInt();
        this.token = in.readString();
    }

    public static final Creator<LoginRespVo> CREATOR = new Creator<LoginRespVo>() {
        @Override
        public LoginRespVo createFromParcel(Parcel source) {
            return new LoginRespVo(source);
        }

        @Override
        public LoginRespVo[] newArray(int size) {
            return new LoginRespVo[size];
        }
    };
}
