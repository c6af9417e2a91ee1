// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// A share request: a = transaction, c = the message.
package com.sina.weibo.sdk.api.share;

public class i {
    public String a;
    public com.sina.weibo.sdk.api.b_2 c;
}
