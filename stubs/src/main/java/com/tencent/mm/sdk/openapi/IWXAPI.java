// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk), because that SDK is not served by any
// registry and the WeChat app cannot exist on this machine. It behaves as a phone without WeChat:
// the app is reported not installed and not supporting the API, and requests (share, pay) are not
// delivered, so nothing is ever shared or paid by this class. A response (share or pay result)
// reaches an IWXAPIEventHandler only when a test puts one into the intent with putRespForTest.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {

    private static final String EXTRA_TEST_ERR_CODE = "stand_in_wxapi_test_err_code";

    private String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    /**
     * For tests only: makes the intent carry a WeChat response with this errCode (0 = ok, e.g. a
     * paid order), which handleIntent then hands to the handler's onResp.
     */
    public static Intent putRespForTest(Intent intent, int errCode) {
        return intent.putExtra(EXTRA_TEST_ERR_CODE, errCode);
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean isWXAppSupportAPI() {
        return false;
    }

    public int getWXAppSupportAPI() {
        return 0;
    }

    /**
     * No WeChat to send to: the request is not delivered and no response will follow.
     */
    public boolean sendReq(BaseReq req) {
        return false;
    }

    /**
     * Only the test extra is read and onReq is never called; the SDK instead decodes the request
     * or response WeChat put into the intent and calls onReq or onResp to match.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TEST_ERR_CODE)) {
            return false;
        }
        handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TEST_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)));
        return true;
    }
}
