/*
 * Downsamples an image file through BitmapUtils, with optional EXIF rotation, and overwrites the
 * same file as JPEG at quality 85.
 */
package cn.lanlarex.www.sdk.image;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import cn.lanlarex.www.utils.BitmapUtils;

/**
 * Shrinks an image file in place before upload.
 */
public class ImageCompressor {

    /**
     * Decodes the file at about width x height (see BitmapUtils.decodeSampledBitmap) and writes
     * it back as JPEG. False when the file cannot be read or written.
     */
    public static boolean compress(String path, int width, int height, boolean autoRotate) {
        // Null here covers both a null path and a file that cannot be decoded.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, width, height, autoRotate);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Opening the stream truncates the original file; by this point the decoded bitmap is
            // already in memory.
            out = new FileOutputStream(path);
            // The result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
