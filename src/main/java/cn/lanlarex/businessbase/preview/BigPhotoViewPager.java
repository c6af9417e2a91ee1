/*
 * Wraps ViewPager's two touch entry points so that an IllegalArgumentException thrown inside them
 * is caught instead of reaching the app.
 */
package cn.lanlarex.businessbase.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a pinch that ends with a pointer the pager no longer tracks
 * throws IllegalArgumentException inside ViewPager, which is dropped here.
 */
public class BigPhotoViewPager extends ViewPager {

    public BigPhotoViewPager(Context context) {
        super(context);
    }

    public BigPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the child page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Reports the event as unhandled; the pager's state for this gesture stays as it was
            // when the exception was thrown.
            return false;
        }
    }
}
