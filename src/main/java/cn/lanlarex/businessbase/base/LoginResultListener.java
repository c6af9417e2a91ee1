/*
 * One no-argument callback, handed to WebBridge for reporting login results.
 */
package cn.lanlarex.businessbase.base;

/**
 * 登录结果回调
 */
public interface LoginResultListener {
    void loginResultListener();
}
