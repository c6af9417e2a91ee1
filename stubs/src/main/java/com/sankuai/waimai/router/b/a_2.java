// Stand-in for WMRouter's DefaultUriRequest under the shrunk name the app calls (b.a_2: a(key, value)
// = putExtra, a(int) = activityRequestCode, h() = start), because WMRouter is not served. The work
// is done by common.DefaultUriRequest.
package com.sankuai.waimai.router.b;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;

public class a_2 extends DefaultUriRequest {

    public a_2(Context context, String uri) {
        super(context, uri);
    }

    public a_2 a(String key, int value) {
        putExtra(key, value);
        return this;
    }

    public a_2 a(String key, long value) {
        putExtra(key, value);
        return this;
    }

    public a_2 a(String key, boolean value) {
        putExtra(key, value);
        return this;
    }

    public a_2 a(String key, String value) {
        putExtra(key, value);
        return this;
    }

    public a_2 a(String key, Object value) {
        putExtra(key, value);
        return this;
    }

    public a_2 a(int requestCode) {
        activityRequestCode(requestCode);
        return this;
    }

    public boolean h() {
        return start();
    }
}
