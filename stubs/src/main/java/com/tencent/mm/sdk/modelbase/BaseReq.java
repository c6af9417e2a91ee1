// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk), because that SDK is not served by
// any registry and WeChat itself does not exist on this machine. Only the members the app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
