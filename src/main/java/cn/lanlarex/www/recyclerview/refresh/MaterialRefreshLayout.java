/*
 * A FrameLayout that adds pull-to-refresh to its first child: downward drags are intercepted when
 * that child cannot scroll up, the child is translated along a decelerating curve, and a
 * BaseRefreshLayout header grows with it. Releasing past headerHeight holds the child at
 * headerHeight and starts a refresh 300ms later; otherwise the child slides back. finishRefresh
 * then waits until a whole multiple of minDuration has passed since the refresh began before
 * animating the child back. The refreshing flag is shared by touch handling and the refresh
 * methods and blocks new pulls until the finish animation starts. setRefreshStyle supplies the
 * header, and onAttachedToWindow or addTargetView supply the target and the pixel heights.
 */
package cn.lanlarex.www.recyclerview.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import cn.lanlarex.www.utils.DensityUtils;

/**
 * Material design style pull-to-refresh layout.
 * <p/>
 * finishRefresh() should be invoked when the data refresh is completed.
 */

public class MaterialRefreshLayout extends FrameLayout {

    public static final String TAG = MaterialRefreshLayout.class.getSimpleName();

    /**
     * target views wave height in pixels, default 140dp
     */
    protected float waveHeight;

    /**
     * target views wave header height in pixels, default 55dp
     */
    protected float headerHeight;

    protected boolean refreshing;

    /**
     * Touch positions from ACTION_DOWN; drag distances in both touch handlers are measured from
     * downX and downY.
     */
    private float startX, downX, downY, lastY;

    /**
     * header view shown while pulling and refreshing
     */
    private BaseRefreshLayout headerLayout;

    private DecelerateInterpolator interpolator;

    private View targetView;

    private float headerHeightDp;

    private float waveHeightDp;

    private RefreshCallback refreshListener;

    /**
     * A pull starts only when both this and fingerRefreshEnabled are true.
     */
    private boolean pullEnabled = true;

    private boolean fingerRefreshEnabled = true;

    /**
     * Milliseconds; it is also the divisor in finishRefresh, so it must be positive.
     */
    private long minDuration = 1000;

    /**
     * Set by startRefresh; finishRefresh measures elapsed time from it.
     */
    private long lastRefreshTime;

    /**
     * True from the intercept of a pull until the first frame of a settle animation or the end of
     * the finish animation.
     */
    private boolean headerShowing = false;

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        if (isInEditMode())
            return;

        if(getChildCount() > 1) {
            throw new RuntimeException("can only have one child widget");
        }

        // Factor 10 makes the interpolation near 1 almost at once, so the translation soon settles
        // to about half the drag.
        interpolator = new DecelerateInterpolator(10);
        headerHeightDp = 55;
        waveHeightDp = 140;
    }

    public void setRefreshStyle(BaseRefreshLayout headerLayout){
        this.headerLayout = headerLayout;
        initHeader();
        // Reapplies the current minDuration so a newly set header receives it.
        setMinDuration(minDuration);
    }

    public boolean isHeaderShowing() {
        return headerShowing;
    }

    public void setMinDuration(long minDuration){
        this.minDuration = minDuration;
        if(headerLayout != null){
            headerLayout.setDuration(minDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.i(TAG, "onAttachedToWindow");

        final Context context = getContext();
        // The first child is the scrolled target; the header is added after it.
        targetView = getChildAt(0);

        if(targetView == null) {
            return;
        }

        // Converts the dp defaults to pixels now that a context is available.
        setWaveHeight(DensityUtils.dpToPx(context, waveHeightDp));
        setHeaderHeight(DensityUtils.dpToPx(context, headerHeightDp));
    }

    public void  addTargetView(View view, ViewGroup.LayoutParams params){
        // Index 0 keeps the new view before the header in child order, so it becomes the target
        // and the header draws over it.
        addView(view, 0, params);
        targetView = getChildAt(0);

        setWaveHeight(DensityUtils.dpToPx(getContext(), waveHeightDp));
        setHeaderHeight(DensityUtils.dpToPx(getContext(), headerHeightDp));
    }

    private void initHeader() {
        if (null != headerLayout) {
            // Fixed 100dp height; during a pull the height is overwritten with the translation.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 100));
            params.gravity = Gravity.TOP;
            headerLayout.setVisibility(GONE);//default gone
            headerLayout.setLayoutParams(params);
            setHeaderView(headerLayout);
        }
    }

    public void setPullEnabled(boolean enabled){
        pullEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing every event is taken here, so the child gets no touches.
        if(refreshing) return true;

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float dragX = event.getX() - downX;
                float dragY = event.getY() - downY;
                // Intercepts only when the motion is mostly vertical, downward by more than 10dp,
                // and the child is already at its top; e.g. dx 5 and dy 40 at 3x density, where
                // 10dp is 30px, qualify.
                if(Math.abs(dragY) > Math.abs(dragX)) {
                    if(dragY > DensityUtils.dpToPx(getContext(), 10)) {
                        if(!canChildScrollUp() && pullEnabled && fingerRefreshEnabled) {
                            if(headerLayout != null){
                                headerLayout.setVisibility(View.VISIBLE);
                                headerLayout.onRefreshBegin(this);
                                headerShowing = true;
                            }

                            // Returns true even without a header, so the child still stops
                            // receiving the drag.
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Recorded at ACTION_DOWN, which reaches intercept before any move.
                startX = downX = event.getX();
                lastY = downY = event.getY();
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(refreshing) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();

                float dragY = lastY - downY;
                // The drag is clamped to 0 through 2 * waveHeight, so upward drags give no
                // translation.
                float targetY = Math.max(0, Math.min(2 * waveHeight, dragY));

                if (targetView != null) {
                    // E.g. waveHeight 420px and a 210px drag: the input is 0.25, the interpolation
                    // 1 - 0.75^20 ≈ 0.997, and the translation ≈ 105px; the maximum translation
                    // equals waveHeight.
                    float target = interpolator.getInterpolation(targetY / waveHeight / 2) * targetY / 2;

                    // Progress reaches 1 once the translation equals headerHeight, the release
                    // threshold.
                    float progress = target / headerHeight;
                    if(headerLayout != null) {
                        headerLayout.getLayoutParams().height = (int)target;
                        headerLayout.requestLayout();
                        headerLayout.onPullProgress(this, progress);
                    }
                    ViewCompat.setTranslationY(targetView, target);

                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (targetView != null && headerLayout != null) {
                    targetY = ViewCompat.getTranslationY(targetView);
                    // Past headerHeight the target settles at headerHeight and the refresh starts
                    // after 300ms, shortly after the 250ms settle; otherwise it returns to 0.
                    if (targetY >= headerHeight) {
                        animateTargetTo(targetView, headerHeight, headerLayout);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startRefresh();
                            }
                        },300);

                    } else {
                        animateTargetTo(targetView, 0, headerLayout);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void animateTargetTo(final View target, float to, final BaseRefreshLayout header) {
        ViewPropertyAnimatorCompat va = ViewCompat.animate(target).setDuration(250).setInterpolator(new DecelerateInterpolator());
        va.translationY(to);
        va.start();
        va.setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(View view) {
                float translationY = ViewCompat.getTranslationY(target);
                // The header height tracks the target's translation on each frame.
                header.getLayoutParams().height = (int)translationY;
                header.requestLayout();
                headerShowing = false;
                // When the translation reaches 0, the header is told the cycle is complete and
                // hidden.
                if(translationY == 0.0f) {
                    header.onRefreshComplete(MaterialRefreshLayout.this);
                    header.setVisibility(GONE);
                }
            }
        });
    }

    public boolean canChildScrollUp() {
        if(targetView == null) return false;

        // Below API 14, a list counts as scrollable up if it is past its first item or that item's
        // top lies above the top padding, and other views also count a positive scrollY.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (this.targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) this.targetView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(this.targetView, -1) || this.targetView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(this.targetView, -1);
        }
    }

    private void startRefresh(){
        refreshing = true;
        // Recorded so finishRefresh can hold the header for a minimum time.
        lastRefreshTime = System.currentTimeMillis();
        if (null != headerLayout)
            headerLayout.onRefreshing(this);

        if (null != refreshListener){
            refreshListener.onRefresh(this);
        }
    }

    /**
     * animates the target view back to its resting position and resets the header
     */
    private void finishRefreshAnimation(){

        if (targetView != null) {
            ViewPropertyAnimatorCompat va = ViewCompat.animate(targetView).setDuration(200);
            va.y(ViewCompat.getTranslationY(targetView));
            va.translationY(0);
            va.setInterpolator(new DecelerateInterpolator());
            va.start();

            va.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    if (null != headerLayout) {
                        headerLayout.onRefreshComplete(MaterialRefreshLayout.this);
                        headerShowing = false;
                        if(android.os.Build.VERSION.SDK_INT <= 18) {
                            headerLayout.setVisibility(View.GONE);
                        }
                    }
                    if (refreshListener != null) {
                        // The listener's onReset follows the header's onRefreshComplete.
                        refreshListener.onReset();
                    }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            });
            // Cleared when the animation starts, not when it ends, so touches resume during the
            // 200ms return.
            refreshing = false;
        }
    }

    public void finishRefresh(){
        // Rounds the finish up to the next multiple of minDuration since the refresh began: with
        // 1000ms, finishing 1300ms in gives 700ms, and 400ms in gives 600ms.
        long delay = minDuration - (System.currentTimeMillis() -lastRefreshTime) % minDuration;
        // Exactly on a multiple, the formula yields minDuration itself, and that case finishes at
        // once.
        if(delay == minDuration) delay = 0;

        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefreshAnimation();
            }
        }, delay);
    }

    /**
     * adds the header view after the existing children
     */
    private void setHeaderView(View header) {
        // -1 appends, so the header is the last child and drawn above the target.
        addView(header, -1);
    }

    public void setHeader(View headView){
        // Unlike setRefreshStyle, this adds the view without sizing, hiding or storing it as the
        // pull header.
        setHeaderView(headView);
    }

    public void setWaveHeight(float height) {
        this.waveHeight = height;
    }

    public void setHeaderHeight(float height) {
        this.headerHeight = height;
    }

    public void setMaterialRefreshListener(RefreshCallback listener) {
        // Receives onRefresh when a refresh starts and onReset when the finish animation ends.
        this.refreshListener = listener;
    }

    public void setCanFingerRefresh(boolean enable){
        // Works together with setPullEnabled; disabling either stops new pulls.
        this.fingerRefreshEnabled = enable;
    }
}
