/*
 * Draws an inflated text_color_span layout holding the given text as an inline image within the
 * text. getDrawable measures and lays out the container at its natural size, then snapshots it
 * through the drawing cache into a BitmapDrawable. SpanClickMovementMethod drives performClick and
 * setHighlighted, which forward to the click listener and toggle the selected state of the inner
 * TextView.
 */
package com.brarevio.orderbase.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarevio.orderbase.R;

public class ViewDrawableSpan extends DynamicDrawableSpan {
    private Context context;
    private Resources resources;

    /**
     * UNSPECIFIED with size 0 lets the container take whatever size its content asks for.
     */
    private final static int MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    private FrameLayout container;
    private TextView textView;
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ViewDrawableSpan(Context context, String text) {
        initSpan(context, text);
    }

    private void initSpan(Context ctx, String text) {
        context = ctx;
        resources = context.getResources();
        // Inflated with no parent, so the root's XML layout params are not applied; its size comes
        // only from the measure in getDrawable.
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.text_color_span, null);
        textView = (TextView) container.findViewById(R.id.span_text);
        textView.setText(text);
    }

    @Override
    public Drawable getDrawable() {
        // Both measure and layout are needed before the drawing cache has a non-zero size to
        // capture.
        container.measure(MEASURE_SPEC, MEASURE_SPEC);
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache(true);
        Bitmap bitmap = container.getDrawingCache();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // The bounds equal the bitmap size, which gives the span its width and height in the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void performClick(TextView widget) {
        // With no listener set, the click is ignored.
        if (null != clickListener) {
            clickListener.onClick(widget);
        }
    }

    public void setHighlighted(boolean highlighted) {
        // Set to true on ACTION_DOWN and back to false after the click on ACTION_UP.
        textView.setSelected(highlighted);
    }
}
