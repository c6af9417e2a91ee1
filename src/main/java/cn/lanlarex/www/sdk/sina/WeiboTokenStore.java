/*
 * Persists a Weibo token's uid, access token, refresh token and expiry in the
 * com_weibo_sdk_android preferences file, and reads the same four keys back into a new object.
 */
package cn.lanlarex.www.sdk.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b_2;

//这个类是SharedPreferences存在和获取Access Token
public class WeiboTokenStore {
    public static void saveAccessToken(Context context, b_2 accessToken) {
        // A null context or token makes saving a silent no-op; commit writes synchronously before
        // returning.
        if ((context == null) || (accessToken == null)) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", accessToken.a());
        editor.putString("access_token", accessToken.b());
        editor.putString("refresh_token", accessToken.c());
        editor.putLong("expires_in", accessToken.d());
        editor.commit();
    }

    public static b_2 readAccessToken(Context context) {
        if (context == null) {
            return null;
        }

        // Only a null context yields null; otherwise a new object is returned, with any key never
        // saved read back as its default.
        b_2 token = new b_2();
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        token.a(pref.getString("uid", ""));
        token.b(pref.getString("access_token", ""));
        token.c(pref.getString("refresh_token", ""));
        token.a(pref.getLong("expires_in", 0));
        return token;
    }

}
