/*
 * Draws a pull-to-refresh indicator: a black outer disc sized by the pull, a lighter inner disc
 * that grows inside it, and a stroked glyph that a looping animator traces during a refresh.
 * onRefreshBegin and onPullProgress set scale along with the view's own scale, onRefreshing turns
 * on the trace and starts the animator, and onRefreshComplete stops it and shrinks the view to
 * zero. Each animator tick calls setProgress, which copies a leading piece of arrowPath into
 * animPath. draw recomputes every bound from scale on each frame before painting, and arrowPath
 * and pathLength are built lazily and cleared on detach.
 */
package cn.lanlarex.www.recyclerview.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.lanlarex.www.utils.DensityUtils;

/**
 * 自定义下拉刷新
 */

public class URLayout extends BaseRefreshLayout {

    private static final String TAG = "URLayout";

    private final Paint outerCirclePaint = new Paint();

    private final Paint innerCirclePaint = new Paint();

    private final Paint ringPaint = new Paint();

    private final Paint arrowPaint = new Paint();

    private final Path arrowPath = new Path();

    private final Path animPath = new Path();

    private final PathMeasure pathMeasure = new PathMeasure();

    private final RectF outerBounds = new RectF();

    private final RectF innerBounds = new RectF();

    private final RectF arrowBounds = new RectF();

    private final int outerCircleColor = Color.BLACK;

    private final int innerFillColor = Color.parseColor("#f5f5f5");

    private final int ringColor = Color.BLACK;

    private final int ringStrokeColor = Color.parseColor("#bfbfbf");

    /**
     * Stroke width for both path paints; computeArrowBounds sets it to a fifth of the glyph box
     * height on each draw, so the widths set in initPaints start at 0.
     */
    private float strokeWidth;

    private float strokeInset;

    /**
     * Measured length of arrowPath; a value of 0 or less means the path is not built yet, which
     * makes setProgress or draw build and measure it.
     */
    private float pathLength;

    /**
     * Pull fraction from 0 to 1, used both as the view's scale and as the drawn disc size (scale *
     * maxSize in computeOuterBounds).
     */
    private float scale;

    private ValueAnimator animator;

    private float maxSize;

    private float innerSize;

    private float topPadding;

    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    private boolean showArrow = false;

    private boolean fixedSize = false;

    public URLayout(Context context) {
        this(context, null);
    }

    public URLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public URLayout(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // duration must be set before initAnimator, which copies it into the animator. At density
        // 2, maxSize is 25 * 2 = 50 px, innerSize is 44 px and topPadding is 30 px.
        duration = 2000;
        maxSize = dp2px(getContext(), 25);
        innerSize = maxSize * 0.88f;
        topPadding = dp2px(getContext(), 15);
        initPaints();
        initAnimator();

        setWillNotDraw(false);
    }

    private void initPaints() {
        outerCirclePaint.setAntiAlias(true);
        outerCirclePaint.setStyle(Paint.Style.FILL);
        outerCirclePaint.setColor(outerCircleColor);

        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setColor(innerFillColor);

        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeJoin(Paint.Join.ROUND);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(ringStrokeColor);

        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeWidth(strokeWidth);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowPaint.setColor(ringColor);
    }

    /**
     * Recolours ringPaint, the paint of the full glyph outline; innerCirclePaint keeps
     * innerFillColor.
     */
    public void setInnerCircleColor(int color) {
        ringPaint.setColor(color);
    }

    /**
     * Handles initializing the progress spinning animation
     */
    private void initAnimator() {
        // Runs from 0 to 1 linearly over duration and restarts forever, so each cycle traces the
        // glyph from nothing to whole.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
    }

    /**
     * Takes pixels, unlike the dp value init uses; innerSize keeps the 0.88 ratio, so 60 gives
     * 52.8.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        this.innerSize = maxSize * 0.88f;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    /**
     * Callback to process the spinner animation progress change
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setProgress((float) animation.getAnimatedValue());
            invalidate();
        }
    };


    protected void setProgress(float progress) {
        // arrowBounds stays empty until the first draw computes it, so ticks before then leave
        // animPath as it was.
        if (arrowBounds.isEmpty()) return;

        if (pathLength <= 0) {
            arrowPath.reset();
            arrowPath.set(buildArrowPath(arrowBounds));
            pathMeasure.setPath(arrowPath, false);
            pathLength = pathMeasure.getLength();
        }

        animPath.reset();
        // Copies the first pathLength * progress of the glyph into animPath, starting with a
        // moveTo; length 120 and progress 0.25 give the first 30 px.
        pathMeasure.getSegment(0, pathLength * progress, animPath, true);
    }

    /**
     * Builds an open stroke inside the box inset by strokeInset: a left stem down two thirds of
     * the height, a U-shaped arc across the bottom of the left half, a line back up to the top, a
     * short top bar to 0.6 of the width, a half-oval bulging right in the top half, a drop to
     * (0.8w, 0.625h), then a leg to the bottom-right corner and back along it. The parameter
     * shadows the field of the same name; both callers pass arrowBounds.
     */
    private Path buildArrowPath(final RectF innerBounds) {
        Path path = new Path();

        RectF br = new RectF();
        br.left = innerBounds.left + strokeInset;
        br.top = innerBounds.top + strokeInset;
        br.right = innerBounds.right - strokeInset;
        br.bottom = innerBounds.bottom - strokeInset;

        path.moveTo(br.left, br.top);
        path.lineTo(br.left, br.top + br.height() * 2.f / 3.f);
        // The arc starts at 180° and sweeps -180° through the bottom of its oval; the oval's
        // centre is at 0.65h while the stem ends near 0.667h, so arcTo adds a short line to reach
        // the arc's start.
        path.arcTo(new RectF(br.left, br.top + br.height() * 0.3f, br.left + br.width() * 0.5f, br.bottom), 180.0f, -180.0f);
        path.lineTo(br.left + br.width() * 0.5f, br.top);
        path.lineTo(br.left + br.width() * 0.6f, br.top);
        // Starts at -90° (top of the oval) and sweeps 180° clockwise through its right edge down
        // to its bottom at half the box height.
        path.arcTo(new RectF(br.left + br.width() * 0.6f, br.top, br.right, br.top + br.height() * 0.5f), -90.0f, 180.0f);
        path.lineTo(br.left + br.width() * 0.8f, br.top + br.height() * 0.625f);

        path.lineTo(br.right, br.bottom);

        path.lineTo(br.left + br.width() * 0.8f, br.top + br.height() * 0.625f);

        return path;
    }

    /**
     * Order matters: the inner and glyph bounds are both derived from the outerBounds that
     * computeOuterBounds has just written.
     */
    private void updateBounds(Rect bounds) {
        computeOuterBounds(bounds);
        computeInnerBounds(outerBounds);
        computeArrowBounds(outerBounds);
    }

    /**
     * Centres a scale * maxSize square in bounds, then lifts its top to topPadding if it sits
     * lower. With bounds 300 px tall, size 50 and topPadding 30, the top (300 - 50) / 2 = 125 is
     * clamped to 30 and the bottom becomes 80.
     */
    private void computeOuterBounds(Rect bounds) {
        float size = scale * maxSize;
        RectF outerBounds = new RectF();
        outerBounds.left = bounds.left + (bounds.width() - size) / 2.f;
        outerBounds.top = bounds.top + (bounds.height() - size) / 2.f;
        outerBounds.top = outerBounds.top > topPadding ? topPadding : outerBounds.top;
        outerBounds.right = outerBounds.left + size;
        outerBounds.bottom = outerBounds.top + size;
        this.outerBounds.set(outerBounds);
    }


    private void computeInnerBounds(RectF outerBounds) {
        innerBounds.setEmpty();

        // Below half of maxSize the inner disc stays empty and is drawn with radius 0; from there
        // it grows linearly to innerSize at full width. With maxSize 50 and innerSize 44, an outer
        // width of 37.5 gives (37.5 - 25) / 25 * 44 = 22.
        if (outerBounds.width() < maxSize / 2.0f) {
            return;
        }

        float size = (outerBounds.width() - maxSize / 2.0f) / (maxSize / 2.0f) * innerSize;
        RectF innerBounds = new RectF();

        innerBounds.left = outerBounds.left + (outerBounds.width() - size) / 2.f;
        innerBounds.top = outerBounds.top + (outerBounds.height() - size) / 2.f;
        innerBounds.right = outerBounds.right - (outerBounds.width() - size) / 2.f;
        innerBounds.bottom = outerBounds.bottom - (outerBounds.height() - size) / 2.f;

        this.innerBounds.set(innerBounds);
    }


    /**
     * The glyph box is the middle half of the width and the middle 3/8 of the height: a 50 px
     * outer square gives 25 by 18.75, so strokeWidth is 3.75 and strokeInset is 1.875.
     */
    private void computeArrowBounds(RectF outerBounds) {
        arrowBounds.left = outerBounds.left + outerBounds.width() / 4.f;
        arrowBounds.top = outerBounds.top + outerBounds.height() * 5.f / 16.f;
        arrowBounds.right = outerBounds.right - outerBounds.width() / 4.f;
        arrowBounds.bottom = outerBounds.bottom - outerBounds.height() * 5.f / 16.f;

        strokeWidth = arrowBounds.height() / 5.f;
        ringPaint.setStrokeWidth(strokeWidth);
        arrowPaint.setStrokeWidth(strokeWidth);
        strokeInset = strokeWidth / 2.f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (fixedSize) {
            updateBounds(new Rect(0, 0, (int) maxSize, (int) maxSize));
        } else {
            updateBounds(new Rect(getLeft(), getTop(), getRight(), getBottom()));
        }

        final int saveCount = canvas.save();

        canvas.drawCircle(outerBounds.centerX(),
                outerBounds.centerY(), Math.min(outerBounds.height(), outerBounds.width()) / 2.f,
                outerCirclePaint);

        canvas.drawCircle(innerBounds.centerX(),
                innerBounds.centerY(), Math.min(innerBounds.height(), innerBounds.width()) / 2.f,
                innerCirclePaint);

        canvas.restoreToCount(saveCount);

        // The full outline appears only once the outer disc reaches maxSize, that is at scale 1.
        // Its geometry comes from the arrowBounds of the frame that first builds it, and
        // pathLength keeps it cached until detach.
        if (outerBounds.width() >= maxSize) {
            if (pathLength <= 0) {
                arrowPath.reset();
                arrowPath.set(buildArrowPath(arrowBounds));
                pathMeasure.setPath(arrowPath, false);
                pathLength = pathMeasure.getLength();
            }
            canvas.drawPath(arrowPath, ringPaint);
        }

        if (showArrow) {
            canvas.drawPath(animPath, arrowPaint);
        }
    }

    /**
     * Starts the spinning progress animation
     */
    private void startAnimation() {
        // stopAnimation removes the listener and zeroes the repeat count and duration, so all
        // three are restored here before starting.
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);

        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * Stops the spinning progress animation
     */
    private void stopAnimation() {
        // Removing the listener first keeps end(), which jumps to the final value, from pushing a
        // full trace into animPath; zero repeats and zero duration let it finish at once.
        animator.removeUpdateListener(updateListener);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }

    @Override
    public void onRefreshBegin(MaterialRefreshLayout layout) {
        scale = 0.001f;
        ViewCompat.setScaleX(this, scale);
        ViewCompat.setScaleY(this, scale);
    }

    @Override
    public void onPullProgress(MaterialRefreshLayout layout, float fraction) {
        // Whatever DensityUtils.limitValue returns, min caps scale at 1; the same value drives
        // view scale and alpha, so the indicator grows and fades in together.
        scale = DensityUtils.limitValue(1f, fraction);
        scale = Math.min(1f, scale);
        ViewCompat.setScaleX(this, scale);
        ViewCompat.setScaleY(this, scale);
        ViewCompat.setAlpha(this, scale);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout layout) {
        showArrow = true;
        startAnimation();
    }

    @Override
    public void onRefreshComplete(MaterialRefreshLayout layout) {
        showArrow = false;
        stopAnimation();
        // Collapses the view to zero scale; alpha and the scale field keep their last values until
        // the next onRefreshBegin or onPullProgress.
        ViewCompat.setScaleX(this, 0f);
        ViewCompat.setScaleY(this, 0f);
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDetachedFromWindow() {

        // Clearing the path and zeroing pathLength makes the next draw or setProgress rebuild the
        // glyph from fresh bounds.
        arrowPath.reset();
        pathLength = 0;
        animPath.reset();
        if (animator != null) {
            animator.cancel();
        }

        super.onDetachedFromWindow();
    }
}
