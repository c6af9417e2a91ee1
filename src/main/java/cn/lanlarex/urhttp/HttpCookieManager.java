/*
 * Accepts every cookie and installs itself as the process-wide default when constructed, so all
 * later HttpURLConnection requests share its store.
 */
package cn.lanlarex.urhttp;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Cookies of plain HTTP connections. A new one replaces the process's cookie handler, so the
 * cookies kept so far (a Wi-Fi portal's session among them) are dropped and new ones are kept.
 */
public class HttpCookieManager extends CookieManager {

    public HttpCookieManager(Context context) {
        // A null store makes CookieManager use its own in-memory store, so cookies last only as
        // long as this instance.
        super(null, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(this);
    }
}
