/*
 * Builds a three-wheel year/month/day picker that offers only dates on or after the calendar's
 * reference date. The first wheel lists six years starting at the reference year. The month and
 * day wheels are rebuilt from the chosen year and month, so months and days before the reference
 * date are left out. Wheel changes arrive through onValueChanged, which updates the held strings,
 * cascades the rebuilds and refreshes the title; confirming parses the three strings into ints for
 * the date listener.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateWheelLayout extends ThreeWheelDialog implements ThreeWheelDialog.OnConfirmListener{

    /**
     * Number of consecutive years offered, starting at the reference year.
     */
    private int visibleYears = 6;
    /**
     * Reference date: its year, month and day set the lower bound of every list, and setTimeMillis
     * replaces it.
     */
    private Calendar calendar;
    /**
     * The chosen values are kept as the same strings shown in the wheels, so they compare directly
     * against list items.
     */
    private String year;
    private String month;
    private String day;
    private ArrayList<String> years;
    private ArrayList<String> months;
    private ArrayList<String> days;
    private OnDateSetListener listener2;

    public interface OnDateSetListener {
        public void onDateSelected(int year, int month, int day);
    }

    public DateWheelLayout(Context context) {
        this(context, 0);
    }

    public DateWheelLayout(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        calendar = Calendar.getInstance();
        years = new ArrayList<String>(visibleYears);
        months = new ArrayList<String>(12);
        days = new ArrayList<String>(31);

        setOnConfirmListener(this);
        updateDisplay();
    }

    private void updateDisplay() {
        // Years must be built before months and months before days, because each rebuild reads the
        // value the previous one chose.
        updateYears();
        updateMonths();
        updateDays();
        setTitleText(String.format("%s-%s-%s", year, month, day));
    }

    private int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    private int getMonth() {
        // Calendar months are zero-based, so one is added to match the 1..12 strings in the month
        // list.
        return calendar.get(Calendar.MONTH) + 1;
    }

    private int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void updateYears() {
        years.clear();
        int year = getYear();
        for (int i = 0; i < visibleYears; i++) {
            years.add(String.valueOf(year + i));
        }
        this.year = years.get(0);
        setFirstItems(years);
    }

    private void updateMonths() {
        months.clear();
        int month = 1;
        // Only the reference year starts at the reference month; e.g. reference 2024-03-15 gives
        // months 3..12 for "2024" and 1..12 for "2025".
        if (String.valueOf(getYear()).equals(year)) {
            month = getMonth();
        }
        for (int i = month; i <= 12 ; i++) {
            months.add(String.valueOf(i));
        }
        // Each rebuild resets the chosen month to the first listed one, and the same happens for
        // years and days.
        this.month = months.get(0);
        setSecondItems(months);
    }

    private void updateDays() {
        days.clear();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.valueOf(year));
        cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        int day = 1;
        if (String.valueOf(getYear()).equals(year) && String.valueOf(getMonth()).equals(month)) {
            day = getDay();
        }
        // Setting the day to 1 before asking for the maximum keeps a current day such as 31 from
        // rolling a short month like February into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // e.g. 2024 month 2 gives 29, so the list runs 1..29, or 15..29 when that is the reference
        // year and month.
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = day; i <= maxDay; i++) {
            days.add(String.valueOf(i));
        }
        this.day = days.get(0);
        setThirdItems(days);
    }

    public void setOnDateSelectedListener(OnDateSetListener listener) {
        this.listener2 = listener;
    }

    /**
     * Moving the reference date rebuilds all three lists and the title.
     */
    public void setTimeMillis(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
        updateDisplay();
    }
    public void selectDate(long timeMillis) {
        // The "y-M-d" pattern yields unpadded numbers such as "2024-3-5", matching list strings
        // built with String.valueOf; a value missing from its list leaves that wheel's selection
        // as it was.
        SimpleDateFormat df = new SimpleDateFormat("y-M-d");
        String[] date = df.format(new Date(timeMillis)).split("-");
        // Each match rebuilds the lower lists before they are searched, so the month and day are
        // looked up in lists valid for the chosen year and month.
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(date[0])) {
                setFirstSelection(i);
                year = years.get(i);
                updateMonths();
                updateDays();
            }
        }
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(date[1])) {
                setSecondSelection(i);
                month = months.get(i);
                updateDays();
            }
        }
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(date[2])) {
                setThirdSelection(i);
                day = days.get(i);
            }
        }
    }

    @Override
    public void onValueChanged(int tag, int selectedIndex, String item) {
        // Tags 0, 1 and 2 carry the year, month and day items; a new year or month rebuilds the
        // dependent lists, resetting those choices to their first items.
        switch (tag) {
            case 0:
                year = item;
                updateMonths();
                updateDays();
                break;
            case 1:
                month = item;
                updateDays();
                break;
            case 2:
                day = item;
                break;
        }
        setTitleText(String.format("%s-%s-%s", year, month, day));
    }

    @Override
    public void onConfirm(int firstIndex, int secondIndex, int thirdIndex) {
        if (listener2 != null) {
            // Converts the held strings back to ints, e.g. "2024", "3", "15" become 2024, 3, 15
            // with a 1-based month.
            listener2.onDateSelected(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        }
    }

}
