// Stand-in for megvii face tracking's camera preview (com.megvii.facetrack, a closed SDK no
// registry serves): the surface the front camera shows on, and the last face's place in it as
// fractions of its size.
package com.megvii.facetrack.camera;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MVCameraPreview extends SurfaceView {
    private final RectF percentRect = new RectF();

    public MVCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectF getPrecentRectF() {
        return new RectF(percentRect);
    }

    public void setPrecentRectF(RectF rect) {
        percentRect.set(rect);
    }
}
