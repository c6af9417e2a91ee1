/*
 * Request sent by setIsRefresh, whose single flag is passed to the host's setRefreshing. Its
 * Parcelable fields follow the superclass's: writeToParcel appends one byte after them, and the
 * Parcel constructor reads it back in the same order.
 */
package com.brarevio.newBean.manager.jsinterface;

import android.os.Parcel;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * 设置是否刷新界面
 */

public class IsRefreshJsVo extends JsInterfaceVo {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // 1 means true, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isRefresh ? (byte) 1 : (byte) 0);
    }

    public IsRefreshJsVo() {
    }

    protected IsRefreshJsVo(Parcel in) {
        super(in);
        this.isRefresh = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IsRefreshJsVo> CREATOR = new Creator<IsRefreshJsVo>() {
        @Override
        public IsRefreshJsVo createFromParcel(Parcel source) {
            return new IsRefreshJsVo(source);
        }

        @Override
        public IsRefreshJsVo[] newArray(int size) {
            return new IsRefreshJsVo[size];
        }
    };
}
