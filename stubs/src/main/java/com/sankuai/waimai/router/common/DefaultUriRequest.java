// Stand-in for WMRouter's DefaultUriRequest (com.sankuai.waimai.router), because WMRouter is not
// served by any registry. A "brarevio://Name" uri is the app's own route Name: it is started through
// the app's JumpInterceptor, which resolves it to <package>.jumpBeans.JumpTo<Name> as the app's
// other routes are; the extras and request code set here travel with it. An http(s) uri goes
// through JumpInterceptor.interceptUri2 as the app's jumpBeans.JumpTowebPage sends one (its fallback
// UrlInterceptor opens the app's web page); any other uri is handed to JumpInterceptor as it is.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.Serializable;

public class DefaultUriRequest {
    private static final String ROUTE_SCHEME = "brarevio://";

    private final Context context;
    private final String uri;
    private final Intent intent = new Intent();
    private int requestCode = -1;

    public DefaultUriRequest(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, long value) {
        intent.putExtra(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Boxed numbers as their primitives; Parcelable and Serializable values as Intent.putExtra takes them.
     */
    public DefaultUriRequest putExtra(String key, Object value) {
        if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value != null) {
            throw new IllegalArgumentException("extra " + key + " is neither Parcelable nor Serializable");
        }
        return this;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Returns whether a route took the request.
     */
    public boolean start() {
        String target = uri;
        if (target != null && target.startsWith(ROUTE_SCHEME)) {
            target = JumpInterceptor.getInstance().getSchemePrefix() + target.substring(ROUTE_SCHEME.length());
        }
        if (target != null && (target.startsWith("http://") || target.startsWith("https://"))) {
            return JumpInterceptor.getInstance().interceptUri2(context, target, 7, false);
        }
        return JumpInterceptor.getInstance().interceptWithIntentForResult(context, target, intent, requestCode);
    }
}
