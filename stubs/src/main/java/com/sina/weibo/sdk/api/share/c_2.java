// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// A share response: b = error code (0 ok, 1 cancelled, 2 failed), c = error message.
package com.sina.weibo.sdk.api.share;

public class c_2 {
    public int b;
    public String c;
}
