/*
 * Draws the seven weekday names, Sunday first, in equal-width cells across the view, so they line
 * up with MonthView's columns. Cell size is recomputed from the measured size on each draw. The
 * default size is the screen width by the text size plus vertical padding, and the parent's
 * measure spec can override either.
 */
package com.draveza.calendarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class WeekBar extends View {

  /**
   * Index i holds the weekday whose Calendar.DAY_OF_WEEK is i + 1, the same column order MonthView
   * uses.
   */
  private static final String[] weekDayLabels = { "日","一", "二", "三","四", "五", "六"};
  private static final int textColor = Color.parseColor("#999999");

  private Paint textPaint;

  private int cellWidth;
  private int cellHeight;
  private float density;

  public WeekBar(Context context) {
    super(context);
    initPaint();
  }

  private void initPaint() {
    DisplayMetrics metrics = new DisplayMetrics();
    // Throws ClassCastException if the context is not an Activity.
    Activity activity = (Activity)getContext();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    density = metrics.density;

    textPaint = new Paint();
    textPaint.setTextSize(dpToPx(14));
    textPaint.setAntiAlias(true);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(textColor);
  }

  private float dpToPx(float dp) {
    return density * dp;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Cells are sized from the measured size, so they only exist once layout has run.
    measureCells();
    drawLabels(canvas);
  }

  private void measureCells() {
    cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / weekDayLabels.length;
    // The height between the paddings, so each label is centered in the padded area.
    cellHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
  }

  private void drawLabels(Canvas canvas) {
    int top = getPaddingTop();

    for(int index = 0; index < weekDayLabels.length; index++) {
      int left = index * cellWidth + getPaddingLeft();
      drawLabel(canvas, index, left, top);
    }
  }

  private void drawLabel(Canvas canvas, int labelIndex, int left, int top) {
    Rect cellRect = new Rect(left, top, cellWidth + left, cellHeight + top);

    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float fontTop = fontMetrics.top;
    float fontBottom = fontMetrics.bottom;
    // Subtracting half of the font's top plus bottom, where top is negative, centers the glyphs on
    // the cell's center line.
    int baseY = (int) (cellRect.centerY() - fontTop / 2 - fontBottom / 2);
    canvas.drawText(weekDayLabels[labelIndex], cellRect.centerX(), baseY, textPaint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = measureDimension(widthMeasureSpec, getDefaultWidth());
    int measuredHeight = measureDimension(heightMeasureSpec, getDefaultHeight());
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  private int getDefaultWidth() {
    DisplayMetrics metrics = new DisplayMetrics();
    Activity activity = (Activity)getContext();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  private int getDefaultHeight() {
    // The height is the 14 dp text size plus padding. With the 18 dp padding CalendarView sets on
    // each side, the default is 50 dp.
    return  (int) (dpToPx(14) + getPaddingTop() + getPaddingBottom());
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

}
