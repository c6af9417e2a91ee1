/*
 * Sends touches on a TextView to the ViewDrawableSpan under the finger. Each DOWN or UP point is
 * converted into a character offset, and the first span at that offset is highlighted on DOWN,
 * then clicked and unhighlighted on UP. getInstance hands out one shared, lazily created instance.
 */
package com.brarevio.orderbase.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanClickMovementMethod extends ScrollingMovementMethod {

    private static SpanClickMovementMethod instance = null;

    public static SpanClickMovementMethod getInstance() {
        if (null == instance) {
            instance = new SpanClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll; for example, a touch at x 50 with a left padding of 10 and scrollX 0 gives
            // 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ViewDrawableSpan[] links = buffer.getSpans(off, off, ViewDrawableSpan.class);
            // getOffsetForHorizontal snaps to the nearest offset, so the width check keeps a tap
            // beyond the end of a line from hitting a span that ends there.
            if (links.length != 0 && x <= layout.getLineWidth(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].performClick(widget);
                    links[0].setHighlighted(false);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    links[0].setHighlighted(true);
                }
                // The touch is consumed only when it lands on a span; misses and all other actions
                // return false.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }
}
