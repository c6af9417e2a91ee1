// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk), because that SDK is not
// served by any registry and WeChat itself does not exist on this machine. Only the members the
// app calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;
    }
}
