/*
 * One Gson instance is created at class load and shared; Gson instances are thread-safe.
 */
package cn.lanlarex.www.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the app.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
