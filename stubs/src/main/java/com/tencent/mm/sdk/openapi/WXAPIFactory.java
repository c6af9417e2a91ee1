// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk), because that SDK is not served
// by any registry and WeChat itself does not exist on this machine. Hands out the stand-in IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Ignores checkSignature, which the SDK uses to verify WeChat's app signature.
        return new IWXAPI(appId);
    }
}
