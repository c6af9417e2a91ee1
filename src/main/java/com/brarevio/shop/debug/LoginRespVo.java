/*
 * Parcelable carrier for a login response's complete flag, user id and token. writeToParcel writes
 * int, int, String in that order, and the Parcel constructor reads them back in that same order.
 * Adding or reordering a field means changing both methods together.
 */
package com.brarevio.shop.debug;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginRespVo implements Parcelable {
    /**
     * createFromParcel and newArray delegate to readFromParcel and createArray, which build a
     * LoginRespVo from the Parcel and an empty array of the requested size.
     */
    public static final Creator<LoginRespVo> CREATOR = new Creator<LoginRespVo>() {

        @Override
        public LoginRespVo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public LoginRespVo[] newArray(int size) {
            return createArray(size);
        }

        public LoginRespVo readFromParcel(Parcel source) {
            return new LoginRespVo(source);
        }

        public LoginRespVo[] createArray(int size) {
            return new LoginRespVo[size];
        }


    };
    private int complete;
    private int userId;//用户id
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

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.complete);
        dest.writeInt(this.userId);
        dest.writeString(this.token);
    }

    public LoginRespVo() {
    }

    /**
     * Reads must match the field order used in writeToParcel exactly. Otherwise, for example, the
     * token would be read from the bytes written for userId.
     */
    protected LoginRespVo(Parcel in) {
        this.complete = in.readInt();
        this.userId = in.readInt();
        this.token = in.readString();
    }
}
