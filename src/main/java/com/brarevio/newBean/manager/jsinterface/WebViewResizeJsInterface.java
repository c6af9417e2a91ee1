/*
 * Bridge payload carrying one int height; if the field is never assigned, it reads as 0.
 */
package com.brarevio.newBean.manager.jsinterface;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * WebView 高度切换：0 为恢复，其余为收起
 */

public class WebViewResizeJsInterface extends JsInterfaceVo {
    private int height;

    public int getHeight() {
        return height;
    }
}
