/*
 * Drives MonthView the way a user would. The test measures and lays it out at a fixed width, then
 * taps two days at positions computed from the month's grid. It checks that the date listener
 * reports both days. It then sets those days as the range and redraws onto a Canvas that records
 * each drawText colour. Every day from start to end must be drawn in the selected colour, and the
 * days just outside the range in the normal colour.
 */
package com.draveza.calendarview2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The date-range calendar. Two taps choose a start and an end day; the month draws that range. */
@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {
    /**
     * The view's width in pixels: 700 / 7 = 100 pixels per column, so the middle of a cell is 50
     * pixels in.
     */
    private static final int WIDTH = 700;

    @Test
    public void tapsChooseARangeThatTheMonthDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonthView month = new MonthView(activity);
        month.setYearMonth(2030, Calendar.JUNE);
        List<CalendarDay> chosen = new ArrayList<>();
        month.setOnDateSelectedListener(chosen::add);
        month.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        month.layout(0, 0, WIDTH, month.getMeasuredHeight());
        draw(month); // the cells take their size when drawn

        // Each tap reports one day through the listener. Nothing here makes the view keep the
        // range, which is why it is set by hand below.
        tap(month, 3);
        tap(month, 6);
        assertEquals(2, chosen.size());
        assertEquals(3, chosen.get(0).day);
        assertEquals(6, chosen.get(1).day);
        assertEquals(Calendar.JUNE, chosen.get(1).month);

        // Passes the tapped days back as start and end, so the drawn range is exactly what the
        // taps reported.
        month.setSelectStart(chosen.get(0));
        month.setSelectEnd(chosen.get(1));
        Map<String, Integer> dayColours = draw(month);
        int selected = activity.getResources().getColor(com.draveza.calendarview.R.color.monthview2_text_selected);
        int normal = activity.getResources().getColor(com.draveza.calendarview.R.color.monthview2_text_normal);
        // Both ends are included: days 3, 4, 5 and 6 must all use the selected colour.
        for (int day = 3; day <= 6; day++) {
            assertEquals("day " + day, selected, (int) dayColours.get(String.valueOf(day)));
        }
        // Days 2 and 7 sit just outside the range on either side.
        assertEquals(normal, (int) dayColours.get("2"));
        assertEquals(normal, (int) dayColours.get("7"));
    }

    /** Draws the month, returning the colour each day's number is written in. */
    private static Map<String, Integer> draw(MonthView month) {
        Map<String, Integer> colours = new HashMap<>();
        // Only drawText is overridden, and the map is keyed by the text. A number drawn twice
        // keeps the colour of its last drawing.
        month.draw(new Canvas(Bitmap.createBitmap(WIDTH, month.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.put(text, paint.getColor());
            }
        });
        return colours;
    }

    /** Taps the middle of the day's cell, on the grid the month draws: 7 columns from Sunday, rows 56dp under a 27dp title. */
    private static void tap(MonthView month, int day) {
        float density = month.getResources().getDisplayMetrics().density;
        Calendar first = Calendar.getInstance();
        first.set(2030, Calendar.JUNE, 1);
        // The index counts cells from the grid's Sunday column. In this month the first day has
        // DAY_OF_WEEK 7 (Saturday), so day 1 has index 6 and day 3 has index 3 + 7 − 2 = 8, which
        // is row 1, column 1.
        int index = day + first.get(Calendar.DAY_OF_WEEK) - 2;
        // For index 8: x = 1 × 100 + 50 = 150. WIDTH / 7 is integer division, while WIDTH / 14f is
        // a float.
        float x = (index % 7) * (WIDTH / 7) + WIDTH / 14f;
        // The row height is truncated to whole pixels before multiplying, so every row starts on a
        // whole pixel. 28dp then reaches the middle of a 56dp row.
        float y = 27 * density + (index / 7) * (int) (56 * density) + 28 * density;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap; the same `now` is used as both
        // downTime and eventTime.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
