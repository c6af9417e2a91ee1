/*
 * Bridge payload carrying a single url, read-only because the class defines no setter.
 */
package com.brarevio.newBean.manager.jsinterface;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * 跳转：应用内页面的地址
 */

public class NavigateJsInterfaceVo extends JsInterfaceVo {
    private String url;

    public String getUrl() {
        return url;
    }
}
