/*
 * Names the three share platforms that ShareFactory maps to handler singletons.
 */
package cn.lanlarex.www.sdk.share;

public enum Platform {

    QQ, sina, WeChat;
}
