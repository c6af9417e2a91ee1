/*
 * Lists share targets; ShareBase routes seven of them to a platform handler.
 */
package cn.lanlarex.www.sdk.share;

public enum ShareType {

    qq, qzone, blog, sinaweibo, tencentweibo, wechat, wechatfavorite, wechatmoments, copy, send, refresh;
}
