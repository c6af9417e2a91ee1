// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// Handler interfaces; a_2 receives share responses.
package com.sina.weibo.sdk.api.share;

public interface e_2 {
    interface a_2 {
        void a(c_2 response);
    }
}
