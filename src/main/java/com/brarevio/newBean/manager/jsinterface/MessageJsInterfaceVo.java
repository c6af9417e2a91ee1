/*
 * Bridge payload with a single message field, read-only because the class has no setter.
 */
package com.brarevio.newBean.manager.jsinterface;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * 提示信息
 */

public class MessageJsInterfaceVo extends JsInterfaceVo {
    private String message;

    public String getMessage() {
        return message;
    }
}
