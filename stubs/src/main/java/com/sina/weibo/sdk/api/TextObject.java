// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// A share message's text part.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
