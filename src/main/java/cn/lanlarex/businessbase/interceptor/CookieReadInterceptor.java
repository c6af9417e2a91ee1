/*
 * Runs the request, then saves values from its response for CookieAddInterceptor to send later. A
 * user id is taken from the first Set-Cookie or Cookie header value, or from a JSESSIONID in the
 * network request URL, and stored under userIdCookieKey in "CookieFile". The first "cart" header
 * is saved through CartCookieStore under "cartHttp". The response itself is returned unchanged.
 */
package cn.lanlarex.businessbase.interceptor;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

import cn.lanlarex.businessbase.cookie.CartCookieStore;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.SpUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import java.io.IOException;
import java.util.List;

//网络请求拦截器 http 网络库用的，从响应中读取并保存 Cookie
public class CookieReadInterceptor implements Interceptor {

    private Context context;

    public CookieReadInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request must proceed first because every value read below comes from its response.
        Response response = chain.proceed(chain.request());
        final Response finalResponse = response;
        // A quick check before parsing; parseJSessionId runs again inside map.
        if (finalResponse != null && (!finalResponse.headers("Set-Cookie").isEmpty() || !finalResponse.headers(
                "Cookie").isEmpty() || !TextUtils.isEmpty(parseJSessionId(finalResponse)))) {
            // No scheduler is given, so these Observables run synchronously on the calling thread,
            // and the values are stored before intercept returns.
            Observable.create(new Observable.OnSubscribe<Response>() {
                @Override
                public void call(Subscriber<? super Response> subscriber) {
                    subscriber.onNext(finalResponse);
                    subscriber.onCompleted();
                }
            }).map(new Func1<Response, String>() {
                @Override
                public String call(Response response) {
                    // Precedence is Set-Cookie, then Cookie, then JSESSIONID. The result may still
                    // be empty or null, in which case it is not stored.
                    String cookie = parseUserIdFromHeaders(response.headers("Set-Cookie"));
                    if(TextUtils.isEmpty(cookie)) {
                        cookie = parseUserIdFromHeaders(response.headers("Cookie"));
                    }
                    if(TextUtils.isEmpty(cookie)) {
                        cookie = parseJSessionId(response);
                    }
                    return cookie;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String cookie) {
                    Logger.debug("GetCookiesInterceptor", "cookie-->" + (TextUtils.isEmpty(cookie) ? "" : "***"));
                    if (!TextUtils.isEmpty(cookie)) {
                        SpUtils.put(context, "CookieFile",WebCookieManager.userIdCookieKey, cookie);
                    }
                }
            });
        }
        // Only the first "cart" header value is saved, into the slot of the user id that is
        // current at this moment.
        if (response != null && !response.headers("cart").isEmpty()) {
            Observable.just(response.headers("cart").get(0)).subscribe(new Action1<String>() {
                @Override
                public void call(String cartCookie) {
                    Logger.debug("GetCookiesInterceptor", "cartCookie-->" + cartCookie);
                    CartCookieStore.getInstance().saveCartCookie("cartHttp", cartCookie);
                }
            });
        }
        return response;
    }

    /**
     * Only the first header value is examined. Example: "wuid=42; Path=/" splits into "wuid=42"
     * and " Path=/", and the first segment gives "42". Keys are compared as split, without
     * trimming, and a segment with an empty value is skipped.
     */
    private String parseUserIdFromHeaders(List<String> headers) {
        if(headers == null || headers.size() <= 0) {
            return null;
        }
        String str = headers.get(0);
        if(TextUtils.isEmpty(str)) {
           return null;
        }
        if(str.contains(WebCookieManager.userIdCookieKey)) {
            String[]arr =  str.split(";");
            for (int i = 0; i < arr.length; i++) {
                String[]keyArr = arr[i].split("=");
                if(!TextUtils.isEmpty(keyArr[0]))
                {
                    if(TextUtils.equals(keyArr[0], WebCookieManager.userIdCookieKey) && keyArr.length > 1) {
                       String content = keyArr[1];
                        if(!TextUtils.isEmpty(content)) {
                            return content;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Returns null for a cache-only response, which has no networkResponse, and for a URL without
     * the marker. Otherwise it returns everything after "JSESSIONID=" to the end of the URL:
     * ".../home;JSESSIONID=abc" gives "abc".
     */
    private String parseJSessionId(Response response) {
        if (response == null) {
            return null;
        }
        if (response.networkResponse() == null) {
            return null;
        }
        if (response.networkResponse().request() == null) {
            return null;
        }
        String temp = response.networkResponse().request().url().toString();
        if (!temp.contains("JSESSIONID=")) {
            return null;
        }
        String jSessionId = temp.substring(temp.indexOf("JSESSIONID=") + "JSESSIONID=".length());
        return jSessionId;
    }
}
