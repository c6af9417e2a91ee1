/*
 * Turns a bitmap into JPEG bytes for a WeChat thumbnail by copying its top-left square into a new
 * RGB_565 bitmap and compressing that at quality 100.
 */
package cn.lanlarex.www.sdk.wechat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
    public static byte[] compressThumbnail(Bitmap bmp, boolean recycle) {
        int width,height;

        // The square side is the shorter edge: a 150 by 200 source gives width and height 150, so
        // the area from (0,0) to (150,150) is copied unscaled.
        if (bmp.getHeight() > bmp.getWidth()) {
        	width = bmp.getWidth();
        	height = bmp.getWidth();
        }
        else {
        	width = bmp.getHeight();
        	height = bmp.getHeight();
        }

        Bitmap thumbBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbBmp);
        while (true) {
            Rect src = new Rect(0, 0, width, height); 
            Rect dest = new Rect(0, 0, width, height); 
            canvas.drawBitmap(bmp, src, dest, null);

            // With recycle true the source is freed right after drawing, so callers must not use
            // it afterwards; the square copy is freed once its bytes are written.
            if (recycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            thumbBmp.recycle();
            byte[] compressedBytes = baos.toByteArray();

            try {
                baos.close();
                return compressedBytes;
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            width = bmp.getHeight();
            height = bmp.getHeight();
        }

    }
}
