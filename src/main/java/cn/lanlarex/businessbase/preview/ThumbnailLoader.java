/*
 * Serves decoded bitmaps by path from one process-wide instance. loadBitmap answers from the
 * memory cache at once, or queues a decode on a single background thread and posts the result to
 * the main thread. Requests are decoded one at a time, in the order they are made. The cache keys
 * bitmaps by path only, so a path loaded at one size is returned at that size for any later size.
 */
package cn.lanlarex.businessbase.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local image files off the main thread and keeps them in a memory cache. A width or
 * height of 0 decodes at full size, otherwise the file is sampled down towards that size.
 */
public class ThumbnailLoader {
    public interface Callback {
        void onBitmapLoaded(Bitmap result, String path, Object... objects);
    }

    private static volatile ThumbnailLoader instance;

    /**
     * The budget is counted in bytes, one eighth of the heap limit, because sizeOf reports each
     * bitmap's byte count.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThumbnailLoader getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (ThumbnailLoader.class) {
                if (instance == null) {
                    instance = new ThumbnailLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Drops a stale cached copy of the path, so the next load reads the file again.
     */
    public void prepare(String path) {
        if (path != null && cache.get(path) != null && cache.get(path).isRecycled()) {
            cache.remove(path);
        }
    }

    /**
     * Returns the cached bitmap at once, or null and delivers it later to the callback.
     */
    public Bitmap loadBitmap(final String path, final int width, final int height,
                             final Callback callback, final Object... objects) {
        if (path == null) {
            return null;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                if (bitmap != null) {
                    cache.put(path, bitmap);
                }
                // The callback runs even when decoding failed, with a null bitmap, so callers must
                // handle null.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onBitmapLoaded(bitmap, path, objects);
                        }
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while the halved image still covers the target: a 4000 by 3000
            // file asked for at 1000 by 750 goes through samples 1, 2 and 4, then stops, and
            // decodes at 1000 by 750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            // Fresh options turn the bounds-only flag off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
