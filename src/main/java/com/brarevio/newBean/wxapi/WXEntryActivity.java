/*
 * Entry activity that sets up the share manager for WeChat in onCreate and passes itself to it as
 * both the context and the platform callback. onWeChatReady stores the API object it receives.
 * onNewIntent passes later intents to that stored object, whose handleIntent reports results to
 * onResp. onResp turns the response error code into a log line and one of three session
 * notifications, then finishes the activity in every branch.
 */
package com.brarevio.newBean.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.www.sdk.share.ShareManager;
import cn.lanlarex.www.sdk.share.ShareType;
import cn.lanlarex.www.sdk.share.platform.PlatformCallback;
import cn.lanlarex.www.sdk.util.Logger;
import cn.lanlarex.www.sdk.util.SessionManager;

import com.brarevio.newBean.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;

public class WXEntryActivity extends Activity implements PlatformCallback, IWXAPIEventHandler {
    private String TAG = "WXEntryActivity";
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareManager.getInstance().init(ShareType.wechat, "YOUR_WECHAT_APP_ID");
        // The activity is passed twice: as the context, and as the PlatformCallback whose ready
        // methods receive the platform objects.
        ShareManager.getInstance().shareWithCallback(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needs wxApi to have been set by onWeChatReady first; handleIntent dispatches to onReq or
        // onResp on this handler.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Success, user cancel and auth denied each get their own log message. Any other code
        // falls to the last branch and notifies an exception, the same as a denial.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Logger.info(TAG, "onResp()", getString(R.string.errcode_success));
            SessionManager.getInstance().notifyComplete(null, this);
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Logger.info(TAG, "onResp()", getString(R.string.errcode_cancel));
            SessionManager.getInstance().notifyCancel(null, this);
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            Logger.error(TAG, "onResp()", getString(R.string.errcode_deny));
            SessionManager.getInstance().notifyException(null, this);
            finish();
        } else {
            Logger.error(TAG, "onResp()", getString(R.string.errcode_unknown));
            SessionManager.getInstance().notifyException(null, this);
            finish();
        }
    }

    @Override
    public void onWeChatReady(IWXAPI wxApi) {
        // The only assignment of wxApi, which onNewIntent depends on.
        this.wxApi = wxApi;
    }

    @Override
    public void onWeiboReady(com.sina.weibo.sdk.api.share.f wbApi) {
    }

    @Override
    public void onTencentReady(Tencent tencent) {

    }
}
