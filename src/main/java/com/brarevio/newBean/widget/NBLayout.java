/*
 * Acts as a refresh header that draws a bitmap centered at the top, growing it and turning it as
 * the user pulls. During refreshing a ValueAnimator repeats without end, and it is stopped when
 * the refresh completes. The bitmap, animator, updateListener, paint and bounds fields must be set
 * before setMaxSize, draw or the refresh callbacks run. When the view is detached from the window,
 * the animator is cancelled and the bitmap is recycled.
 */
package com.brarevio.newBean.widget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.DensityUtils;

public class NBLayout extends BaseRefreshLayout {
    private static final String TAG = URLayout.class.getSimpleName();
    private Bitmap bitmap;
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Paint paint;
    private float scale;
    private float rotation;
    private RectF bounds;
    private float maxSize;

    private void updateBounds() {
        // bounds becomes a square with sides of maxSize pixels.
        bounds.set(new Rect(0, 0, (int) maxSize, (int) maxSize));
    }

    /**
     * Replaces the bitmap with a copy scaled so its width equals the given value, which is used
     * directly as pixels. A 200 px bitmap with a value of 100 uses a scale of 0.5.
     */
    public void setMaxSize(int dp) {
        this.maxSize = dp;
        float scale = maxSize / bitmap.getWidth();
        Matrix tempMatrix = new Matrix();
        tempMatrix.setScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), tempMatrix, false);
    }


    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    protected void setRotationProgress(float rotation) {
        // Maps progress from 0 to 1 onto a full turn, so 0.25 gives 90 degrees.
        this.rotation = rotation * 360f;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        updateBounds();
        // save and restoreToCount undo the translation, so content drawn after this is not
        // shifted.
        int count = canvas.save();
        // Centers the bitmap horizontally. A 1080 px view with a maxSize of 120 gives a left of
        // 480.
        float left = (getMeasuredWidth() - maxSize) / 2;
        Matrix matrix = new Matrix();
        canvas.translate(left, 0);
        // Rotates around the bitmap's own center. The canvas translation then places it in the
        // view.
        matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restoreToCount(count);
    }

    private void startAnimation() {
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // duration is the value stored through setDuration in the base class.
        animator.setDuration(duration);
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    private void stopAnimation() {
        animator.removeUpdateListener(updateListener);
        // Setting zero repeats and zero duration before end() makes the animator finish at once.
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }


    @Override
    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
        // A scale close to zero makes the header almost invisible when a pull begins.
        scale = 0.001f;
        ViewCompat.setScaleX(this,scale);
        ViewCompat.setScaleY(this,scale);

    }

    @Override
    public void onPullProgress(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        // The same capped value drives both size and rotation. A pull fraction of 0.5 gives half
        // size and 180 degrees.
        scale = DensityUtils.limitValue(1f, fraction);

        scale = Math.min(1f, scale);
        setRotationProgress(scale);
        ViewCompat.setScaleX(this,scale);
        ViewCompat.setScaleY(this,scale);

    }


    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        startAnimation();
    }

    @Override
    public void onRefreshComplete(MaterialRefreshLayout materialRefreshLayout) {
        stopAnimation();
        // Resets the rotation so the next pull starts from the upright bitmap.
        setRotationProgress(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // The animator is cancelled before the bitmap is recycled, so the two no longer work
            // together after detach.
            animator.cancel();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

    protected NBLayout() {
        // Passes a null context to the base class, so only subclasses or classes in this package
        // can create it.
        super(null);
    }
}
