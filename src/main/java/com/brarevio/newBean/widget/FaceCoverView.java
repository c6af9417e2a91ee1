/*
 * Draws a cover bitmap scaled to the view's height and centered horizontally. When the scaled
 * image is narrower than the view, it paints the side gaps with the face_plus_cover_bg color.
 * setRotation also scales the view up so the rotated view still covers the space.
 */
package com.brarevio.newBean.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.brarevio.newBean.R;

public class FaceCoverView extends View {
    private final Paint paint = new Paint();
    private Rect drawRect;
    private Rect contentRect;
    private Bitmap coverBitmap;
    private Rect bitmapRect;

    public FaceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_face_plus_cover);
        bitmapRect = new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());

    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        // The scale is (w + (h - w)·|sin θ|) / w. With w = 600 and h = 800 it is 1 at 0° and
        // 800/600 ≈ 1.33 at 90°, because the rotated width must span the original height.
        float scale = (float) ((getMeasuredWidth() + (getMeasuredHeight() - getMeasuredWidth()) * Math.abs(Math.sin(rotation * Math.PI / 180D))) / getMeasuredWidth());
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onDraw(Canvas canvas) {
        contentRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        drawRect = new Rect();

        //根据控件的高度缩放图片
        float ratio = (getMeasuredHeight() * 1.0F) / bitmapRect.height();
        //图片的宽度缩放指定比例
        int scaleWidth = (int) (ratio * bitmapRect.width());

        // Centers the scaled image. A 1080 px view and a 900 px image give left 90 and right 990.
        // When the image is wider than the view, left is negative and both sides are cropped.
        drawRect.left = (contentRect.width() - scaleWidth) / 2;
        drawRect.right = drawRect.left + scaleWidth;
        drawRect.top = 0;
        drawRect.bottom = contentRect.bottom;

        canvas.drawBitmap(coverBitmap, bitmapRect, drawRect, paint);
        // Gaps exist only when the image is narrower than the view.
        if (drawRect.left > contentRect.left) {
            //如果图片缩放后,左右留有空隙,则填充背景色
            drawCoverBackground(canvas, drawRect);
        }
    }

    private void drawCoverBackground(Canvas canvas, Rect drawRect) {
        canvas.save();
        canvas.clipRect(drawRect);
        // XOR of the image rectangle with the view bounds leaves just the gaps on either side, so
        // the color never covers the bitmap. save and restore undo both clips.
        canvas.clipRect(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom, Region.Op.XOR);
        canvas.drawColor(getResources().getColor(R.color.face_plus_cover_bg));
        canvas.restore();
    }

}
