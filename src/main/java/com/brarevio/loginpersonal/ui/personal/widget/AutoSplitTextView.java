/*
 * Inserts explicit line breaks into its own text so that each line fits the content width,
 * measuring character by character with the view's paint. The wrapping runs inside onMeasure only
 * when both dimensions are EXACTLY and the view already has a nonzero size from an earlier layout,
 * so the first pass measures normally. The rewritten text then replaces the current text through
 * setText.
 */
package com.brarevio.loginpersonal.ui.personal.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {

    /**
     * True by default; when false, onMeasure leaves the text untouched.
     */
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY
                && heightMode == MeasureSpec.EXACTLY
                && getWidth() > 0
                && getHeight() > 0
                && autoSplitEnabled) {
            String newText = wrapTextToWidth(this);

            // Empty text comes back empty from wrapping, so no setText happens for it.
            if (!TextUtils.isEmpty(newText)) {
                setText(newText);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 插入换行
     */
    private String wrapTextToWidth(final TextView textView) {
        String textString = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        // Lines are compared against the width left after horizontal padding, not the full view
        // width.
        float viewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();


        // 替换\r
        String cleanedText = textString.replaceAll("\r", "");

        //按照行分割
        String[] orignalLines = cleanedText.split("\n");

        StringBuilder newTextBuilder = new StringBuilder();
        //遍历每一行的字
        for (String line : orignalLines) {
            float textLineWidth = textPaint.measureText(line);
            if (textLineWidth <= viewWidth) {
                newTextBuilder.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i != line.length(); ++i) {
                    char charAt = line.charAt(i);
                    // A character that starts a line is kept even if it alone is wider than the view.
                    boolean lineEmpty = lineWidth == 0;
                    lineWidth += textPaint
                            .measureText(String.valueOf(charAt));
                    if (lineWidth <= viewWidth || lineEmpty) {
                        newTextBuilder.append(charAt);
                    } else {
                        newTextBuilder.append("\n");
                        lineWidth = 0;
                        // Stepping back makes the loop revisit the character that overflowed, so
                        // it becomes the first character of the new line. Example: with width 100
                        // and characters 30 wide, a, b and c total 90, d reaches 120, so a newline
                        // is added and d starts the next line.
                        --i;
                    }
                }
            }
            //每一行换行
            newTextBuilder.append("\n");
        }

        // Every source line got a trailing newline above, and the last one is dropped unless the
        // original text ended with one. Because split drops trailing empty pieces, text ending in
        // several newlines keeps just one.
        if (!textString.endsWith("\n")) {
            newTextBuilder.deleteCharAt(newTextBuilder.length() - 1);
        }
        return newTextBuilder.toString();


    }
}
