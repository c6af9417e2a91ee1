/*
 * Formats and parses in the default locale and time zone; the remaining methods are aliases that
 * delegate to format or parseDate.
 */
package cn.lanlarex.www.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond times to text by a SimpleDateFormat pattern, and back.
 */
public class DateUtils {

    public static String format(long millis, String pattern) {
        // A new SimpleDateFormat is made per call, because its instances are not thread-safe and
        // must not be shared across callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** The time in milliseconds, or 0 when the text does not match the pattern. */
    public static long parseDate(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            // Parsing reads from the start of the text and ignores anything after the match. The
            // default time zone applies, so the same text gives different millis in different
            // zones.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * This and toMillis are aliases for parseDate.
     */
    public static long parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long toMillis(String text, String pattern) {
        return parseDate(text, pattern);
    }
}
