/*
 * Draws its own text through a StaticLayout followed by a row of bitmaps placed after the text,
 * instead of using TextView's normal drawing. onMeasure sizes the view from the single-line text
 * width plus the icon widths, then builds the layout for that width and cuts it to maxLines with
 * an ellipsis. onDraw reuses that layout, so drawing depends on a measure pass having run first.
 * Icons are kept in insertion order, which is their left-to-right order, and their vertical
 * placement follows the icon gravity.
 */
package com.brarevio.loginpersonal.ui.personal.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanlarex.www.utils.DensityUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class IconTextView extends TextView {
    /**
     * Entries with a null bitmap are skipped wherever icons are measured or drawn.
     */
    private LinkedHashMap<Integer, Bitmap> icons = new LinkedHashMap<Integer, Bitmap>();
    private int iconPadding;
    private IconGravity iconGravity;
    private Paint iconPaint;
    private StaticLayout textLayout;
    /**
     * Mirrors the value passed to setMaxLines because measuring needs it; zero means no line
     * limit.
     */
    private int maxLines;

    public void setIconGravity(IconGravity iconGravity) {
        this.iconGravity = iconGravity;
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.maxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public void setIconPadding(float iconPadding) {
        // Stored in pixels, converted from the dp value given.
        this.iconPadding = DensityUtils.dp2px(getContext(), iconPadding);
    }

    private int getIconWidth() {
        int width = 0;
        Iterator iterator = icons.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            Bitmap icon = icons.get(key);
            if (icon == null)
                continue;
            // Each icon adds its width plus one padding, matching the padding that drawIcons puts
            // before every icon: two 40 px icons with 8 px padding give 96.
            width += icon.getWidth() + iconPadding;
        }
        return width;
    }

    private int getIconHeight() {
        int height = 0;
        Iterator iterator = icons.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            Bitmap icon = icons.get(key);
            if (icon == null)
                continue;
            // Keeps the tallest icon's height, or zero when there are no icons.
            height = Math.max(icon.getHeight(), height);
        }
        return height;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure runs first, and its result is then replaced by this view's own
        // width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, width);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        TextPaint textPaint = getPaint();
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // This is the width needed for the whole text on one line beside all icons, plus
        // horizontal padding. AT_MOST caps it at the given size, EXACTLY keeps the given size, and
        // UNSPECIFIED uses it as is.
        int measureSize = (int) (textPaint.measureText(getText().toString())
                + getIconWidth() + getPaddingLeft() + getPaddingRight());
        if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(measureSize, size);
        } else if (mode != MeasureSpec.EXACTLY) {
            size = measureSize;
        }
        return size;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int measureHeight(int measureSpec, int width) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int measureSize = measureTextHeight(width);
        if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(measureSize, size);
        } else if (mode != MeasureSpec.EXACTLY) {
            size = measureSize;
        }
        return size;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int measureTextHeight(int width) {
        String text = getText().toString();
        // The layout is never wider than the text itself, so short text gets a tight layout, and
        // icons drawn from its right edge sit right after it.
        textLayout = new StaticLayout(text, getPaint(),
                (int) Math.min(width - getIconWidth() - getPaddingLeft() - getPaddingRight(),
                        getPaint().measureText(text)), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        if (maxLines > 0 && maxLines < textLayout.getLineCount()) {
            // The text is cut at the start of line maxLines, keeping the first maxLines lines. It
            // is then ellipsized to one pixel less than its own width, so its end is always
            // replaced by an ellipsis before the layout is rebuilt.
            final String s = text.substring(0, textLayout.getLineStart(maxLines));
            text = (String) TextUtils.ellipsize(s, getPaint(),
                    getPaint().measureText(s) - 1, TextUtils.TruncateAt.END);
            textLayout = new StaticLayout(text, getPaint(),
                    (int) Math.min(width - getIconWidth() - getPaddingLeft() - getPaddingRight(),
                            getPaint().measureText(text)), Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        }
        // The taller of the text layout and the tallest icon gives the height.
        return Math.max(getIconHeight(), textLayout.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView's own text drawing never runs; the text comes
        // only from textLayout.
        drawText(canvas);
        drawIcons(canvas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(getText().toString()))
            return;

        // Saving and restoring keeps the vertical offset from affecting the icons drawn next.
        canvas.save();
        canvas.translate(0, getTextY());
        textLayout.draw(canvas);
        canvas.restore();
    }

    private float getTextY() {
        int height = getMeasuredHeight();
        // When the tallest icon set the measured height, the text is centered vertically inside
        // the padding; otherwise it starts at the top padding.
        if (height == getIconHeight()) {
            return (height - textLayout.getHeight() - getPaddingBottom() - getPaddingTop()) / 2
                    + getPaddingTop();
        } else {
            return getPaddingTop();
        }
    }

    private void drawIcons(Canvas canvas) {
        // Icons start at the layout's right edge, offset by the left padding.
        int left = textLayout.getWidth() + getPaddingLeft();
        Iterator iterator = icons.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            Bitmap icon = icons.get(key);
            if (icon == null)
                continue;
            left += iconPadding;
            canvas.drawBitmap(icon, left, getIconTop(icon), iconPaint);
            left += icon.getWidth();
        }
    }

    private int getIconTop(Bitmap icon) {
        int height = getMeasuredHeight();
        switch (iconGravity) {
            case TOP:
                return getPaddingTop();
            case CENTER:
                // Centers the icon in the space between the top and bottom padding.
                return (height - icon.getHeight() - getPaddingTop() - getPaddingBottom()) / 2
                        + getPaddingTop();
            case BOTTOM:
                return height - icon.getHeight() - getPaddingBottom();
            default:
                return getPaddingTop();
        }
    }

    public enum IconGravity {
        TOP, CENTER, BOTTOM
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected IconTextView() {
        super(null);
    }

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
