/*
 * A FrameLayout that hosts one HoverView as a bottom panel the user can drag between the FILL,
 * HOVER and CLOSE positions. It places the panel at CLOSE on first measure. Touches on the panel's
 * first child, or an upward move of over 30 px while in HOVER, go to a ViewDragHelper, and
 * onTouchEvent resizes the panel so it follows the finger but never rises above FILL. On release
 * the panel snaps to the nearer state, and setState slides or jumps there and notifies the
 * listener.
 */
package cn.lanlarex.map.hover;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HoverViewContainer extends FrameLayout {
    private final String tag = getClass().getSimpleName();

    private Context context;

    /**
     * First HoverView child found after inflation, or the placeholder when there is none.
     */
    private HoverView hoverView;

    private ViewDragHelper dragHelper;

    private OnStateChangedListener stateListener;

    public interface OnStateChangedListener {
        void onStateChanged(HoverState state);
    }

    private DragCallback dragCallback = new DragCallback();

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == hoverView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Any positive value lets the helper treat the panel as vertically draggable when
            // checking touch slop.
            return 1;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (child == hoverView) {
                // Only an upper limit: the panel cannot rise above FILL but has no lower bound.
                return Math.max(top, HoverState.FILL.getTop(hoverView));
            }
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // When dragging or settling ends, the layout is rewritten to match where the helper
            // left the view. Example: container 1000 px with top 600 gives bottom gravity and
            // height 400.
            if (state == ViewDragHelper.STATE_IDLE) {

                LayoutParams params = (LayoutParams) hoverView.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                params.height = getMeasuredHeight() - hoverView.getTop();
                hoverView.setLayoutParams(params);

                ViewCompat.postInvalidateOnAnimation(hoverView);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == hoverView) {
                int top = releasedChild.getTop();
                snapBetween(HoverState.FILL, HoverState.HOVER, top);
                snapBetween(HoverState.HOVER, HoverState.CLOSE, top);
            }
        }

        private void snapBetween(HoverState o, HoverState n, int top) {
            int oT = getStateTop(o);
            int nT = getStateTop(n);
            if (top >= oT && top <= nT) {
                int middle = (oT + nT) / 2;
                setState(top >= middle ? n : o);
            }
        }
    }

    int getStateTop(HoverState state) {
        return state.getTop(hoverView);
    }

    public HoverViewContainer(Context context) {
        super(context);
        init(context);
    }

    public HoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HoverViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sensitivity 1.0 keeps the default touch slop. placeholder is a static field, so each
     * container created replaces the shared instance.
     */
    private void init(Context context) {
        setContext(context);
        dragHelper = ViewDragHelper.create(this, 1.f, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        // 布局中没有 HoverView 时使用的占位 View
        placeholder = new HoverView(context);
        placeholder.setLayoutParams(new LayoutParams(0, 0));
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stays 0 until the first non-zero measurement, so the panel is moved to CLOSE only once.
     */
    private int containerHeight = 0;

    private boolean touchIntercepted = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (containerHeight == 0) {
            containerHeight = getMeasuredHeight();
            applyHeight(containerHeight);
        }
    }


    /**
     * Puts the panel's top margin at the full height, just below the visible area, to match CLOSE.
     * It edits the params in place and relies on hoverView having been set in onFinishInflate.
     */
    private void applyHeight(int height) {
        state = HoverState.CLOSE;
        ViewGroup.LayoutParams params = hoverView.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(0, height, 0, 0);
        }
        params.height = height;
    }

    /**
     * The placeholder is added as a child only when no HoverView was found, so its getContainer()
     * then returns this container.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hoverView = findHoverView();
        if (hoverView == placeholder) {
            addView(placeholder);
        }
    }

    private HoverView findHoverView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HoverView) {
                return (HoverView) getChildAt(i);
            }
        }
        return placeholder;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
            // Offset of the finger from the panel top. Example: a touch at 650 on a panel whose
            // top is 600 gives 50, and onTouchEvent later keeps the top at touch minus 50.
            touchOffsetY = (int) (touchStartY - hoverView.getTop());
            return dragHelper.shouldInterceptTouchEvent(ev);

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            touchIntercepted = isTouchOnHover(ev) ||
                    (hoverView.getState() == HoverState.HOVER && touchStartY - ev.getY() > 30.f);
            if (touchIntercepted) {
                Log.d("test", "onInterceptTouchEvent move");
                return dragHelper.shouldInterceptTouchEvent(ev);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && touchIntercepted) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }
        // Reached by every other action or by an unmatched move, which clears the drag flag.
        touchIntercepted = false;
        return super.onInterceptTouchEvent(ev);
    }

    private float touchStartY;

    private int touchOffsetY;//touch事件距离hoverView顶部的 getY 差值

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchIntercepted) {
                Log.d("test", "onTouchEvent down");
                dragHelper.processTouchEvent(event);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final int touchY = (int) event.getY();
            Log.d("test", "onTouchEvent move : " + touchY);
            if (touchIntercepted) {

                // Example: container 1000 and offset 50 with the finger at 450 give top 400, so
                // the panel becomes 600 px high at the bottom; the max keeps it from rising above
                // FILL.
                int topOffset = Math.max(touchY - touchOffsetY, HoverState.FILL.getTop(hoverView));
                LayoutParams params = (LayoutParams) hoverView.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                params.height = getMeasuredHeight() - topOffset;
                hoverView.setLayoutParams(params);

                dragHelper.processTouchEvent(event);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && touchIntercepted) {
            // Forwarding the up event makes the helper call onViewReleased, which picks the snap
            // state.
            touchIntercepted = false;
            dragHelper.processTouchEvent(event);
            return true;
        }
        touchIntercepted = false;
        return super.onTouchEvent(event);
    }


    /**
     * The header is the panel's first child. Adding the panel's top converts its bounds to
     * container coordinates, and both edges count as inside.
     */
    private boolean isTouchOnHover(MotionEvent ev) {
        View header = (hoverView == null) ? null : hoverView.getChildAt(0);
        if (header == null) {
            return false;
        }
        final float y = ev.getY();
        Log.d("test", "top : " + (header.getTop() + hoverView.getTop()) +
                ", bottom : " + (header.getBottom() + hoverView.getTop()) + ", touchY : " + y);
        return header.getTop() + hoverView.getTop() <= y && header.getBottom() + hoverView.getTop() >= y;
    }

    /**
     * Gives the panel the full container height before animating it to y; the idle drag callback
     * trims the height once settling ends.
     */
    private void slideTo(int y) {
        LayoutParams params = (LayoutParams) hoverView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.height = getMeasuredHeight();
        hoverView.setLayoutParams(params);

        ViewCompat.postInvalidateOnAnimation(hoverView);

        dragHelper.smoothSlideViewTo(hoverView, 0, y);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Keeps requesting frames while the helper is settling. Passing true defers the idle callback
     * to a later frame.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Jumps without animation by setting both the layout height and the view's top directly.
     */
    private void moveTo(int y) {
        LayoutParams params = (LayoutParams) hoverView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.height = getMeasuredHeight() - y;
        hoverView.setLayoutParams(params);
        hoverView.setTop(y);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private HoverState state = HoverState.CLOSE;

    public void setState(HoverState s) {
        setState(s, true);
    }

    /**
     * state is updated and the listener called as soon as the move starts, not when an animation
     * finishes.
     */
    public void setState(HoverState s, boolean animation) {
        state = s;
        if (animation) {
            slideTo(getStateTop(s));
        } else {
            moveTo(getStateTop(s));
        }

        if (stateListener != null) {
            stateListener.onStateChanged(s);
        }
    }

    public HoverState getState() {
        return state;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    static HoverView placeholder;
}
