/*
 * Adds a Cookie header to every outgoing request, built from the stored user id and the current
 * user's cart cookie. It reads the keys that CookieReadInterceptor writes: userIdCookieKey in
 * "CookieFile", and "cartHttp" through CartCookieStore.
 */
package cn.lanlarex.businessbase.interceptor;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import cn.lanlarex.businessbase.cookie.CartCookieStore;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.www.utils.SpUtils;

import java.io.IOException;

/**
 * 网络请求拦截器 http 网络库用的，为请求添加 Cookie 头
 */
public class CookieAddInterceptor implements Interceptor {

    private Context context;

    public CookieAddInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String wuid = (String) SpUtils.get(context, "CookieFile", WebCookieManager.userIdCookieKey, "");
        String cart = CartCookieStore.getInstance().getCartCookie("cartHttp");
        // Example: id "42" and cart "1_2" give "wuid=42;cart=1_2". The id part is always sent, as
        // "wuid=" when nothing is stored; the cart part is added only when it is non-empty.
        StringBuilder sb = new StringBuilder();
        sb.append(WebCookieManager.userIdCookieKey);
        sb.append("=");
        sb.append(wuid);
        if (!TextUtils.isEmpty(cart)) {
            sb.append(";");
            sb.append("cart");
            sb.append("=");
            sb.append(cart);
        }
        // header replaces any Cookie header that is already on the request.
        builder.header("Cookie", sb.toString());
        return chain.proceed(builder.build());
    }
}
