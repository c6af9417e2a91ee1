/*
 * Makes rounded or circular copies of bitmaps for avatar previews by drawing the source through a
 * shader into a new bitmap of the same size.
 */
package com.brarevio.loginpersonal.ui.login.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap shapes for the avatar previews of the login screens.
 */
public class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * A copy of bitmap with its corners rounded by radius pixels; a square bitmap and a radius of
     * half its side give a circle. Returns null for a null bitmap.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 has an alpha channel, so pixels outside the rounded rectangle stay transparent
        // instead of filled.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source pixels at their own positions; CLAMP only matters outside
        // the source, and the rectangle drawn below never goes there because it is the same size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x200 bitmap with radius 100 gives a circle of diameter 200; a radius of 0
        // gives a plain copy.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
