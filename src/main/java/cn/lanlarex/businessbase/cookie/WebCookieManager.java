/*
 * Reads and writes WebView cookies through the platform CookieManager and keeps a local copy of
 * the user id cookie in the "CookieFile" store. parseCookies splits cookie strings into maps.
 * setCookie reads a domain's current cookies, changes one entry and writes the whole map back
 * through syncCookies and setCookies. syncUserIdCookie copies the id from the WebView only when no
 * local value exists, and the HTTP interceptors use the same store and key. Most methods are
 * synchronized on the instance and can call each other because the lock is reentrant.
 */
package cn.lanlarex.businessbase.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class WebCookieManager {
    private static final String TAG = "cn.lanlarex.businessbase.b.a.b";

    /**
     * This one name serves as the cookie name and as the key in the "CookieFile" store. Both
     * interceptors read it, so changing it changes every use at once.
     */
    public static String userIdCookieKey = "wuid";

    private static volatile WebCookieManager instance;

    private WebCookieManager() {
    }

    /**
     * Each entry is written as its own "key=value" cookie for domainUrl. The change is persisted
     * with flush on API 21 and later, and with CookieSyncManager.sync before that. A null context
     * does nothing; exceptions inside the block, including one from a null map, are printed and
     * swallowed.
     */
    public synchronized void setCookies(Context context, String domainUrl, HashMap<String, String> cookies) {
        if (context != null) {
            try {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    cookieManager.setCookie(domainUrl, (String) TextUtils.concat(key, "=", value));
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected Context getContext() {
        return BaseConfig.getInstance().getContext();
    }

    public synchronized void syncCookies(Context context, String domainUrl, HashMap<String, String> cookies) {
        setCookies(context, domainUrl, cookies);
    }

    /**
     * Removes persistent and session cookies, then syncs at once; unlike setCookies, any exception
     * here reaches the caller.
     */
    public synchronized void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();  // 移除所有Cookie
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();  // 立刻同步 Cookie
    }

    /**
     * Read-modify-write: the domain's existing cookies are parsed, the key is added or replaced,
     * and every cookie is written back.
     */
    public synchronized void setCookie(Context context, String domainUrl, String key,String value) {
        HashMap<String, String> cookies = parseCookies(getCookieString(domainUrl));
        cookies.put(key, value);
        syncCookies(context, domainUrl, cookies);
    }

    /**
     * The result is null when the domain has no cookies; parseCookies turns that into an empty
     * map.
     */
    public String getCookieString(String domainUrl) {
        CookieSyncManager.createInstance(getContext());
        return CookieManager.getInstance().getCookie(domainUrl);
    }

    public synchronized String getCookie(String domainUrl, String key) {
        HashMap<String, String> cookieMap = parseCookies(getCookieString(domainUrl));
        return cookieMap.get(key);
    }

    public synchronized String getUserIdCookie() {
        return (String) SpUtils.get(getContext(), "CookieFile", userIdCookieKey, "");
    }

    /**
     * Writes to the same "CookieFile" store that getUserIdCookie reads; apply saves
     * asynchronously.
     */
    public synchronized void putPreference(String key, String value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("CookieFile", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static WebCookieManager getInstance() {
        if (instance == null) {
            synchronized (WebCookieManager.class) {
                if (instance == null) {
                    instance = new WebCookieManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: "wuid=42; cart=1_1" gives {wuid:"42", cart:"1_1"}. Pieces with no text after "="
     * are dropped, and keys and values are trimmed of the space left after each ";".
     */
    public synchronized HashMap<String, String> parseCookies(String cookieString) {
        HashMap<String, String> cookieMap = new HashMap<>();
        if(TextUtils.isEmpty(cookieString)){
            return cookieMap;
        }
        if (cookieString.length() > 0) {
            String[] split = cookieString.split(";");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                String[] keyAndValue = s.split("=");
                if (keyAndValue.length > 1) {
                    String key = keyAndValue[0];
                    String value = keyAndValue[1];
                    if (!TextUtils.isEmpty(key)) {
                        key = key.trim();
                    }
                    if (!TextUtils.isEmpty(value)) {
                        value = value.trim();
                    }
                    cookieMap.put(key, value);
                }
            }
        }
        return cookieMap;
    }

    /**
     * 本地未保存用户id cookie 时，从 WebView 的 cookie 中同步到本地
     */
    public final void syncUserIdCookie() {
        // The log masks the WebView value as "***" so the id never appears in it.
        String wuid = getUserIdCookie();
        String webCookie = getCookie(ApiUrls.serverUrl, userIdCookieKey);
        if (TextUtils.isEmpty(wuid)) {
            Logger.debug(TAG, "synchronizeWebCookie webCookie===" + (TextUtils.isEmpty(webCookie) ? "" : "***"));
            putPreference(userIdCookieKey, webCookie);
        }
    }

}
