/*
 * Holds the two strings a JS bridge call carries, completion and callbackId, and moves them
 * through a Parcel in a fixed order. A subclass can call the protected Parcel constructor to read
 * these two before its own fields, as long as its writeToParcel writes in the same order.
 */
package cn.lanlarex.businessbase.webview.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common part of a JS bridge call: the callback to answer and its id.
 */
public class JsInterfaceVo implements Parcelable {
    private String completion;
    private String callbackId;

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public JsInterfaceVo() {
    }

    protected JsInterfaceVo(Parcel in) {
        // Reads completion and then callbackId, the order writeToParcel writes them. Changing one
        // order without the other swaps the two values.
        this.completion = in.readString();
        this.callbackId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.completion);
        dest.writeString(this.callbackId);
    }

    /**
     * CREATOR always builds a plain JsInterfaceVo, so a subclass needs its own CREATOR to come
     * back as itself.
     */
    public static final Creator<JsInterfaceVo> CREATOR = new Creator<JsInterfaceVo>() {
        @Override
        public JsInterfaceVo createFromParcel(Parcel source) {
            return new JsInterfaceVo(source);
        }

        @Override
        public JsInterfaceVo[] newArray(int size) {
            return new JsInterfaceVo[size];
        }
    };
}
