// Stand-in for zxinglibrary's viewfinder (com.yzq.zxinglibrary, not served here): darkens the
// preview outside a centred square frame.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint();
    private com.yzq.zxinglibrary.b.c_2 cameraManager;
    private com.yzq.zxinglibrary.a.a_2 config;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(com.yzq.zxinglibrary.b.c_2 cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void setZxingConfig(com.yzq.zxinglibrary.a.a_2 config) {
        this.config = config;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a still frame is drawn; the library's viewfinder also draws a moving scan line and
        // result points and keeps redrawing itself.
        int w = getWidth();
        int h = getHeight();
        if (config != null && config.isFullScreenScan()) return;
        int size = Math.min(w, h) * 2 / 3;
        Rect frame = new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
