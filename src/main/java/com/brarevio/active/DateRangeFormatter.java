/*
 * Formats a start and an end time in epoch milliseconds as a range to the minute. The end is
 * shortened to hour and minute when both times fall on the same calendar day in the default time
 * zone.
 */
package com.brarevio.active;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期范围显示, 只显示到分钟
 */
public class DateRangeFormatter {
    public static String formatRange(long start, long end) {
        // A zero in either bound is treated as unset and yields an empty string.
        if (start == 0 || end == 0) {
            return "";
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(start);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(end);

        boolean sameYear = startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR);
        boolean sameMonth = startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH);
        boolean sameDay = startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH);

        // Year, month and day are all compared, because a matching day of month alone would also
        // match dates in different months.
        boolean sameDate = sameYear && sameMonth && sameDay;

        StringBuffer timeBuffer = new StringBuffer();

        // The formatters are created on each call, since SimpleDateFormat is not thread-safe. Note
        // the two spaces between date and time. On the same day the result reads "yyyy/MM/dd
        // HH:mm - HH:mm"; on different days both sides use the full pattern.
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        if (!sameDate) {
            timeBuffer.append(fullFormat.format(new Date(start)));
            timeBuffer.append(" - ");
            timeBuffer.append(fullFormat.format(new Date(end)));
        } else {
            timeBuffer.append(fullFormat.format(new Date(start)));
            timeBuffer.append(" - ");
            timeBuffer.append(timeFormat.format(new Date(end)));
        }

        return timeBuffer.toString();
    }

}
