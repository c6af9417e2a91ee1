/*
 * Data holder for a text content value and a placeholder string. It extends the JsInterfaceVo
 * fields and is Parcelable, so it can be passed in a Bundle or Intent.
 */
package cn.lanlarex.businessbase.webview.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class InputTextContentJsVo extends JsInterfaceVo {
    private String content;
    private String placeHolder;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, then the two strings, in the same order the
        // Parcel constructor reads them back; changing either side alone would shift every later
        // value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        dest.writeString(this.placeHolder);
    }

    public InputTextContentJsVo() {
    }

    protected InputTextContentJsVo(Parcel in) {
        super(in);
        this.content = in.readString();
        this.placeHolder = in.readString();
    }

    public static final Parcelable.Creator<InputTextContentJsVo> CREATOR = new Parcelable.Creator<InputTextContentJsVo>() {
        @Override
        public InputTextContentJsVo createFromParcel(Parcel source) {
            return new InputTextContentJsVo(source);
        }

        @Override
        public InputTextContentJsVo[] newArray(int size) {
            return new InputTextContentJsVo[size];
        }
    };
}
