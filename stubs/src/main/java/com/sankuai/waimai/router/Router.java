// Stand-in for WMRouter's Router (com.sankuai.waimai.router), because WMRouter is not served:
// startUri starts the uri as a DefaultUriRequest (see common.DefaultUriRequest), with no extras.
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;

public class Router {

    private Router() {
    }

    public static void startUri(Context context, String uri) {
        new DefaultUriRequest(context, uri).start();
    }
}
