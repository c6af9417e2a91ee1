/*
 * Receives the API object a handler created in shareWithCallback, with one method for each
 * platform handler.
 */
package cn.lanlarex.www.sdk.share.platform;

import com.sina.weibo.sdk.api.share.f;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public interface PlatformCallback {

    public void onWeiboReady(f weiboApi);

    public void onWeChatReady(IWXAPI wxApi);

    public void onTencentReady(Tencent tencentApi);
}
