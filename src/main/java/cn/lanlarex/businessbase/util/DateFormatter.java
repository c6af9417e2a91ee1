/*
 * Static date and time helpers. Month-day formatting switches to the platform's medium date format
 * when the app locale is not Locale.CHINA. The class also labels half-hour slots, extracts the
 * time from "date time" strings, looks up weekday names in a string array resource and compares
 * calendars by day.
 */
package cn.lanlarex.businessbase.util;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.utils.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class DateFormatter {

	/**
	 * A value of zero is treated as no time and yields an empty string.
	 */
	public static String formatMonthDay(Context context, long timeMillis) {
		if (timeMillis == 0) return "";
		return formatLocalized(context, new SimpleDateFormat("MM月dd日"), new Date(timeMillis));
	}
	
	public static String formatHalfHour(int halfHourAmount) {
		StringBuilder builder = new StringBuilder();
		// Each unit is half an hour: the shift halves the count and an odd count adds ":30", so 19
		// gives "9:30" and 20 gives "10:00".
		int hour = halfHourAmount >> 1;
		String minute = halfHourAmount % 2 > 0 ?":30" : ":00";
		builder.append(String.valueOf(hour)).append(minute);
		return builder.toString();
	}

	/**
	 * 从有时分秒的日期中抽出时间 如：2014-07-31 14:00:00 提出14:00
	 */
	public static String extractTime(String dataString) {
		StringBuilder builder = new StringBuilder();
		try {
			if (dataString != null) {
				// Expects the date and time to be separated by a space; input with no second part,
				// such as "2014-07-31", returns an empty string.
				String[] arrDate = dataString.split(" ");
				if (arrDate != null) {
					if (arrDate.length > 1 && arrDate[1] != null) {
						String[] arrTime = arrDate[1].split(":");
						builder.append(arrTime[0]);
						builder.append(":");
						builder.append(arrTime[1]);
					}
				}
			}
		} catch (Exception e) {
		}
		return builder.toString();
	}

	public static String getWeekday(String day, Context context) {
		String[] weeks = context.getResources().getStringArray(R2.ArrayIds.weeksdate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(DateUtils.parseDate(day,"yyyy-MM-dd"));
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so the array is indexed from 0 for
		// Sunday to 6 for Saturday.
		int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0 ;
		}
		return weeks[week_index];
	}

	/**
	 * 判断两个日期是否是同一天
	 */
	public static boolean isSameDay(Calendar date1, Calendar date2) {
		// Both calendars are reduced to yyyy-MM-dd strings, so the time of day does not count.
		return TextUtils.equals(DateUtils.formatDate(date1.getTimeInMillis(),"yyyy-MM-dd"), DateUtils.formatDate(date2.getTimeInMillis(),"yyyy-MM-dd"));
	}

	/**
	 * 将时间格式化为月日，非中文环境使用当地的日期格式
	 */
	public static String formatChineseDate(Context context, long timeMillis) {
		if (timeMillis == 0) return "";
		return formatLocalized(context, new SimpleDateFormat("MM月dd日"), new Date(timeMillis));
	}

	private static String formatLocalized(Context context, DateFormat pattern, Date date) {
		Locale locale = LanguageHelper.getAppLocale(context);
		if (locale != Locale.CHINA) {
			// For other locales the medium date is cut at its first comma, so "Jul 31, 2014"
			// becomes "Jul 31"; text without a comma is returned whole.
			DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
			String result = format.format(date);
			int index = result.indexOf(",");
			if (index >= 0) {
				return result.substring(0, index);
			}
			return result;
		}
		return pattern.format(date);
	}

}
