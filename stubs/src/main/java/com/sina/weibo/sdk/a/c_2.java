// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// Auth/share listener: a(exception) on failure, a(Bundle) on success with the token values, a() on
// cancel.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c_2 {
    void a(com.sina.weibo.sdk.c.b_2 e);

    void a(Bundle values);

    void a();
}
