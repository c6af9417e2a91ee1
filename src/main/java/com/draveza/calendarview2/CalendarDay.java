/*
 * Immutable-by-convention date triple used as selection endpoints and disabled dates, with
 * ordering and equality both compared field by field.
 */
package com.draveza.calendarview2;

public class CalendarDay {
    public int year;
    public int month;
    public int day;

    public CalendarDay() {}
    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Compares year, then month, then day, so a later year wins regardless of month; a null
     * argument and an equal date both give false.
     */
    public boolean isAfter(CalendarDay date) {
        if(date == null) return false;

        if(year > date.year) {
            return true;
        } else if(year < date.year) {
            return false;
        }

        if(month > date.month) {
            return true;
        } else if(month < date.month) {
            return false;
        }

        return day > date.day;
    }

    /**
     * Value equality over all three fields, which ArrayList.contains relies on when checking
     * disabled dates.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj == null) {
            return false;
        }

        if(obj == this) return true;

        if(!(obj instanceof CalendarDay)) {
            return false;
        }

        CalendarDay date = (CalendarDay) obj;

        return date.year == year && date.month == month && date.day == day;

    }
}
