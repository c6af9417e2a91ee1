// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// a(context, appKey) makes the share API object.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class m {
    public static f a(Context context, String appKey) {
        return new f(appKey);
    }
}
