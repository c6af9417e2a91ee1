/*
 * Draws a horizontally scrollable row of time slots, each one eighth of the screen width, and lets
 * the user pick a run of consecutive slots whose right edge carries a draggable handle.
 * setUwTimePickerVos supplies the slots and recomputes layout. onDraw paints ticks with labels,
 * lays an image over unavailable slots, then draws the selection band and handle. A touch is
 * classed on down as handle, band or bare track; a move then resizes, slides or scrolls, and
 * release snaps to whole slots and reports the chosen slots to the listener with a flag for their
 * availability. The rectangles are kept in content coordinates, so touch x is offset by getScrollX
 * before hit tests.
 */
package cn.lanlarex.www.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.lanlarex.www.ui.utils.model.PickerValues;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.DensityUtils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class UWTimePicker extends View {


    /**
     * Width in pixels of the tick marks, the baseline and the two selection edge lines.
     */
    private int lineWidth = 2;
    private Paint selectLinePaint;
    private Paint bgLinePaint;
    private Paint textPaint;
    private Paint selectPaint;
    private Paint handlePaint;
    private Paint bitmapPaint;
    /**
     * These three color fields and noAvailableRes hold resource IDs, not color values; they are
     * resolved through getResources in initPaints and the draw methods, so attribute overrides
     * must be read before initPaints runs.
     */
    private int selectLineColor = R.color.drawSelectLineColor;
    private int selectErrorColor = R.color.drawSelectErrorColor;
    private int bgLineColor = R.color.drawBgLineColor;
    private int noAvailableRes = R.drawable.uw_no_available;
    /**
     * Slot count; replaced by the list size in setUwTimePickerVos and multiplied by stepWidth to
     * get contentWidth.
     */
    private int timeCountInit = 48;
    private int textOffset = 0;
    /**
     * First slot of the selection, or -1 while nothing has been picked; drawing and the animated
     * tap path both check for -1.
     */
    private int selectedIndex = -1;
    /**
     * Number of slots in the selection; release, growSelection and updateIndexFromRect cut it so
     * selectedIndex + selectedCount stays within the slot list.
     */
    private int selectedCount = 2;
    /**
     * Stays true until a mostly horizontal move claims the gesture; ACTION_CANCEL runs release
     * logic only once it is false.
     */
    private boolean intercepting = true;
    private int firstAvailableIndex = -1;
    /**
     * Slots per screen width: stepWidth is screenWidth divided by this.
     */
    private int visibleSlots = 8;
    private int contentWidth = 0;
    private int screenWidth = 0;
    private Rect tickRect;
    private int stepWidth = 0;
    private int touchSlop;
    private int pointerId;
    private float lastTouchY;
    private float downY;
    private float lastX;
    private float downX;
    private float currentX;
    private Rect selectRect;
    private Rect handleRect;
    /**
     * Exactly one of touchingTrack, draggingSelection and draggingHandle is set on ACTION_DOWN;
     * touchingTrack is cleared once the finger moves past touchSlop, so a drag is not taken as a
     * tap.
     */
    private boolean touchingTrack = false;
    private boolean draggingSelection = false;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private ValueAnimator flingAnimator;
    private int baseOffset = 0;
    private int handleRadius = DensityUtils.dp2px(getContext(), 10.0F);
    /**
     * Extra scroll room past contentWidth, set to handleRadius in initPaints, so a handle on the
     * last slot edge can still be reached.
     */
    private int handleSlop = 0;
    private Rect scrollbarRect;
    /**
     * Pixel offset of the band from selectedIndex * stepWidth while it is dragged or
     * auto-scrolled; reset to zero on release.
     */
    private int scrollDelta = 0;
    private boolean draggingHandle = false;
    /**
     * Set while the finger scrolls the content; it blocks the drag branches and makes release
     * start the fling animation.
     */
    private boolean flinging = false;
    private ValueAnimator autoScrollAnimator;
    private ValueAnimator leftEdgeAnimator;
    private ValueAnimator rightEdgeAnimator;
    private AnimatorSet animatorSet;
    private OnSelectionChangeListener listener;
    /**
     * Content-space x of the right edge line and handle circle; follows the finger while the
     * handle is dragged, otherwise the band's right edge.
     */
    private int handleX;
    private ValueAnimator snapAnimator;
    /**
     * Runs of consecutive unavailable slots, built in setUwTimePickerVos.
     */
    public ArrayList<PickerValues> segments = new ArrayList<>();
    private Bitmap noAvailableBitmap;
    private Rect unavailableRect;
    private int minStep = 1;
    /**
     * False when the reported selection holds an unavailable slot; the band is then drawn opaque
     * in the error color.
     */
    boolean selectionAvailable = true;
    public ArrayList<UWTimePickerVo> timePickerVos = new ArrayList<>();

    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return timePickerVos;
    }

    /**
     * Rebuilds the slot list and segments in one pass. A run of unavailable slots is started at
     * its first slot, its count is incremented once per slot, and it is added to segments when an
     * available slot follows it. Example: availability A N N A gives firstAvailableIndex 0 and one
     * run starting at 1, incremented twice. Layout is recomputed because contentWidth depends on
     * the slot count.
     */
    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.timePickerVos = uwTimePickerVos;
        timeCountInit = uwTimePickerVos.size();
        segments.clear();
        firstAvailableIndex = -1;
        PickerValues values1 = new PickerValues();
        values1.setStartIndex(0);

        boolean hasNoAvailable = false;
        for (int index = 0; index < timeCountInit; index++) {
            if (uwTimePickerVos.get(index).isNoAvailable()) {
                if (!hasNoAvailable) {
                    values1 = new PickerValues();
                    values1.setStartIndex(index);
                }
                values1.setCount(values1.getCount() + 1);
                hasNoAvailable = true;
            } else {
                if (firstAvailableIndex == -1) {
                    firstAvailableIndex = index;
                }
                if (hasNoAvailable) {
                    segments.add(values1);
                    hasNoAvailable = false;
                }
            }
        }
        updateLayout();
        postInvalidate();
    }

    public int getIndex() {
        return selectedIndex;
    }

    public int getIndexStep() {
        return selectedCount;
    }

    public int getStepWidth() {
        return stepWidth;
    }


    public UWTimePicker(Context context) {
        super(context);
        init(context, null);
    }

    public UWTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Reads overrides from the URTimePicker attributes, then measures the screen, loads touch and
     * fling thresholds, and creates the reusable animators and paints. Order matters: initPaints
     * resolves the color IDs read here and copies handleRadius into handleSlop, and updateLayout
     * needs screenWidth.
     */
    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.URTimePicker);
            bgLineColor = arrays.getResourceId(R.styleable.URTimePicker_drawBgLineColor, R.color.drawBgLineColor);
            selectLineColor = arrays.getResourceId(R.styleable.URTimePicker_drawSelectLineColor, R.color.drawSelectLineColor);
            selectErrorColor = arrays.getResourceId(R.styleable.URTimePicker_drawSelectErrorColor, R.color.drawSelectErrorColor);
            noAvailableRes = arrays.getResourceId(R.styleable.URTimePicker_uwNoAvailable, R.drawable.uw_no_available);
            handleRadius = arrays.getDimensionPixelSize(R.styleable.URTimePicker_handleRadius, DensityUtils.dp2px(getContext(), 10.0F));
        }

        // Slot width comes from the display width rather than the view's measured width, so layout
        // is known before the first measure pass.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        // Create animators
        flingAnimator = new ValueAnimator();
        autoScrollAnimator = new ValueAnimator();
        leftEdgeAnimator = new ValueAnimator();
        rightEdgeAnimator = new ValueAnimator();
        animatorSet = new AnimatorSet();
        snapAnimator = new ValueAnimator();
        // Left and right edge animators play together, so a selection animation moves both edges
        // over the same 200 ms.
        animatorSet.play(leftEdgeAnimator).with(rightEdgeAnimator);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        noAvailableBitmap = BitmapFactory.decodeResource(getResources(), noAvailableRes);
        initPaints();
        updateLayout();
    }

    /**
     * Example: a 1080 px wide screen gives 135 px slots, and 48 slots give 6480 px of content;
     * integer division drops any remainder.
     */
    private void updateLayout() {
        stepWidth = screenWidth / visibleSlots;
        contentWidth = stepWidth * timeCountInit;
    }

    private void initPaints() {
        bitmapPaint = new Paint();

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        bgLinePaint = new Paint();
        selectLinePaint = new Paint();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp2px(getContext(), 12.0F));

        handlePaint = new Paint();
        handlePaint.setColor(Color.WHITE);
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeWidth(1);

        bgLinePaint.setColor(getResources().getColor(bgLineColor));
        selectLinePaint.setColor(getResources().getColor(selectLineColor));
        selectPaint.setColor(getResources().getColor(selectLineColor));

        tickRect = new Rect();
        scrollbarRect = new Rect();
        selectRect = new Rect();
        handleRect = new Rect();
        unavailableRect = new Rect();
        handleSlop = handleRadius;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Layers are painted in order, so the unavailable image covers the ticks and the selection
     * band covers both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
        drawUnavailable(canvas);
        drawSelection(canvas);
    }

    /**
     * For each unavailable slot, stretches the bitmap over that slot's column from below the label
     * row to the view bottom. The top uses the same arithmetic as drawSelectionRect: fm.top is
     * negative, so with textOffset 0 and fm.top -30 the baseline is 30 and the image starts at 60.
     * Alpha 178 draws it at about 70 percent opacity.
     */
    private void drawUnavailable(Canvas canvas) {
        for (int index = 0; index < timePickerVos.size(); index++) {
            if (timePickerVos.get(index).isNoAvailable()) {
                unavailableRect.left = stepWidth * index;
                unavailableRect.right = unavailableRect.left + stepWidth;
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                int baseline = (int) (textOffset - fm.top);
                unavailableRect.top = (int) (baseline - fm.top);
                unavailableRect.bottom = getHeight();

                Rect bitmapRect = new Rect();
                bitmapRect.left = 0;
                bitmapRect.top = 0;
                bitmapRect.right = noAvailableBitmap.getWidth();
                bitmapRect.bottom = noAvailableBitmap.getHeight();
                bitmapPaint.setAlpha(178);
                canvas.drawBitmap(noAvailableBitmap, bitmapRect, unavailableRect, bitmapPaint);
            }
        }
    }

    /**
     * Draws nothing until a selection exists. The band, then a left edge line at selectRect.left
     * and a right one at handleX, use whatever color and alpha drawSelectionRect left on
     * selectPaint.
     */
    private void drawSelection(Canvas canvas) {
        updateScrollbar(canvas);
        if (selectedIndex != -1) {
            drawSelectionRect(canvas);
            // Draw selection lines
            canvas.drawRect(selectRect.left, selectRect.top, selectRect.left + lineWidth, selectRect.bottom, selectPaint);
            canvas.drawRect(handleX, selectRect.top, handleX + lineWidth, selectRect.bottom, selectPaint);

            // setColor also restores full alpha, so the handle is drawn opaque in the normal color
            // even after an error band.
            selectPaint.setColor(getResources().getColor(selectLineColor));
            int cy = (selectRect.bottom - selectRect.top) / 2 + selectRect.top;
            canvas.drawCircle(handleX, cy, handleRadius, selectPaint);
            // A white disc two pixels smaller drawn over the colored one leaves a 2 px ring.
            canvas.drawCircle(handleX, cy, handleRadius - 2, handlePaint);
        }
    }

    @Deprecated
    private void updateScrollbar(Canvas canvas) {
        scrollbarRect.top = getHeight() - lineWidth;
        float left = ((float) getScrollX() / contentWidth) * getWidth() + getScrollX();
        scrollbarRect.left = (int) left;
        float right = ((float) getWidth() / contentWidth) * getWidth();
        scrollbarRect.right = (int) (left + right);
        scrollbarRect.bottom = getHeight();
    }

    /**
     * Only top and bottom are set here; left and right come from updateSelectRect and the
     * animators. An unavailable selection switches selectPaint to the opaque error color, which
     * stays until drawSelection resets it.
     */
    private void drawSelectionRect(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int baseline = (int) (textOffset - fm.top);
        selectRect.top = (int) (baseline - fm.top);
        selectRect.bottom = getHeight();
        selectPaint.setAlpha(178);
        if (selectionAvailable) {
            canvas.drawRect(selectRect, selectPaint);
        } else {
            selectPaint.setAlpha(255);
            selectPaint.setColor(getResources().getColor(selectErrorColor));
            canvas.drawRect(selectRect, selectPaint);
        }
    }

    /**
     * Draws a vertical tick at each slot's left edge and a baseline along the bottom. A slot whose
     * time plus index is even gets a tall tick from textOffset and a label to its right; others
     * get a tick from mid-height. Example: time 0 at index 4 gives 4, which is even, so that slot
     * is labelled with formatTime(4).
     */
    private void drawTicks(Canvas canvas) {
        if (timePickerVos == null || timePickerVos.isEmpty())
            return;
        for (int index = 0; index < timeCountInit; index++) {
            tickRect.left = stepWidth * index;
            tickRect.right = stepWidth * index + lineWidth;
            tickRect.bottom = getHeight() - textOffset;
            if ((timePickerVos.get(index).getTime() + index) % 2 == 0) {
                tickRect.top = (textOffset);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                int baseline = (int) (textOffset - fm.top);
                canvas.drawText(formatTime(timePickerVos.get(index).getTime() + index), tickRect.right + 10, baseline, textPaint);
            } else {
                tickRect.top = getHeight() >> 1;
            }
            canvas.drawRect(tickRect, bgLinePaint);
        }
        // Reuses tickRect for a baseline spanning the whole content, so it scrolls with the ticks.
        tickRect.top = getHeight() - lineWidth;
        tickRect.left = 0;
        tickRect.right = contentWidth;
        tickRect.bottom = getHeight();
        canvas.drawRect(tickRect, bgLinePaint);
    }

    /**
     * Halves the value with a right shift before formatting it into the uw_time_picker string, so
     * 4 and 5 both become 2.
     */
    private String formatTime(int time) {
        return getContext().getString(R.string.uw_time_picker, String.valueOf(time >> 1));

    }


    /**
     * Creates the tracker lazily on the first event after a recycle; it is released only at the
     * end of a scroll gesture.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Consumes every event. Down records the start point and picks the gesture by hit-testing the
     * handle first, then the band, else the track. Move resizes, slides or scrolls; Up, and Cancel
     * once the gesture was claimed, go through handleRelease.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                downY = event.getY();
                lastTouchY = downY;

                draggingHandle = false;
                draggingSelection = false;
                touchingTrack = false;
                flinging = false;
                intercepting = true;

                if (handleRect.contains((int) downX + getScrollX(), (int) downY)) {
                    draggingHandle = true;
                } else if (selectRect.contains((int) downX + getScrollX(), (int) downY)) {
                    draggingSelection = true;
                } else {
                    touchingTrack = true;
                }

                pointerId = event.getPointerId(0);

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Past half the touch slop, a mostly horizontal move takes the gesture from the
                // parent so an enclosing scroller does not steal it.
                if (dx > touchSlop / 2 && dx > dy) {
                    intercepting = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dx > touchSlop)
                    touchingTrack = false;
                // currentX keeps its last value once the finger passes the content end, so drags
                // stop at the last slot.
                currentX = event.getX() + getScrollX() < contentWidth ? event.getX() : currentX;


                // The handle can't go left of one slot past selectedIndex; for example index 3
                // with 135 px slots keeps handleX at 540 or more.
                if (!flinging && draggingHandle && !touchingTrack) {
                    handleX = (int) currentX + getScrollX();
                    if (handleX < (selectedIndex + 1) * stepWidth) {
                        handleX = (selectedIndex + 1) * stepWidth;
                    }
                    updateSelectRect();
                }
                if (draggingSelection && !flinging && !touchingTrack) {
                    // While the band slides, reaching within handleSlop of the view's right edge
                    // starts a scroll to the content end, reaching within handleRadius of the left
                    // starts one to 0, and moving back inside stops it.
                    scrollDelta += (int) (currentX - lastX);
                    if ((handleRect.right) >= (getScrollX() + getWidth()) - handleSlop) {
                        animateAutoScroll(getScrollX(), contentWidth - getWidth() + handleSlop);
                    } else if (selectRect.left <= getScrollX() + handleRadius) {
                        animateAutoScroll(getScrollX(), 0);
                    } else {
                        if (autoScrollAnimator != null && autoScrollAnimator.isRunning()) {
                            autoScrollAnimator.cancel();
                        }
                    }
                    updateSelectRect();
                }
                // A bare-track drag scrolls by the finger's movement, clamped to the content plus
                // handleSlop, and only when the content is wider than the screen.
                if (!draggingSelection && !draggingHandle && !touchingTrack) {
                    flinging = true;
                    // Velocity is computed on each move, in pixels per second, so getXVelocity has
                    // a value at release.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int scrollX = (int) (getScrollX() - (currentX - lastX));
                    scrollX = clampScroll(scrollX);
                    if (contentWidth > screenWidth)
                        scrollTo(clampToContent(scrollX), 0);
                }

                postInvalidate();

                lastTouchY = event.getY();
                // lastX is in view coordinates, like currentX, so the next move's delta is the
                // finger movement alone.
                lastX = currentX;
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(event);
                updateSelectRect();
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel before a horizontal move claimed the gesture leaves state untouched;
                // otherwise it is finished like a release.
                if (intercepting) {
                    intercepting = true;
                } else {
                    handleRelease(event);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Ends the gesture by its kind and lets the parent intercept again. A tap picks the slot under
     * the finger: x 300 with scroll 270 and 135 px slots gives 570 / 135 = 4. The count is cut so
     * the selection ends at the last slot; with 48 slots, index 47 and count 2 it becomes 1. The
     * first tap is not animated; the caller's updateSelectRect places the band.
     */
    private void handleRelease(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(false);
        scrollDelta = 0;
        if (touchingTrack && !flinging) {
            final int oldSelection = selectedIndex;
            selectedIndex = (int) ((event.getX() + getScrollX()) / stepWidth);
            selectedIndex = Math.min(selectedIndex, timePickerVos.size() - 1);
            if ((selectedCount + selectedIndex) > timePickerVos.size()) {
                selectedCount = timePickerVos.size() - selectedIndex;
            }
            notifySelection();
            if (oldSelection != -1) {
                animateSelection(selectRect.left, selectedIndex * stepWidth, selectRect.right, (selectedIndex + selectedCount) * stepWidth);
            }
        } else if (draggingSelection && !flinging) {
            if (autoScrollAnimator != null && autoScrollAnimator.isRunning()) {
                autoScrollAnimator.cancel();
            }
            draggingSelection = false;
            selectedIndex = selectRect.left / stepWidth;
            if (selectRect.left % stepWidth > (stepWidth / 2)) {
                selectedIndex++;
            }
            selectedIndex = Math.min(selectedIndex, timePickerVos.size() - 1);
            selectedIndex = Math.max(selectedIndex, 0);
            if ((selectedCount + selectedIndex) > timePickerVos.size()) {
                selectedCount = timePickerVos.size() - selectedIndex;
            }
            notifySelection();
        } else if (draggingHandle && !flinging) {
            draggingHandle = false;
            selectedCount = (int) ((event.getX() + getScrollX()) / stepWidth) - selectedIndex;
            selectedCount = Math.max(selectedCount, 1);

            float px = event.getX() - (selectedIndex * stepWidth - getScrollX());
            if (px > stepWidth && px % stepWidth > (stepWidth / 2)) {
                selectedCount++;
            }
            notifySelection();
        }

        // A scroll gesture ends with a 300 ms animation by the release velocity: speeds below the
        // minimum fling velocity give no movement, and positive speeds are capped at 800 px. The
        // target is clamped like a drag.
        if (flinging && !draggingSelection) {
            float velocity = velocityTracker.getXVelocity(pointerId);
            velocity = Math.abs(velocity) < minFlingVelocity ? 0 : Math.min(velocity, 800);
            int x = getScrollX() - (int) velocity;
            x = clampScroll(x);
            animateScrollTo(getScrollX(), x);

            recycleVelocityTracker();
        }
    }

    public interface OnSelectionChangeListener {
        void onTimeSelected(ArrayList<UWTimePickerVo> uwTimePickerVos, boolean isClickable);
    }

    public void notifySelection() {
        notifyListener(true);
    }

    public boolean isSelectionAvailable() {
        return selectionAvailable;
    }

    /**
     * Copies the selected slots into a new list, stopping after the first unavailable one, which
     * sets selectionAvailable to false; an all-available range sets it true. Nothing happens when
     * no listener is set or the range falls outside the list, so selectionAvailable then keeps its
     * old value. With available false, availability is updated without calling the listener.
     */
    private void notifyListener(boolean available) {
        if (listener != null) {
            ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
            int end = selectedIndex + selectedCount;
            if (selectedIndex >= 0 && end <= timePickerVos.size()) {
                for (int i = selectedIndex; i < end; i++) {
                    uwTimePickerVos.add(timePickerVos.get(i));
                    if (timePickerVos.get(i).isNoAvailable()) {
                        selectionAvailable = false;
                        break;
                    } else {
                        selectionAvailable = true;
                    }
                }
                if (available)
                    listener.onTimeSelected(uwTimePickerVos, selectionAvailable);
            }
        }
    }

    /**
     * Derives the band and the handle hit area from selectedIndex, selectedCount and scrollDelta.
     * The left edge is pinned so the band cannot run more than handleSlop past the content end and
     * cannot start before 0. The hit area spans two handle radii on each side of the computed
     * right edge, not of handleX.
     */
    private void updateSelectRect() {
        selectRect.left = (selectedIndex * stepWidth) + scrollDelta;
        if (selectRect.left + (stepWidth * selectedCount) >= contentWidth + handleSlop) {
            selectRect.left = contentWidth - (stepWidth * selectedCount);
        }
        if (selectRect.left <= 0)
            selectRect.left = 0;
        int right = selectRect.left + selectedCount * stepWidth;
        // During a handle drag handleX holds the finger position, so only then does the drawn
        // right edge differ from the slot count.
        if (!draggingHandle)
            handleX = right;
        selectRect.right = handleX;

        // Touch area of the handle around the selection's right edge
        handleRect.top = selectRect.top;
        handleRect.bottom = selectRect.bottom;
        handleRect.left = right - handleRadius * 2;
        handleRect.right = right + handleRadius * 2;
    }

    /**
     * Keeps a scroll x between 0 and the content end plus handleSlop. Example: 6480 px content, a
     * 1080 px view and a 30 px slop give a maximum of 5430.
     */
    private int clampScroll(int amount) {
        if (amount < 0) {
            amount = 0;
        } else if (getWidth() + amount > contentWidth + handleSlop) {
            amount = contentWidth - getWidth() + handleSlop;
        }
        return amount;
    }

    /**
     * Ignored while a fling is still running; otherwise animates scrollX from oldX to newX over
     * 300 ms, clamping each frame with clampToContent.
     */
    private void animateScrollTo(int oldX, int newX) {
        if (flingAnimator.isRunning())
            return;
        flingAnimator.setDuration(300L);
        flingAnimator.setObjectValues(new Object[]{oldX, newX});
        flingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                scrollTo(clampToContent(x), 0);
            }
        });
        flingAnimator.start();
    }

    /**
     * Like animateScrollTo but over 100 ms with default easing, and it redraws each frame; grow
     * and shrink use it to keep the handle in view.
     */
    private void animateSnap(int oldX, int newX) {
        if (snapAnimator.isRunning())
            return;
        snapAnimator.setDuration(100L);
        snapAnimator.setObjectValues(new Object[]{oldX, newX});
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                scrollTo(clampToContent(x), 0);
                postInvalidate();
            }
        });
        snapAnimator.start();
    }

    /**
     * Scrolls over 1 s while the band is held near an edge. Each frame adds the scroll change to
     * scrollDelta before moving, so the band advances with the content and stays under the finger.
     * A call while it runs is ignored, so repeated move events do not restart it.
     */
    private void animateAutoScroll(int oldX, int newX) {
        if (autoScrollAnimator.isRunning())
            return;
        autoScrollAnimator.setDuration(1000L);
        autoScrollAnimator.setObjectValues(new Object[]{oldX, newX});
        autoScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                scrollDelta += x - getScrollX();
                updateSelectRect();
                scrollTo(clampToContent(x), 0);
                postInvalidate();
            }
        });
        autoScrollAnimator.start();
    }

    /**
     * Animates the band's left edge and the handle's right edge together over 200 ms, and each
     * frame recomputes selectedIndex and selectedCount from the rectangle so they follow the drawn
     * band. A call during a running animation is dropped.
     */
    private void animateSelection(int oldLeft, int newLeft, int oldRight, int newRight) {
        if (animatorSet.isRunning())
            return;
        leftEdgeAnimator.setDuration(200L);
        leftEdgeAnimator.setObjectValues(new Object[]{oldLeft, newLeft});
        leftEdgeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                selectRect.left = (Integer) animation.getAnimatedValue();
                updateIndexFromRect();
                postInvalidate();
            }
        });

        rightEdgeAnimator.setDuration(200L);
        rightEdgeAnimator.setObjectValues(new Object[]{oldRight, newRight});
        rightEdgeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                handleX = (Integer) animation.getAnimatedValue();
                selectRect.right = handleX;
                updateIndexFromRect();
                postInvalidate();
            }
        });
        animatorSet.start();
    }

    /**
     * Rounds the left edge to the nearest slot and takes the count as the whole slots up to the
     * right edge, then clamps both into the list. Example with 135 px slots: left 540 and right
     * 945 give index 4 and count (945 - 540) / 135 = 3.
     */
    private void updateIndexFromRect() {
        selectedIndex = selectRect.left / stepWidth;
        if (selectRect.left % stepWidth > (stepWidth / 2)) {
            selectedIndex++;
        }
        selectedIndex = Math.min(selectedIndex, timePickerVos.size() - 1);
        selectedIndex = Math.max(selectedIndex, 0);
        selectedCount = (selectRect.right - selectedIndex * stepWidth) / stepWidth;
        if ((selectedCount + selectedIndex) > timePickerVos.size()) {
            selectedCount = timePickerVos.size() - selectedIndex;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Clears the tracker and returns it to the pool; the next touch obtains a new one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Removes one slot from the right, never going below 1, and animates only the right edge.
     * Then, if the band's right edge sits left of the view's centre, it snaps the scroll back so
     * that edge lands at the centre, stopping at 0. Example: in a 1080 px view with the edge 400
     * px from the left, the scroll moves back by 140. The check uses selectRect.right as it is
     * when the animation starts.
     */
    public void shrinkSelection() {
        if (selectedCount == 1) return;

        int newStop = selectedIndex + Math.max(selectedCount - 1, 1);
        selectedCount = Math.max(selectedCount - 1, 1);
        notifySelection();
        animateSelection(selectRect.left, selectRect.left, selectRect.right, newStop * stepWidth);

        // Scroll back if the selection's right edge is left of the centre
        int distanceToRightEdge = getWidth() - (selectRect.right - getScrollX());
        int visible = getWidth() - distanceToRightEdge;
        if (visible < getWidth() / 2) {
            int dx = getWidth() / 2 - visible;
            int oldX = getScrollX();
            int newX = Math.max(0, oldX - dx);
            animateSnap(getScrollX(), newX);
        }
    }

    /**
     * Adds one slot on the right, limited to the list end, and animates the right edge. If the
     * current right edge is within one slot of the view's right side, scrolls one slot further,
     * stopping at the content end plus handleRadius.
     */
    public void growSelection() {
        int newCount = selectedCount + 1;
        if ((selectedIndex + newCount) > timePickerVos.size()) {
            newCount = timePickerVos.size() - selectedIndex;
        }
        int newStop = selectedIndex + newCount;
        selectedCount = newCount;
        notifySelection();
        animateSelection(selectRect.left, selectRect.left, selectRect.right, newStop * stepWidth);

        // Scroll by one step when the selection reaches the right edge
        int distanceToRightEdge = getWidth() - (selectRect.right - getScrollX());
        if (distanceToRightEdge < stepWidth) {
            int oldX = getScrollX();
            int newX = oldX + stepWidth;
            newX = Math.min(contentWidth - getWidth() + handleRadius, newX);
            animateSnap(getScrollX(), newX);
        }
    }

    public OnSelectionChangeListener getOnUWTimePickerListener() {
        return listener;
    }

    public void setOnUWTimePickerListener(OnSelectionChangeListener l) {
        listener = l;
    }

    /**
     * Sets only the start slot; the band moves on the next updateSelectRect, such as from
     * setIndexStep or a touch release.
     */
    public void setIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        postInvalidate();
    }

    /**
     * Sets the count and places the band unless a selection animation is driving it, then
     * refreshes selectionAvailable without calling the listener.
     */
    public void setIndexStep(int selectedCount) {
        this.selectedCount = selectedCount;
        if (!animatorSet.isRunning()) {
            updateSelectRect();
        }
        notifyListener(false);
        postInvalidate();
    }

    /**
     * The argument is used as a pixel scroll position, clamped to the content. -1 scrolls to the
     * left edge of the first available slot, limited to contentWidth - screenWidth, or to 0 when
     * there are no unavailable runs. Example: first available slot 10 with 135 px slots scrolls to
     * 1350.
     */
    public void scrollToIndex(int index) {
        int firstAvailable = segments.isEmpty() ? 0 : (Math.min(firstAvailableIndex * stepWidth, contentWidth - screenWidth));
        if (index != -1) {
            scrollTo(clampToContent(index), getScrollY());
        } else {
            scrollTo(firstAvailable, getScrollY());
        }

    }

    /**
     * Clamps an x coordinate to 0..contentWidth - screenWidth + handleRadius; when that upper
     * bound is negative it becomes 0, so content narrower than the screen does not scroll.
     */
    private int clampToContent(int coordinate) {
        return Math.min(Math.max(coordinate, 0), Math.max(contentWidth - screenWidth + handleRadius, 0));
    }

}
