/*
 * Draws one month as a seven-column grid below a title, and turns taps back into dates.
 * setYearMonth must run before the view is measured or drawn, because it fills in the calendar,
 * the weekday of the 1st, today's day and the month length that measuring, drawing and touch
 * handling all read. CalendarView then supplies the selected days, the disabled weekdays and a
 * listener on each bind. onDraw lays out cells from the measured width, and onTouchEvent applies
 * the inverse of the same cell formula. A listener call gets a one-based month only for an
 * in-month, non-past, non-disabled day.
 */
package com.draveza.calendarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 单月视图
 */
public class MonthView extends View {

  /**
   * Color resource ids, looked up through getResources each time a paint is recolored.
   */
  private static final int textNormalRes = R.color.monthview_text_normal;
  private static final int textDisableRes = R.color.monthview_text_disable;
  private static final int textSelectedRes = R.color.monthview_text_selected;
  private static final int bgDisableRes = R.color.monthview_bg_disable;
  private static final int colorTodayRes = R.color.monthview_color_today;
  private static final int colorDisableRes = R.color.monthview_color_disable;
  private static final int colorNormalRes = R.color.monthview_color_normal;
  private static final int colorSelectedRes = R.color.monthview_color_selected;
  /**
   * 当所绘制的月份为当前月时，此字段存储今天的号数
   */
  private int today;
  /**
   * 当前所要绘制的月份
   */
  private int month;
  private int year;
  /**
   * 当前月多少天
   */
  private int daysInMonth;

  private Paint titlePaint;

  private Paint dayPaint;

  /**
   * 单元格的宽度
   */
  private int cellWidth;

  /**
   * 单元格的高度
   */
  private int cellHeight;

  /**
   * 日期的圆形背景
   */
  private Paint circlePaint;

  /**
   * Calendar.DAY_OF_WEEK of the 1st, from 1 for Sunday to 7 for Saturday, which also gives that
   * day's column plus one.
   */
  private int firstWeekday;

  /**
   * Only when this is true are past days greyed and today marked.
   */
  private boolean isCurrentMonth;

  private float density;

  /**
   * Weekday of the last tapped date, compared against disableDays.
   */
  private int touchedWeekday;

  /**
   * A private copy filled by setSelected and checked with contains for each day drawn.
   */
  private ArrayList<Integer> selectedDays;

  /**
   * 要屏蔽掉的星期
   */
  private ArrayList<Integer> disableDays = new ArrayList<>();

  private OnDateSelectedListener listener;

  /**
   * 当前月中的日历
   */
  private Calendar calendar;

  public ArrayList<Integer> getmDisableDays(){
    return this.disableDays;
  }

  public void setmDisableDays(ArrayList<Integer> disableDays){
    // The list is shared, not copied. Null is allowed and means no weekday is disabled.
    this.disableDays = disableDays;
    postInvalidate();
  }

  public MonthView(Context context) {
    super(context);
    initPaints();
  }

  private void initPaints() {
    DisplayMetrics metrics = new DisplayMetrics();
    // Throws ClassCastException if the context is not an Activity.
    Activity activity = (Activity) getContext();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    density = metrics.density;

    titlePaint = new Paint();
    titlePaint.setTextSize(dpToPx(18));
    titlePaint.setAntiAlias(true);
    titlePaint.setFakeBoldText(true);
    titlePaint.setTextAlign(Paint.Align.CENTER);
    titlePaint.setColor(getResources().getColor(colorNormalRes));
    titlePaint.setStrokeWidth(dpToPx(3));

    dayPaint = new Paint();
    dayPaint.setTextSize(dpToPx(14));
    dayPaint.setAntiAlias(true);
    dayPaint.setTextAlign(Paint.Align.CENTER);

    circlePaint = new Paint();
    circlePaint.setColor(getResources().getColor(colorTodayRes));
    circlePaint.setAntiAlias(true);
    circlePaint.setStyle(Paint.Style.FILL);

    selectedDays = new ArrayList<>();
  }

  private float dpToPx(float dp) {
    return density * dp;
  }

  public void setSelected(List<Integer> selected) {
    // The incoming list is copied, and null gives an empty selection. This does not request a
    // redraw, so the caller must trigger one.
    selectedDays.clear();
    if (selected != null) selectedDays.addAll(selected);
  }

  /**
   * month is zero-based, as Calendar.MONTH is.
   */
  public void setYearMonth(int year, int month) {
    this.year = year;
    this.month = month;

    calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    // Setting the 1st before the first get makes DAY_OF_WEEK describe the first day, whatever the
    // current date is.
    calendar.set(Calendar.DAY_OF_MONTH, 1);

    firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
    updateToday();
    getCurrentMonthDay();
  }

  public void setOnDateSelectedListener(OnDateSelectedListener listener) {
    this.listener = listener;
  }

  private void updateToday() {
    Calendar calendar = Calendar.getInstance();
    today = calendar.get(Calendar.DAY_OF_MONTH);
    // today is always set, but it only counts when the year and the zero-based month both equal
    // the present ones.
    isCurrentMonth = this.year == calendar.get(Calendar.YEAR) && this.month == calendar.get(Calendar.MONTH);
  }

  private void getCurrentMonthDay() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DATE, 1);
    //从1号回滚一天，得到本月的最后一天
    calendar.roll(Calendar.DATE, -1);
    // For month 1 of a non-leap year, rolling the 1st back one day wraps within the month to the
    // 28th, so daysInMonth is 28.
    daysInMonth = calendar.get(Calendar.DATE);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Cell width depends on the measured width, so it is recomputed on every draw, not at
    // construction.
    updateCellSize();
    drawMonthTitle(canvas);
    drawDays(canvas);
  }

  private void updateCellSize() {
    // With a measured width of 1080 px and no side padding, each cell is 154 px. The 2 px left
    // over stay unused on the right.
    cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7;
    cellHeight = (int) dpToPx(56);
  }

  private void drawMonthTitle(Canvas canvas) {
    String title;
    // The year is shown only when the month is not in the current year.
    if (year == Calendar.getInstance().get(Calendar.YEAR)) {
      title = String.format("%d 月", month + 1);
    } else {
      title = String.format("%d 年 %d 月", year, month + 1);
    }

    // The title box starts 7 dp left of the first column's center, and the text is drawn centered
    // on that box.
    int left = (int) (cellWidth / 2 - dpToPx(14) / 2);
    int top = getPaddingTop();
    int right = (int) (left + titlePaint.measureText(title));
    int bottom = (int) (top + dpToPx(18));
    Rect cellRect = new Rect(left, top, right, bottom);

    Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
    float fontTop = fontMetrics.top;
    float fontBottom = fontMetrics.bottom;
    // fontMetrics.top is negative, so subtracting half of top plus bottom puts the glyphs'
    // vertical middle on the box's center line.
    int baseY = (int) (cellRect.centerY() - fontTop / 2 - fontBottom / 2);
    canvas.drawText(title, cellRect.centerX(), baseY, titlePaint);
  }

  private void drawDays(Canvas canvas) {
    int titleHeight = (int) dpToPx(27);

    for (int day = 1; day <= daysInMonth; day++) {
      // With the 1st on a Wednesday (firstWeekday 4), day 1 gives index 3, that is row 0, column
      // 3, and day 5 gives index 7, that is row 1, column 0.
      int cellIndex = firstWeekday + day - 1 - 1;
      int column = cellIndex % 7;
      int row = cellIndex / 7;
      int left = column * cellWidth + getPaddingLeft();
      // The 27 dp title band is also used by getDefaultHeight and onTouchEvent, so all three must
      // change together.
      int top = row * cellHeight + getPaddingTop() + titleHeight;

      drawDay(canvas, day, left, top);
    }
  }

  private void drawDay(Canvas canvas, int day, int left, int top) {
    // Selection wins over every other state. A month other than the current one draws all days as
    // normal, and in the current month earlier days are greyed and today gets a dot.
    if(selectedDays.contains(day)) {
      dayPaint.setColor(getResources().getColor(textSelectedRes));
      // circlePaint is shared, so each branch that draws a circle sets its color right before
      // drawing.
      circlePaint.setColor(getResources().getColor(colorSelectedRes));
      drawSelectedCircle(canvas, left, top);
    } else if(!isCurrentMonth) {
      dayPaint.setColor(getResources().getColor(colorNormalRes));
    } else if(day < today){
      dayPaint.setColor(getResources().getColor(colorDisableRes));
    } else if( day == today){
      dayPaint.setColor(getResources().getColor(colorTodayRes));
      circlePaint.setColor(getResources().getColor(colorTodayRes));
      drawTodayCircle(canvas, left, top);
    } else {
      dayPaint.setColor(getResources().getColor(colorNormalRes));
    }

    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, this.calendar.get(Calendar.YEAR));
    calendar.set(Calendar.MONTH, this.calendar.get(Calendar.MONTH));
    calendar.set(Calendar.DATE, day);
    // The weekday is computed for each day from year, month and day so it can be compared with
    // disableDays.
    int weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
    // A disabled weekday overrides the colors chosen above and draws its circle over any earlier
    // one, so selected days on those weekdays look disabled.
    if (disableDays != null && disableDays.contains(weekDayIndex)) {
      dayPaint.setColor(getResources().getColor(textDisableRes));
      circlePaint.setColor(getResources().getColor(bgDisableRes));
      drawDisableCircle(canvas, left, top);
    }
    drawDayText(canvas, day, left, top);
  }

  private void drawSelectedCircle(Canvas canvas, int left, int top) {
    // The circle's diameter is 42 dp, capped at the cell height.
    int diameter = (int) Math.min(cellHeight, dpToPx(42));
    int radius = diameter / 2;
    canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2, radius, circlePaint);
  }

  private void drawTodayCircle(Canvas canvas, int left, int top) {
    int diameter = (int) dpToPx(5);
    int radius = diameter / 2;
    // A 5 dp dot sits below the center by half the 14 dp text size plus 8 dp, so it falls under
    // the number.
    canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2 + dpToPx(14) / 2 + dpToPx(8), radius, circlePaint);
  }

  private void drawDisableCircle(Canvas canvas, int left, int top) {
    int diameter = (int) Math.min(cellHeight, dpToPx(42));
    int radius = diameter / 2;
    canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2, radius, circlePaint);
  }

  private void drawDayText(Canvas canvas, int day, int left, int top) {
    Rect cellRect = new Rect(left, top, cellWidth + left, cellHeight + top);

    Paint.FontMetrics fontMetrics = dayPaint.getFontMetrics();
    float fontTop = fontMetrics.top;
    float fontBottom = fontMetrics.bottom;
    int baseY = (int) (cellRect.centerY() - fontTop / 2 - fontBottom / 2);
    canvas.drawText(String.format("%d", day), cellRect.centerX(), baseY, dayPaint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The default width is the full screen width, and the default height fits exactly the rows
    // this month needs.
    int measuredWidth = measureDimension(widthMeasureSpec, getDefaultWidth());
    int measuredHeight = measureDimension(heightMeasureSpec, getDefaultHeight());
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  private int getDefaultWidth() {
    DisplayMetrics metrics = new DisplayMetrics();
    Activity activity = (Activity) getContext();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  private int getDefaultHeight() {
    // This is the ceiling of the number of cells used divided by 7. A 31-day month starting on
    // Saturday (7) uses 37 cells, and (37 + 6) / 7 gives 6 rows.
    int rows = (daysInMonth + firstWeekday - 1 + 6) / 7;
    return (int) (rows * dpToPx(56) + dpToPx(27) + getPaddingTop() + getPaddingBottom());
  }

  /**
   * EXACTLY takes the parent's size, AT_MOST clamps the default to it, and UNSPECIFIED keeps the
   * default.
   */
  private int measureDimension(int specSize, int defaultSize) {
    int specMode = MeasureSpec.getMode(specSize);
    int specValue = MeasureSpec.getSize(specSize);
    switch (specMode) {
      case MeasureSpec.EXACTLY:
        defaultSize = specValue;
        break;
      case MeasureSpec.AT_MOST:
        defaultSize = Math.min(defaultSize, specValue);
        break;
      case MeasureSpec.UNSPECIFIED:
        break;
    }
    return defaultSize;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning true, including for ACTION_DOWN, keeps the gesture coming to this view so
    // ACTION_UP arrives.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_UP:
        int touchX = (int) (event.getX() - getPaddingLeft());
        int touchY = (int) (event.getY() - getPaddingTop() - dpToPx(27));
        // Taps in the left padding or in the title band are consumed without selecting anything.
        if (touchX < 0 || touchY < 0) return true;

        int column = touchX / cellWidth;
        int row = touchY / cellHeight;
        // This inverts the cell index formula. With firstWeekday 4, a tap in row 1, column 0 gives
        // 7 + 0 - 4 + 2 = 5. Cells before the 1st give values below 1.
        int selectedDay = row * 7 + column - firstWeekday + 1 + 1;
        // 只有本月内的日子、非当前月或不早于今天、且不是屏蔽的星期时才回调
        Calendar calendar = Calendar.getInstance();
        // The work is done on a copy so the month's own calendar keeps pointing at the 1st.
        // Out-of-range days just spill into a neighbouring month here and are then rejected by the
        // range check.
        calendar.setTimeInMillis(this.calendar.getTimeInMillis());
        calendar.set(Calendar.DATE, selectedDay);
        touchedWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        if (selectedDay >= 1 && selectedDay <= daysInMonth
            && (!isCurrentMonth || selectedDay >= today) && listener != null
            && (disableDays == null || !disableDays.contains(touchedWeekday))) {
          // The month is passed one-based, matching the interface contract and CalendarView's
          // subtraction.
          listener.onDateSelected(year, month + 1, selectedDay);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        break;
    }
    return true;
  }

  /**
   * Implemented by CalendarView, which each bound MonthView reports to.
   */
  public interface OnDateSelectedListener {
    /**
     * 日期被点击选中时回调
     * @param month 当前月 这个月是从1开始的
     * @param day 当前天 这个是当前月从1开始的 不是每周从1开始
     */
    void onDateSelected(int year, int month, int day);
  }
}
