/*
 * Talks over HttpURLConnection to the app server's Wi-Fi check and to the captive portal. Each
 * call is wrapped in Observable.fromCallable, so the request runs only on subscription, on the
 * subscriber's scheduler. checkAuth stores the portal address in the static authUrl when it meets
 * a redirect; getAuthState and login then call portal URLs the caller passes in. open sets the
 * timeouts, and read returns the body as a String or throws on 4xx and 5xx.
 */
package com.brarevio.newBean.ui.wifi.api;

import cn.lanlarex.businessbase.http.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Description： Wifi认证请求。检查时 Wi-Fi 的认证页会把请求转走，转去的地址记在 authUrl。
 */
public class WifiApi {

    /**
     * Shared static state, written only by checkAuth on a redirect; a check without a redirect
     * leaves the previous value untouched.
     */
    public static String authUrl = "";

    public static String checkPath = "wifi/check";

    private static volatile WifiApi instance;

    public static WifiApi getInstance() {
        if (instance == null) {
            synchronized (WifiApi.class) {
                if (instance == null) {
                    instance = new WifiApi();
                }
            }
        }
        return instance;
    }

    /**
     * 已认证时返回 "success"；被认证页转走时返回空串，并记下认证页地址
     */
    public Observable<String> checkAuth() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                HttpURLConnection connection = open(ApiUrls.toServerUrl(checkPath));
                // Redirects must not be followed, or the 3xx and its Location header would be
                // replaced by the portal page's own response.
                connection.setInstanceFollowRedirects(false);
                int code = connection.getResponseCode();
                if (code >= 300 && code < 400) {
                    authUrl = new URL(connection.getURL(), connection.getHeaderField("Location")).toString();
                    return "";
                }
                return read(connection);
            }
        });
    }

    /**
     * 向认证页查询该手机号的认证状态（WifiAuth）
     */
    public Observable<String> getAuthState(final String mobile, final String url) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String query = "mobile=" + URLEncoder.encode(mobile, "UTF-8");
                return read(open(url + (url.contains("?") ? "&" : "?") + query));
            }
        });
    }

    /**
     * 按认证页给出的表单提交登录
     */
    public Observable<String> login(final WifiAuthForm form) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A form without params still posts every key, each with an empty value, rather
                // than failing.
                WifiParams params = form.getParams() == null ? new WifiParams() : form.getParams();
                String body = "cmd=" + encode(params.getCmd()) + "&handlerId=" + encode(params.getHandlerId())
                        + "&loginName=" + encode(params.getLoginName()) + "&password=" + encode(params.getPassword())
                        + "&account=" + encode(params.getAccount());
                HttpURLConnection connection = open(form.getAction());
                // The body is written and its stream closed before read; the exchange completes
                // when read asks for the response code.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                return read(connection);
            }
        });
    }

    private static String encode(String value) throws IOException {
        // null becomes an empty value, so a missing field goes out as "key=" and never as
        // "key=null".
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for reading, so a stalled portal surfaces as an
        // error on the Observable instead of hanging the subscription.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Any 4xx or 5xx becomes an IOException carrying the code, which fromCallable delivers as
        // onError; a 3xx passes this test, but checkAuth returns before read is reached.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        // The body is decoded as UTF-8 regardless of any charset the response declares.
        return bytes.toString("UTF-8");
    }
}
