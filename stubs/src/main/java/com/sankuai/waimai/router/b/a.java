// Stand-in for WMRouter's DefaultUriRequest under the other shrunk name the app calls (b.a), because
// WMRouter is not served: the same request as b.a_2.
package com.sankuai.waimai.router.b;

import android.content.Context;

public class a extends a_2 {

    public a(Context context, String uri) {
        super(context, uri);
    }
}
