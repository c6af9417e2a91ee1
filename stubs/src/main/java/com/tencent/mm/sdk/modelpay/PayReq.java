// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk), because that SDK is not served by any
// registry and WeChat Pay does not exist on this machine. Only the fields the app fills.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
