// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// a() gives a new unique identifier for a share object.
package com.sina.weibo.sdk.e;

import java.util.UUID;

public class j {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
