// Stand-in for part of the Weibo SDK (com.sina.weibo.sdk, under the shrunk names the app calls),
// because that SDK is not served by any registry and the Weibo app cannot exist on this machine.
// The access token: uid a(), token b(), refresh token c(), expiry d(), with setters of the same
// letters, and a(Bundle) to read one from the values an auth listener receives.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b_2 {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public static b_2 a(Bundle values) {
        b_2 accessToken = new b_2();
        if (values != null) {
            accessToken.a(values.getString("uid", ""));
            accessToken.b(values.getString("access_token", ""));
            accessToken.c(values.getString("refresh_token", ""));
            // Bundle.getLong gives the default 0 when expires_in was put as a String, and a number
            // read here is kept as it is; the Weibo SDK reads expires_in as a string of seconds
            // and stores the current time plus that many seconds.
            accessToken.a(values.getLong("expires_in", 0));
        }
        return accessToken;
    }

    public String a() {
        return uid;
    }

    public String b() {
        return token;
    }

    public String c() {
        return refreshToken;
    }

    public long d() {
        return expiresTime;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void c(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
