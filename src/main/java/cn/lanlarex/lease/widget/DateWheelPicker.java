/*
 * Date picker on a three-wheel dialog whose year, month and day wheels offer only dates from the
 * calendar's date onward, over six years. Filling the years picks the first year, which sets the
 * month list, which in turn sets the day list, so the fills must run in that order. Wheel changes
 * and selectDate update the selected strings and refill the wheels below them, and the title shows
 * year-month-day. Confirming parses the three strings and passes them to the OnDateSetListener, if
 * one is set.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;

import cn.lanlarex.businessbase.widget.wheel.ThreeWheelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateWheelPicker extends ThreeWheelDialog implements ThreeWheelDialog.OnConfirmListener {
    private ArrayList<String> years, months, days;
    /**
     * Reference date that sets the earliest allowed year, month and day; it starts as now and
     * setDate replaces it.
     */
    private Calendar calendar;
    /**
     * Number of year choices: a starting year Y gives Y to Y+5.
     */
    private int yearCount = 6;
    private String selectedYear, selectedMonth, selectedDay;
    private OnDateSetListener listener4;

    public DateWheelPicker(Context context) {
        this(context, 0);
    }

    public DateWheelPicker(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        calendar = Calendar.getInstance();
        years = new ArrayList<>(yearCount);
        months = new ArrayList<>(12);
        days = new ArrayList<>(31);
        setOnConfirmListener(this);
        getScreenWidth();
    }

    /**
     * Refills all three wheels in dependency order and resets the title to the first allowed date.
     */
    private void getScreenWidth() {
        fillYears();
        fillMonths();
        fillDays();
        setTitleText(String.format("%s-%s-%s", selectedYear, selectedMonth, selectedDay));
    }

    private int currentYear() {
        return calendar.get(Calendar.YEAR);
    }

    private int currentMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    private int currentDay() {
        return calendar.get(Calendar.DATE);
    }

    private void fillYears() {
        years.clear();
        int year = currentYear();
        for (int idx = 0; idx < yearCount; idx++)
            years.add(String.valueOf(year + idx));
        selectedYear = years.get(0);
        setFirstItems(years);
    }

    private void fillMonths() {
        months.clear();
        // Months start at the reference month only in the reference year, so month 3 gives 3 to
        // 12; later years give 1 to 12.
        int month = String.valueOf(currentYear()).equals(selectedYear) ? currentMonth() : 1;
        for (int idx = month; idx <= 12; idx++)
            months.add(String.valueOf(idx));
        selectedMonth = months.get(0);
        setSecondItems(months);
    }

    private void fillDays() {
        days.clear();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, Integer.valueOf(selectedYear));
        now.set(Calendar.MONTH, Integer.valueOf(selectedMonth) - 1);
        // Days start at the reference day only in the reference year and month; otherwise they
        // start at 1.
        int day = String.valueOf(currentYear()).equals(selectedYear) && String.valueOf(currentMonth()).equals(selectedMonth) ? currentDay() : 1;
        // Setting the day to 1 before asking for the month length avoids rollover when the current
        // day exceeds the target month, such as a 31st moved into a 30-day month.
        now.set(Calendar.DATE, 1);
        int daysInMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int idx = day; idx <= daysInMonth; idx++)
            days.add(String.valueOf(idx));
        selectedDay = days.get(0);
        setThirdItems(days);
    }

    public void setOnDateSetListener(OnDateSetListener listener4) {
        this.listener4 = listener4;
    }

    public void setDate(long date) {
        calendar.setTimeInMillis(date);
        getScreenWidth();
    }

    /**
     * Formats the date as unpadded year, month and day so the parts can equal the wheel strings. A
     * matched year refills months and days, and a matched month refills days, before the next list
     * is searched.
     */
    public void selectDate(long date) {
        // 根据当前的年、月，设置下面月份、日的选择
        final String[] yearMonthDayArray = new SimpleDateFormat("y-M-d").format(new Date(date)).split("-");
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(yearMonthDayArray[0])) {
                setFirstSelection(i);
                selectedYear = years.get(i);
                // 选中了年，则对月份和日更新
                fillMonths();
                fillDays();
            }
        }
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(yearMonthDayArray[1])) {
                setSecondSelection(i);
                selectedMonth = months.get(i);
                // 选中了月份，则对日更新
                fillDays();
            }
        }
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(yearMonthDayArray[2])) {
                setThirdSelection(i);
                selectedDay = days.get(i);
            }
        }
    }

    @Override
    public void onValueChanged(int code, int position, String newValue) {
        switch (code) {
            case 0:
                selectedYear = newValue;
                // 选中了年，则对月份和日更新
                fillMonths();
                fillDays();
                break;
            case 1:
                selectedMonth = newValue;
                // 选中了月份，则对日更新
                fillDays();
                break;
            case 2:
                selectedDay = newValue;
                break;
        }
        setTitleText(String.format("%s-%s-%s", selectedYear, selectedMonth, selectedDay));
    }

    @Override
    public void onConfirm(int code0, int code1, int code2) {
        // The wheel codes are ignored; the selected strings are parsed as integers and reported,
        // with the month counted from 1.
        if (listener4 != null)
            listener4.onDateSet(Integer.valueOf(selectedYear), Integer.valueOf(selectedMonth), Integer.valueOf(selectedDay));
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }
}
