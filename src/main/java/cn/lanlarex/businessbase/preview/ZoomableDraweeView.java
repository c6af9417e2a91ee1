/*
 * Keeps zoom and pan in one Matrix applied at draw time, and keeps the dismiss drag in separate
 * offsets drawn outside that Matrix, so the two never mix. Touch events feed a scale detector and
 * a gesture detector, whose callbacks change the scale, the matrix and the drag state.
 * onTouchEvent then ends a drag on release and tells the parent whether it may take the gesture.
 */
package cn.lanlarex.businessbase.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view that zooms with a pinch or a double tap and pans when zoomed. Unzoomed, a vertical
 * drag moves the photo and fades the background through OnDismissListener; released beyond a
 * quarter of the height it asks to be dismissed, otherwise it springs back.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    public interface OnDismissListener {
        /** alpha of the background from 255 (opaque) down to 0 */
        void onAlphaChange(float progress);

        /** translation of the drag and the scale (1 down to 0.5) the photo is shown at */
        void onDismiss(float translateX, float translateY, float progress);
    }

    private static final float MAX_SCALE = 3f;

    private final Matrix transform = new Matrix();
    private float scale = 1f;
    private float dragX;
    private float dragY;
    /**
     * Set once a drag starts and kept until release, so a drag that turns sideways keeps moving
     * the photo.
     */
    private boolean dragging;
    private boolean simpleTouchHandling;
    private OnDismissListener dismissListener;
    private GestureDetector.SimpleOnGestureListener tapListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector keep tracking the gesture through to
                // scrolls and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Waits out the double-tap window, so a double tap does not also fire the tap
                // listener's single tap.
                return tapListener != null && tapListener.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) tapListener.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the last position minus the new one, so they are
                    // negated to follow the finger.
                    transform.postTranslate(-distanceX, -distanceY);
                    invalidate();
                } else if (dismissListener != null && (dragging || Math.abs(distanceY) > Math.abs(distanceX))) {
                    dragging = true;
                    dragX -= distanceX;
                    dragY -= distanceY;
                    dismissListener.onAlphaChange(255 * (1 - dragProgress()));
                    invalidate();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private float dragProgress() {
        // Fraction of the view's height that has been dragged, capped at 1; a view not yet laid
        // out reports 0 rather than dividing by zero.
        return getHeight() == 0 ? 0 : Math.min(1f, Math.abs(dragY) / getHeight());
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, target));
        // Scales by the ratio to the current zoom about the focus point: at scale 2, a pinch
        // factor of 2 asks for 4, which is clamped to 3, so the matrix scales by 1.5.
        transform.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        if (scale == 1f) {
            // Back at scale 1, any leftover pan is dropped so the photo sits exactly where it
            // started.
            transform.reset();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (dismissListener != null && dragProgress() > 0.25f) {
                // A drag of 0.4 of the height passes 1 - 0.2 = 0.8.
                dismissListener.onDismiss(dragX, dragY, 1 - dragProgress() / 2);
            } else if (dismissListener != null) {
                dismissListener.onAlphaChange(255);
            }
            dragX = 0;
            dragY = 0;
            invalidate();
        }
        if (getParent() != null) {
            // While the photo is zoomed or being dragged, a parent such as a pager is kept from
            // taking the gesture for itself.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || dragging);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        // The drag offset is applied before the matrix, so it moves the photo in screen pixels
        // whatever the zoom.
        canvas.translate(dragX, dragY);
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /**
     * The shown image's rectangle in this view's coordinates, zoom included.
     */
    public void getImageBounds(RectF outBounds) {
        if (getHierarchy() != null) {
            getHierarchy().getActualImageBounds(outBounds);
        }
        if (outBounds.isEmpty()) {
            outBounds.set(0, 0, getWidth(), getHeight());
        }
        // Applies the zoom and pan, but not the dismiss drag offset.
        transform.mapRect(outBounds);
    }

    public void setExperimentalSimpleTouchHandlingEnabled(boolean enabled) {
        simpleTouchHandling = enabled;
    }

    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
    }
}
