/*
 * Bridge payload with four share fields, all Strings and read through getters only; any field that
 * is never assigned stays null, so a caller reading it must handle null.
 */
package com.brarevio.newBean.manager.jsinterface;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * 分享：页面给出的标题、描述、链接和缩略图
 */

public class ShareJsInterfaceVo extends JsInterfaceVo {
    private String title;
    private String desc;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
