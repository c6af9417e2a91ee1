/*
 * Turns an epoch-millisecond time into "yyyy-MM-dd HH:mm" in the device's default time zone, and
 * turns 0 into "".
 */
package cn.lanlarex.visit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VisitDates {
    public static String formatVisitTime(long visitTime) {
        if (visitTime == 0) {
            return "";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(new Date(visitTime));
    }
}
