// Stand-in for WMRouter's Router under the shrunk name the app calls (a_2.a = Router.startUri),
// because WMRouter is not served.
package com.sankuai.waimai.router;

import android.content.Context;

public class a_2 {

    private a_2() {
    }

    public static void a(Context context, String uri) {
        Router.startUri(context, uri);
    }
}
