// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// The exception handed to an auth/share listener when a request fails.
package com.sina.weibo.sdk.c;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
