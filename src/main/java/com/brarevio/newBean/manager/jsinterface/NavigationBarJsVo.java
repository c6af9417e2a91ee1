/*
 * Request shared by showNavigationBar, setStatusBarStyle and showShareButton. isShow drives header
 * or share button visibility, isShowStatusBarView picks the status bar handling, and style 1 turns
 * StatusBarUtils dark mode on. Both flags default to true, so when Gson builds the object through
 * the no-argument constructor, JSON that omits them leaves the element shown.
 */
package com.brarevio.newBean.manager.jsinterface;

import android.os.Parcel;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

public class NavigationBarJsVo extends JsInterfaceVo {

    private boolean isShow = true;
    private boolean isShowStatusBarView = true;
    private int style;

    public boolean isShowStatusBarView() {
        return isShowStatusBarView;
    }

    public void setShowStatusBarView(boolean showStatusBarView) {
        isShowStatusBarView = showStatusBarView;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public NavigationBarJsVo() {
    }

    /**
     * Reads the fields after the superclass ones, in the order writeToParcel writes them: isShow,
     * isShowStatusBarView, then style; changing one side alone misaligns every later field.
     */
    protected NavigationBarJsVo(Parcel in) {
        super(in);
        this.isShow = in.readByte() != 0;
        this.isShowStatusBarView = in.readByte() != 0;
        this.style = in.readInt();
    }

    public static final Creator<NavigationBarJsVo> CREATOR = new Creator<NavigationBarJsVo>() {
        @Override
        public NavigationBarJsVo createFromParcel(Parcel source) {
            return new NavigationBarJsVo(source);
        }

        @Override
        public NavigationBarJsVo[] newArray(int size) {
            return new NavigationBarJsVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowStatusBarView ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
