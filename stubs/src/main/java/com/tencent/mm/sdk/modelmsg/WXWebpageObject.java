// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk), because that SDK is not
// served by any registry and WeChat itself does not exist on this machine. Only the members the
// app calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
