/*
 * Static helpers that turn a yyyy-MM-dd date string into a localized weekday name, and an order
 * status code into localized status text, both using the given Context's string resources.
 */
package com.brarevio.place;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PlaceFormatter {

    public static String getWeekdayName(Context context, String wdate) {
        String weekday = "";
        // A new formatter is made on each call, so no formatter state is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing throws ParseException, the calendar keeps the current time, so the
            // weekday of today is returned.
            calendar.setTime(sdf.parse(wdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers weekdays 1 for Sunday through 7 for Saturday, which the cases below
        // follow in order.
        int weekNumber = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekNumber) {
            case 1:
                weekday = context.getString(R.string.Sunday);
                break;
            case 2:
                weekday = context.getString(R.string.Monday);
                break;
            case 3:
                weekday = context.getString(R.string.Tuesday);
                break;
            case 4:
                weekday = context.getString(R.string.Wednesday);
                break;
            case 5:
                weekday = context.getString(R.string.Thursday);
                break;
            case 6:
                weekday = context.getString(R.string.Friday);
                break;
            case 7:
                weekday = context.getString(R.string.Saturday);
                break;
        }
        return weekday;
    }

    /**
     * Maps status codes 1 to 6 to string resources; any other value, including 0 or negatives,
     * yields an empty string.
     */
    public static String getStatusText(Context context, int status) {
//        1 待支付
//        2 已支付
//        3 使用中
//        4 已完成
//        5 已取消
//        6 支付中
        switch (status) {
            case 1:
                return context.getString(R.string.unpay);
            case 2:
                return context.getString(R.string.unuse);
            case 3:
                return context.getString(R.string.using);
            case 4:
                return context.getString(R.string.finish_yet);
            case 5:
                return context.getString(R.string.cancel_yet);
            case 6:
                return context.getString(R.string.paying);
        }
        return "";
    }
}
