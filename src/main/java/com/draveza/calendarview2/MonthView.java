/*
 * Draws one month as a title over a seven-column grid of day numbers and reports a tapped day to a
 * listener. The host calls setYearMonth, then setDisableDays, setSelectStart and setSelectEnd;
 * together they fix the weekday of the 1st, the month length, today's markers, the disabled day
 * numbers and this month's range bounds, which onDraw and onTouchEvent read. Drawing, measuring
 * and hit testing share one geometry: a 27dp title band, 56dp rows and columns one seventh of the
 * padded width.
 */
package com.draveza.calendarview2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.draveza.calendarview.R;
import com.draveza.calendarview2.CalendarView.Direction;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Desc: 日历组件中的月份页面
 */

public class MonthView extends View {

    private static final int textNormal = R.color.monthview2_text_normal;
    private static final int textDisable = R.color.monthview2_text_disable;
    private static final int textSelected = R.color.monthview2_text_selected;
    private static final int bgToday = R.color.monthview2_bg_today;
    private static final int bgDisable = R.color.monthview2_bg_disable;
    private static final int bgPort = R.color.monthview2_bg_port;
    private static final int bgRange = R.color.monthview2_bg_range;

    private Calendar calendar;
    private int year;
    private int month;
    /**
     * Calendar.DAY_OF_WEEK of the 1st, 1 for Sunday through 7 for Saturday; shifts day numbers
     * into grid columns.
     */
    private int firstDayOffset;
    private int today;
    private int daysInMonth;
    private boolean isThisMonth;

    private Paint titlePaint;
    private Paint dayPaint;
    private Paint circlePaint;
    private Paint fillPaint;

    private int cellWidth;
    private int cellHeight;


    private float density;

    private CalendarDay selectStart;
    private CalendarDay selectEnd;
    /**
     * Range bounds inside this month as day numbers: 0 means the start is not on this page,
     * daysInMonth + 1 means the range runs past the month's end.
     */
    private int rangeStartDay;
    private int rangeEndDay;
    private Direction forward = Direction.BOTH;

    /**
     * Day numbers, not dates, of disabled days falling in this page's year and month.
     */
    private ArrayList<Integer> disabledDayNumbers;

    public MonthView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * The context must be an Activity, as it is cast to read display density.
     */
    private void initPaints() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;


        titlePaint = new Paint();
        titlePaint.setTextSize(dpToPx(16));
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setStrokeWidth(dpToPx(3));

        dayPaint = new Paint();
        dayPaint.setTextSize(dpToPx(14));
        dayPaint.setAntiAlias(true);
        dayPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // This overrides the earlier white, so titlePaint carries the range color for both the
        // title text and the range bands.
        titlePaint.setColor(getResources().getColor(bgRange));

    }

    private float dpToPx(float dp) {
        return dp * density;
    }

    /**
     * Keeps only entries for the current year and month, so setYearMonth must run first; clearing
     * on each call drops a rebound page's previous month.
     */
    public void setDisableDays(ArrayList<CalendarDay> disian) {
        if(disabledDayNumbers == null) {
            disabledDayNumbers = new ArrayList<>();
        } else {
            disabledDayNumbers.clear();
        }

        if(disian != null && !disian.isEmpty()) {
            for(CalendarDay day : disian) {
                if (day.year == year && day.month == month) {
                    disabledDayNumbers.add(day.day);
                }
            }
        }
    }

    public void setForward(Direction forward) {
        this.forward = forward;
    }

    public void setSelectStart(CalendarDay selectStart) {
        this.selectStart = selectStart;
        this.selectEnd = null;
        updateRange();
    }

    public void setSelectEnd(CalendarDay selectEnd) {
        this.selectEnd = selectEnd;
        updateRange();
    }

    /**
     * Reduces the selection to day numbers for this page. Example: start March 28, end April 3;
     * the March page gets 28 and 32, filling 29 to 31, and the April page gets 0 and 3, filling 1
     * and 2 with 3 as the end cell.
     */
    private void updateRange() {
        if(selectStart == null) {
            rangeStartDay = 0;
            rangeEndDay = 0;
            return;
        }

        if(selectEnd == null) {
            rangeStartDay = (selectStart.year == year && selectStart.month == month) ? selectStart.day : 0;
            rangeEndDay = 0;
            return;
        }

        // These test whether the start lies after this page's month or the end before it; either
        // way the range misses this page and both bounds are 0.
        boolean selectedPrevMonth = (selectStart.year > year) || (selectStart.year == year && selectStart.month > month);
        boolean selectedNextMonth = (selectEnd.year < year) || (selectEnd.year == year && selectEnd.month < month);

        if(selectedPrevMonth || selectedNextMonth) {
            rangeStartDay = 0;
            rangeEndDay = 0;
        } else {
            rangeStartDay = (selectStart.year == year && selectStart.month == month) ? selectStart.day : 0;
            rangeEndDay = (selectEnd.year == year && selectEnd.month == month) ? selectEnd.day : (daysInMonth + 1);
        }

    }


    /**
     * Recomputes every month-dependent field that drawing, measuring and hit testing read.
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;

        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK);

        updateToday();
        getCurrentMonthDay();
    }

    private OnDateSelectedListener dateSelectedListener;



    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    private void updateToday() {
        Calendar now = Calendar.getInstance();
        today = now.get(Calendar.DAY_OF_MONTH);
        isThisMonth = (year == now.get(Calendar.YEAR)) && (month == now.get(Calendar.MONTH));
    }

    /**
     * roll, unlike add, wraps DATE within the month, so going back from day 1 gives the month
     * length, e.g. 29 for February 2024.
     */
    private void getCurrentMonthDay() {
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.set(Calendar.YEAR, year);
        monthCalendar.set(Calendar.MONTH, month);
        monthCalendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        monthCalendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        daysInMonth = monthCalendar.get(Calendar.DATE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cell size is recomputed each draw from the measured width; onTouchEvent divides by the
        // cellWidth left from the last draw.
        measureCells();
        drawTitle(canvas);
        drawDays(canvas);

    }

    private void measureCells() {
        cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        cellHeight = (int) dpToPx(56);
    }

    private void drawTitle(Canvas canvas) {

        String title;
        if(year == Calendar.getInstance().get(Calendar.YEAR)) {
            title = String.format("%d 月", month + 1);
        } else {
            title = String.format("%d 年 %d 月", year, month + 1);
        }

        // Drawing at the box centre with CENTER alignment puts the title's left edge at the box's
        // left edge, near the first column's centre.
        int left = (int) (cellWidth/2 - dpToPx(14)/2);
        int top = getPaddingTop();
        int right = (int) (left + titlePaint.measureText(title));
        int bottom = (int) (top + dpToPx(16));

        Rect bounds = new Rect(left, top, right, bottom);

        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        // Font top is negative and bottom positive, so subtracting their mean puts the baseline
        // where the glyphs centre vertically in the box.
        int offset = (int) (bounds.centerY() - metrics.top/2 - metrics.bottom/2);
        canvas.drawText(title, bounds.centerX(), offset, titlePaint);

    }

    private void drawDays(Canvas canvas) {

        int offsetY = (int) dpToPx(27);
        int index;
        for (int day = 1; day <= daysInMonth; day++) {
            // Zero-based grid slot: with the 1st on a Wednesday (firstDayOffset 4), day 1 lands at
            // index 3, column 3 of row 0, and day 5 at index 7, column 0 of row 1.
            index = day + firstDayOffset - 1 - 1;
            drawDay(canvas, day, (index % 7) * cellWidth + getPaddingLeft(), (index / 7) * cellHeight + getPaddingTop() + offsetY);
        }
    }

    /**
     * Compares only day numbers with today, so it is meaningful only on the current month's page;
     * BOTH allows every day.
     */
    private boolean isSelectable(int day) {
        if(forward == Direction.GO) {
            if(day < today) {
                return false;
            }
        } else if(forward == Direction.BACK) {
            if(day > today) {
                return false;
            }
        }

        return true;
    }

    /**
     * Styles are picked in priority order: range start, range end, inside the range, disabled,
     * then plain, with greyed and today styles only on the current month's page; every branch ends
     * by drawing the number.
     */
    private void drawDay(Canvas canvas, int day, int left, int top) {

        if(day == rangeStartDay) {

            dayPaint.setColor(getResources().getColor(textSelected));
            circlePaint.setColor(getResources().getColor(bgPort));
            drawStartCell(canvas, left, top);
        } else if(day == rangeEndDay) {
            dayPaint.setColor(getResources().getColor(textSelected));
            circlePaint.setColor(getResources().getColor(bgPort));
            drawEndCell(canvas, left, top);
        } else {

            if(day > rangeStartDay && day < rangeEndDay) {
                dayPaint.setColor(getResources().getColor(textSelected));
                drawRangeCell(canvas, left, top);
            } else if(disabledDayNumbers != null && disabledDayNumbers.contains(day)) {
                dayPaint.setColor(getResources().getColor(textNormal));
                circlePaint.setColor(getResources().getColor(bgDisable));
                drawDisabledCell(canvas, left, top);
            } else {
                if(!isThisMonth) {
                    dayPaint.setColor(getResources().getColor(textNormal));
                } else if(!isSelectable(day)){
                    dayPaint.setColor(getResources().getColor(textDisable));
                } else if(day == today) {
                    dayPaint.setColor(getResources().getColor(bgToday));
                    circlePaint.setColor(getResources().getColor(bgToday));
                    drawTodayMark(canvas, left, top);
                } else {
                    dayPaint.setColor(getResources().getColor(textNormal));
                }
            }
        }

        drawDayNumber(canvas, day, left, top);

    }

    private void drawStartCell(Canvas canvas, int left, int top) {

        // Band and circle are 42dp tall, or the cell height if smaller, centred vertically: in a
        // 56dp cell they span 7dp to 49dp.
        int rect_height = (int) Math.min(cellHeight, dpToPx(42));

        // With no end yet, or a one-day range, only the circle is drawn.
        if(selectEnd == null || !selectEnd.isAfter(selectStart)) {
            canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2, rect_height / 2, circlePaint);
            return;
        }

        int start = (cellHeight - rect_height)/2;
        int bottom = (cellHeight + rect_height)/2;

        // The right half band joins the next range cell; it is drawn before the circle so the
        // circle stays on top.
        Rect rect = new Rect(cellWidth/2 +left, top+start, left+cellWidth, top+bottom);
        canvas.drawRect(rect, titlePaint);

        canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2, rect_height / 2, circlePaint);

    }

    private void drawEndCell(Canvas canvas, int left, int top) {
        int rect_height = (int) Math.min(cellHeight, dpToPx(42));

        int start = (cellHeight - rect_height)/2;
        int bottom = (cellHeight + rect_height)/2;

        // Reached only when rangeEndDay matches, which updateRange sets only with a non-null
        // selectEnd; the left half band joins the previous range cell.
        if(selectEnd.isAfter(selectStart)) {
            Rect rect = new Rect(left, top + start, left + cellWidth / 2, top + bottom);
            canvas.drawRect(rect, titlePaint);
        }

        canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2, rect_height / 2, circlePaint);

    }

    private void drawRangeCell(Canvas canvas, int left, int top) {

        int rect_height = (int) Math.min(cellHeight, dpToPx(42));

        int start = (cellHeight - rect_height)/2;
        int bottom = (cellHeight + rect_height)/2;

        Rect rect = new Rect(left, top + start, left + cellWidth , top + bottom);
        canvas.drawRect(rect, titlePaint);

    }

    private void drawDisabledCell(Canvas canvas, int left, int top) {
        int rect_height = (int) Math.min(cellHeight, dpToPx(42));
        canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2, rect_height / 2, circlePaint);
    }

    private void drawTodayMark(Canvas canvas, int left, int top) {

        // A 5dp dot below the number: half the 14dp text size plus 8dp under the cell centre.
        int rect_height = (int) dpToPx(5);
        canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2 + dpToPx(14)/2 + dpToPx(8), rect_height / 2, circlePaint);

    }

    private void drawDayNumber(Canvas canvas, int day, int left, int top) {

        Rect bounds = new Rect(left, top, left+cellWidth, top+cellHeight);

        Paint.FontMetrics metrics = dayPaint.getFontMetrics();
        int offset = (int) (bounds.centerY() - metrics.top/2 - metrics.bottom/2);
        canvas.drawText(String.format("%d", day), bounds.centerX(), offset, dayPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureSize(widthMeasureSpec, getDefaultWidth());
        int heightSize = measureSize(heightMeasureSpec, getDefaultHeight());

        setMeasuredDimension(widthSize, heightSize);
    }

    private int getDefaultWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getDefaultHeight() {
        // Rows = ceiling of (leading blanks + days) / 7; 31 days with the 1st on Saturday gives
        // (31 + 6 + 6) / 7 = 6. The 27dp and 56dp must match drawDays and measureCells.
        int weeks = (daysInMonth + firstDayOffset - 1 + 6) / 7;
        return (int) (dpToPx(27) + weeks * dpToPx(56) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default by it, UNSPECIFIED keeps the
     * default.
     */
    private int measureSize(int spec, int defaultSize) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);

        int result = defaultSize;
        if(mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if(mode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        }

        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture, so the ACTION_UP that selects a day
        // arrives.
        if(event.getAction() == MotionEvent.ACTION_UP) {


            int x = (int) (event.getX() - getPaddingLeft());
            // Removes padding and the 27dp title band used by drawDays, so x and y are relative to
            // the grid's top-left corner.
            int y = (int) (event.getY() - getPaddingTop() - dpToPx(27));

            CalendarDay dateClicked;

            if (x < 0 || y < 0) {
                return true;
            }

            // Day of month under the touched cell, shifted by the weekday of the 1st
            if (x / cellWidth >= 7) {
                return true;
            }
            // Inverse of the drawDays index: with firstDayOffset 4, column 0 of row 1 gives 0 + 7
            // - 3 + 1 = 5. Blank cells fall outside 1 to daysInMonth and are dropped next.
            int day = (x / cellWidth) + ((y / cellHeight) * 7) - (firstDayOffset - 1) + 1;
            if (day < 1 || day > daysInMonth) {
                return true;
            }


            // Other months skip this check, since isSelectable compares only day numbers with
            // today.
            if(isThisMonth && !isSelectable(day)) {
                return true;
            }

            if(dateSelectedListener != null) {

                dateClicked = new CalendarDay(year, month, day);
                dateSelectedListener.onDateSelected(dateClicked);

            }

        }

        return true;
    }


    public interface OnDateSelectedListener {
        void onDateSelected(CalendarDay day);
    }


}
