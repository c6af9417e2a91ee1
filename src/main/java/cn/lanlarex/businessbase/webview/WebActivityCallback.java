/*
 * Implemented by the host screen and called from the page bridge. Each method either stores share
 * data or changes one visible part of the host: the header, the share button, the input box or the
 * refresh indicator.
 */
package cn.lanlarex.businessbase.webview;

import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;

/**
 * What a page's JS bridge may ask of the screen hosting the web view.
 */
public interface WebActivityCallback {
    void setShareInfo(String title, String desc, String url, String thumbnailUrl);

    void setHeadVisible(boolean visible);

    void setShareVisible(boolean visible);

    void showInputBox(InputTextContentJsVo vo);

    void setRefreshing(boolean refresh);
}
