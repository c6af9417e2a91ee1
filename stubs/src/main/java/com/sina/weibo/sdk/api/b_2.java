// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// The multi-part share message: a = text part, c = web page part.
package com.sina.weibo.sdk.api;

public class b_2 {
    public TextObject a;
    public WebpageObject c;
}
