/*
 * Collects crop settings through chained calls on an instance from of; start then hands them to
 * the crop library's builder and launches it from the activity. The static getters read the
 * outcome from the result Intent.
 */
package cn.lanlarex.businessbase.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Starts the crop screen for an image and reads its result; the cropping itself is the served
 * crop library's (its request code 6709, error result 404).
 */
public class ImageCrop {

    private final Uri source;

    /**
     * Not final because withOutputName replaces it.
     */
    private Uri destination;

    private int width;

    private int height;

    private ImageCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static ImageCrop of(Uri source, Uri destination) {
        return new ImageCrop(source, destination);
    }

    /** The library's own options: free aspect, full size, until withSize narrows them. */
    public ImageCrop withDefaultOptions() {
        width = 0;
        height = 0;
        return this;
    }

    /** Crops to this aspect and at most this size. */
    public ImageCrop withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Writes the crop beside the destination, under this file name. */
    public ImageCrop withOutputName(String name) {
        // Keeps the destination's directory and swaps only the file name, so /a/b/old.jpg with
        // name new.jpg becomes /a/b/new.jpg; the destination must therefore be a file path.
        destination = Uri.fromFile(new File(new File(destination.getPath()).getParentFile(), name));
        return this;
    }

    public void start(Activity activity) {
        Crop crop = Crop.of(source, destination);
        // Both sizes must be positive, so after withDefaultOptions, or after withSize with a zero,
        // the library's defaults apply; withSize(400, 300) gives a 4:3 aspect capped at 400 by
        // 300.
        if (width > 0 && height > 0) {
            crop.withAspect(width, height).withMaxSize(width, height);
        }
        crop.start(activity);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    public static Throwable getError(Intent result) {
        return Crop.getError(result);
    }
}
