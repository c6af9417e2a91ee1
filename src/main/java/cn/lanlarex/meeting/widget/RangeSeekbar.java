/*
 * Draws a track of five equal steps with two round cursors and turns touches into step changes.
 * The selections live in leftSelection and rightSelection, kept so that left < right. The setters
 * clamp into that order, onDraw maps steps to pixels through stepX, and onTouchEvent picks a
 * cursor on ACTION_DOWN. It then moves that cursor on every later event of the gesture and tells
 * the listener.
 */
package cn.lanlarex.meeting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two cursors on a bar of steps 0 to 5. A touch moves the nearer cursor to the nearest step; the
 * left cursor always stays below the right one. The listener gets the step and its text, step*5.
 */
public class RangeSeekbar extends View {

    private static final int MAX_STEP = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftSelection = 0;
    private int rightSelection = MAX_STEP;
    /**
     * Set only on ACTION_DOWN and kept for the rest of the gesture, so a drag keeps moving the
     * cursor it first picked even after it passes close to the other one.
     */
    private boolean movingLeft;
    private OnCursorChangeListener listener;

    public RangeSeekbar(Context context) {
        super(context);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftSelection(int step) {
        // Clamps into [0, rightSelection - 1]: with right at 3, setLeftSelection(7) gives min(7,
        // 2) = 2. The listener is not called.
        leftSelection = Math.max(0, Math.min(step, rightSelection - 1));
        invalidate();
    }

    public void setRightSelection(int step) {
        // Clamps against the current left, so the order of the two setter calls matters: with left
        // at 2, setRightSelection(1) gives max(1, 3) = 3.
        rightSelection = Math.min(MAX_STEP, Math.max(step, leftSelection + 1));
        invalidate();
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp in pixels; resolveSize lets an exact spec, or an at-most spec smaller than this,
        // win.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float stepWidth() {
        // Zero or less before layout or when padding fills the width; onTouchEvent returns false
        // in that case rather than divide by it.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MAX_STEP;
    }

    private float stepX(int step) {
        return getPaddingLeft() + step * stepWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(stepX(0), y, stepX(MAX_STEP), y, paint);
        paint.setColor(Color.rgb(0x2b, 0x9a, 0xf3));
        canvas.drawLine(stepX(leftSelection), y, stepX(rightSelection), y, paint);
        canvas.drawCircle(stepX(leftSelection), y, radius, paint);
        canvas.drawCircle(stepX(rightSelection), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || stepWidth() <= 0) {
            return false;
        }
        // Rounds to the nearest step: with width 500, no padding and stepWidth 100, x = 260 gives
        // 2.6, which rounds to step 3.
        int step = Math.round((event.getX() - getPaddingLeft()) / stepWidth());
        step = Math.max(0, Math.min(MAX_STEP, step));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer cursor is moved; on a tie the one on the side of the touch.
            float toLeft = Math.abs(event.getX() - stepX(leftSelection));
            float toRight = Math.abs(event.getX() - stepX(rightSelection));
            // Example tie: left at step 1 (x 100), right at step 3 (x 300), touch at 200. Both
            // distances are 100 and 200 is not below 100, so the right cursor moves.
            movingLeft = toLeft < toRight || (toLeft == toRight && event.getX() < stepX(leftSelection));
        }
        // A step equal to the moving cursor's own, or one reaching the other cursor, is ignored,
        // so the listener fires only on a real change. MOVE and UP events take this same path.
        if (movingLeft && step < rightSelection && step != leftSelection) {
            leftSelection = step;
            invalidate();
            if (listener != null) {
                listener.onLeftCursorChanged(step, String.valueOf(step * 5));
            }
        } else if (!movingLeft && step > leftSelection && step != rightSelection) {
            rightSelection = step;
            invalidate();
            if (listener != null) {
                listener.onRightCursorChanged(step, String.valueOf(step * 5));
            }
        }
        // Returning true even when nothing moved keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int minValue, String minText);

        void onRightCursorChanged(int maxValue, String maxText);
    }
}
