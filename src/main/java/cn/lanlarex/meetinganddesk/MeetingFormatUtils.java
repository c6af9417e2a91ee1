/*
 * Static helpers that turn meeting-order data into display strings. They pair comma-separated
 * names with phone numbers, convert between "yyyy-MM-dd HH:mm:ss" text, epoch milliseconds and
 * shorter date or time forms, name weekdays and label basement floors. getWeekdayName parses its
 * input through parseToMillis, and the millisecond formatters treat 0 as no value. Every date
 * conversion creates its own SimpleDateFormat in the default time zone.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MeetingFormatUtils {

    /**
     * 会议室姓名和电话格式化
     */
    public static String formatOrderPeople(OrderMeetDetailsVO orderMeetDetailsVO, Context context) {
        // Names and mobiles split on commas and pair by index; a name with no matching mobile
        // entry gets a fixed literal instead of a number.
        String[] name = orderMeetDetailsVO.getName() != null ? orderMeetDetailsVO.getName().split(",") : null;
        String[] mobile = orderMeetDetailsVO.getMobile() != null ? orderMeetDetailsVO.getMobile().split(",") : null;
        int count = 0;
        StringBuffer nameMobile = null;
        if (name != null) {
            nameMobile = new StringBuffer();
            for (int i = 0; i < name.length; i++) {
                // The last pair appends rent_hour_order_people_last and earlier pairs append
                // rent_hour_order_people. For example, names "A,B" with mobiles "1,2" give A
                // followed by the first resource filled with 1, then B followed by the last one
                // filled with 2.
                if (i == name.length - 1) {
                    nameMobile.append(name[i]).append(mobile != null && i < mobile.length && mobile[i] != null ? context.getString(AppResourceIds.StringIds.rent_hour_order_people_last, mobile[i]) : "/n");
                } else {

                    nameMobile.append(name[i]).append(mobile != null && i < mobile.length && mobile[i] != null ? context.getString(AppResourceIds.StringIds.rent_hour_order_people, mobile[i]) : "/n");
                }
            }
        }

        count = name != null ? name.length : 0;
        // Returns null rather than an empty string when name is null.
        String c = !TextUtils.isEmpty(nameMobile) && count != 0 ? nameMobile.toString() : null;
        return c;
    }

    /**
     * 时间格式化  2016-10-19 yyyy-MM-dd
     */
    public static String toDateOnly(String time) {
        String date = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // An unparseable string yields null, while "2016-10-19 08:30:00" gives "2016-10-19".
            date = formatDate(sf.parse(time).getTime());
        } catch (ParseException e) {
        }
        return date;

    }


    /**
     * 时间格式化  2016-10-19
     */
    public static String formatDate(long time) {
        if (time == 0) return "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(new Date(time));
    }


    /**
     * 时间格式化  时间转换成毫秒
     */
    public static long parseToMillis(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long millis = 0;
        try {
            millis = sf.parse(time).getTime();
        } catch (ParseException e) {
            try {
                // The fallback reads the text as a raw millisecond count; if that also fails, the
                // result stays 0.
                millis = Long.valueOf(time);
            } catch (Exception e1) {

            }
        }
        return millis;
    }

    /**
     * 根据日期找出当前星期的名称
     */
    public static String getWeekdayName(String date, Context context) {
        if (TextUtils.isEmpty(date)) {
            return "0";
        }

        String[] array = context.getResources().getStringArray(AppResourceIds.ArrayIds.weeksdate);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(parseToMillis(date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weeksdate must start with
        // Sunday and hold seven names.
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return array[index];
    }

    /**
     * 获取时间
     */
    public static String extractTime(String date) {
        StringBuilder sb = new StringBuilder();
        if (date != null) {
            try {
                // The second space-separated token keeps its first two colon fields, so
                // "2016-10-19 09:30:00" gives "09:30"; input with no space gives an empty string.
                String[] dates = date.split(" ");
                if (dates != null && dates.length > 1 && dates[1] != null) {
                    String[] times = dates[1].split(":");
                    sb.append(times[0]).append(":").append(times[1]);
                }
            } catch (Exception e) {

            }
        }

        return sb.toString();
    }


    /**
     * 格式化预定时间,格式为：yyyy-MM-dd HH:mm-HH:mm
     */
    public static String formatTimeRange(long dateStart, long dateEnd) {
        if (dateStart == 0 || dateEnd == 0) return "";
        // The end shows time only, so 2016-10-19 09:00 to 10:30 gives "2016-10-19  09:00-10:30",
        // with two spaces after the date.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");

        String dStart = sf.format(new Date(dateStart));
        SimpleDateFormat s = new SimpleDateFormat("HH:mm");
        String dEnd = s.format(new Date(dateEnd));
        StringBuffer buffer = new StringBuffer();
        buffer.append(dStart)
                .append("-")
                .append(dEnd);
        return buffer.toString();
    }

    /**
     * 格式化楼层，当值小于0时，表示B3,B4
     */
    public static String formatFloor(int floor) {
        if (floor >= 0) {
            return floor + "";
        } else {
            // -3 gives "B3", while zero and positive values print as plain numbers.
            return "B" + Math.abs(floor);
        }
    }


    /**
     * @return 返回 yyyy-MM-dd HH:mm:ss 格式表时间格式
     */
    public static String formatDateTime(long time) {
        if (time == 0) return "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(time));
    }

    /**
     * @return 返回 yyyy/MM/dd HH:mm:ss 格式表时间格式
     */
    public static String formatDateTimeSlash(long time) {
        if (time == 0) return "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sf.format(new Date(time));
    }


}
