/*
 * Overlay view for QR scanning that draws a square frame bitmap and a moving scan line, and dims
 * the screen outside the square. The square's place is set once in the constructor and is shared
 * with scan code through getFinderFrame and getFarmingRect. onDraw starts the animator when it is
 * idle. Each animator update stores a new line Y and asks for a redraw, and a delayed redraw of
 * the square also keeps the drawing going. Detaching the view cancels the animator.
 */
package com.brarevio.newBean.ui.opendoor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.zxing.activity.PossibleResultPointListener;
import cn.lanlarex.zxing.view.FinderViewParent;

import com.brarevio.newBean.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.google.zxing.ResultPoint;

public class JBScanFinderView extends FinderViewParent implements PossibleResultPointListener {

    /**
     * Screen coordinates of the scan square, fixed at construction time. Every draw, the mask and
     * the animator's start and end values depend on it.
     */
    private Rect finderRect;
    private Bitmap frameBitmap;
    private Bitmap scanLineBitmap;
    private Bitmap resultBitmap;
    private Rect scanLineRect;
    private float lineMargin = 10;
    private final Paint paint = new Paint();

    public JBScanFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.qrcode_frame);
        scanLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.qrcode_scan_line);
        frameSrcRect = new Rect(0, 0, frameBitmap.getHeight(), frameBitmap.getWidth());
        scanLineSrcRect = new Rect(0, 0, scanLineBitmap.getHeight(),scanLineBitmap.getWidth());
        int size = DensityUtils.dip2px(getContext(),270);
        int sw  = DisplayUtils.getScreenWidth();
        int top = DensityUtils.dip2px(getContext(),120);
        // With a screen width of 1080 and dip2px returning 810 for 270dp and 360 for 120dp, left =
        // (1080-810)/2 = 135 and the square is (135, 360, 945, 1170).
        int left = (sw-size)/2;
        finderRect = new Rect(left,top,left+size,top+size);
        // Only the animator object is made here. Its duration, values and listener are set in
        // startScanAnimation each time it starts.
        createAnimator();
    }

    private ValueAnimator animator;

    private void createAnimator() {

        animator = new ValueAnimator();

    }

    private void startScanAnimation() {
        // Because onDraw calls this for every frame, the isRunning check keeps a running sweep
        // from restarting. After a 3000 ms sweep ends, the next draw starts a new one from the
        // top.
        if (!animator.isRunning()) {
            animator.setDuration(3000);
            animator.setObjectValues(new Object[]{finderRect.top, finderRect.bottom});
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Removing the old listener before adding a new one keeps each restart from adding
            // another listener that would call setLineY again.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Going through toString lets the animated value be turned into a float
                    // whatever number type it holds.
                    setLineY(Float.valueOf(animation.getAnimatedValue().toString()));
                }
            });
            animator.start();
        }
    }


    @Override
    protected void onDetachedFromWindow() {

        // Cancelling on detach stops update callbacks from posting redraws to a view that is no
        // longer on screen.
        if (animator != null && animator.isRunning())
            animator.cancel();
        super.onDetachedFromWindow();

    }

    public Rect getFinderFrame() {
        return finderRect;
    }



    private Rect scanLineSrcRect;
    private Rect frameSrcRect;
    private float lineY;


    @Override
    public void onDraw(Canvas canvas) {

        startScanAnimation();

        // A fresh copy is made so that the edits below change only the line rectangle and never
        // the shared finder rectangle.
        scanLineRect = new Rect(finderRect);

        scanLineSrcRect = new Rect(0, 0, scanLineBitmap.getHeight(), scanLineBitmap.getWidth());

        // When a result bitmap is set, it is drawn at the square's top-left corner, and the line,
        // frame and mask are left out and no further redraw is scheduled.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, finderRect.left, finderRect.top, paint);
        } else {
            // The line is inset by 10dp on both sides and is as tall as its bitmap. For example,
            // lineY 500 and a bitmap 6 pixels high give a line from 500 to 506.
            scanLineRect.top = (int) getLineY();
            scanLineRect.left += DensityUtils.dip2px(getContext(), 10);
            scanLineRect.right -= DensityUtils.dip2px(getContext(), 10);
            scanLineRect.bottom = scanLineRect.top + scanLineBitmap.getHeight();
            canvas.drawBitmap(scanLineBitmap, null, scanLineRect, paint);
            // The frame is drawn after the line so that it covers the line where the two overlap.
            canvas.drawBitmap(frameBitmap, frameSrcRect, finderRect, paint);
            drawMask(canvas, finderRect);
            // Redrawing only the square every 100 ms keeps onDraw running, and with it the check
            // that restarts the animator.
            postInvalidateDelayed(100L,
                    finderRect.left,
                    finderRect.top,
                    finderRect.right,
                    finderRect.bottom);
        }
    }

    // Tints everything outside the finder rectangle
    private void drawMask(Canvas canvas, Rect finderRect) {
        canvas.save();
        // Clipping to the square and then XOR-ing with the full screen leaves only the area
        // outside the square drawable, so drawColor tints just that area.
        canvas.clipRect(finderRect);
        canvas.clipRect(0, 0, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), Region.Op.XOR);
        canvas.drawColor(getResources().getColor(R.color.qrcode_other_color));
        // restore undoes the clipping, so the drawing done after it is not clipped.
        canvas.restore();
    }


    @Override
    public void foundPossibleResultPoint(ResultPoint point) {

    }

    private float getLineY() {
        return lineY;
    }

    /**
     * postInvalidate can be called from any thread, so the animator callback can schedule a redraw
     * directly.
     */
    private void setLineY(float lineY) {
        this.lineY = lineY;
        postInvalidate();
    }

    @Override
    public Rect getFarmingRect() {
        // Returns the same rectangle as getFinderFrame, so both callers see the one finder area.
        return finderRect;
    }
}
