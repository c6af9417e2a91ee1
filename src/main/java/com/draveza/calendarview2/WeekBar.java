/*
 * Draws a row of seven weekday labels, each centred in a column one seventh of the padded width,
 * in the same column order as the MonthView grid. onMeasure chooses a size from the screen width
 * and a 12dp default height, and onDraw recomputes cell sizes from the measured size before
 * drawing each label.
 */
package com.draveza.calendarview2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class WeekBar extends View {



    private static final int textColor = Color.parseColor("#666666");
    /**
     * One label per column; the array length sets the column count.
     */
    private static final String[] weekDayLabels = new String[] { "日", "一", "二", "三", "四", "五", "六" };

    private Paint textPaint;



    private int cellWidth;
    private int cellHeight;

    private float density;

    public WeekBar(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dpToPx(float dp) {
        return dp * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        measureCells();
        drawLabels(canvas);

    }


    private void measureCells() {
        cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / weekDayLabels.length;
        // Cells take the whole padded height, so labels centre vertically in whatever height the
        // parent grants.
        cellHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void drawLabels(Canvas canvas) {

        int top = getPaddingTop();
        for (int i = 0; i < weekDayLabels.length; i++) {
            drawLabel(canvas, i, i * cellWidth + getPaddingLeft(), top);
        }
    }



    private void drawLabel(Canvas canvas, int position, int left, int top) {

        Rect bounds = new Rect(left, top, left + cellWidth, top + cellHeight);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Subtracting the mean of the negative font top and positive bottom centres the text
        // vertically in the cell.
        int offset = (int) (bounds.centerY() - metrics.top/2 - metrics.bottom/2);

        canvas.drawText(weekDayLabels[position], bounds.centerX(), offset, textPaint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureSize(widthMeasureSpec, getDefaultWidth());
        int heightSize = measureSize(heightMeasureSpec, getDefaultHeight());

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Default width is the screen width, read through the Activity window manager; the context
     * must be an Activity.
     */
    private int getDefaultWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Used when the parent does not give an exact height.
     */
    private int getDefaultHeight() {
        return (int) (dpToPx(12) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST caps the default by it, UNSPECIFIED keeps the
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


}
