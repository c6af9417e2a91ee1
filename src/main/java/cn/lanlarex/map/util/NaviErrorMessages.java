/*
 * Looks up a text for an integer error code in a fixed table that is filled once, when the class
 * loads.
 */
package cn.lanlarex.map.util;

import android.util.SparseArray;

/**
 * Texts for the navigation engine's route calculation error codes, for the log.
 */
public class NaviErrorMessages {
    private static final SparseArray<String> MESSAGES = new SparseArray<String>();

    static {
        MESSAGES.put(2, "网络超时，请检查网络");
        MESSAGES.put(3, "起点错误，请检查起点坐标");
        MESSAGES.put(4, "协议解析错误");
        MESSAGES.put(6, "终点错误，请检查终点坐标");
        MESSAGES.put(10, "起点附近没有找到道路");
        MESSAGES.put(11, "终点附近没有找到道路");
        MESSAGES.put(12, "途经点附近没有找到道路");
        MESSAGES.put(13, "用户Key非法或过期");
        MESSAGES.put(14, "请求服务不存在");
        MESSAGES.put(15, "请求服务响应错误");
        MESSAGES.put(16, "无权限访问此服务");
        MESSAGES.put(17, "请求超出配额");
        MESSAGES.put(18, "请求参数非法");
        MESSAGES.put(19, "未知错误");
    }

    public static String describe(int errorCode) {
        String message = MESSAGES.get(errorCode);
        // A code that is not in the table, such as 5, gets the same text as code 19.
        return message != null ? message : "未知错误";
    }
}
