// Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk), because that SDK is not
// served by any registry and WeChat itself does not exist on this machine.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
