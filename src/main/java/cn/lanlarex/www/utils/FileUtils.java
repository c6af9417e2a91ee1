/*
 * Static file helpers built on ContentResolver, MediaStore and RxJava 1. They resolve a picked uri
 * to a path, read a stream fully through an OnSubscribe, insert a bitmap into the media store, and
 * write a JPEG file whose outcome goes to a ResultCallback. None of them switch threads: the work
 * runs on the calling or subscribing thread.
 */
package cn.lanlarex.www.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;

/**
 * Saving bitmaps, reading streams and resolving picked content to file paths.
 */
public class FileUtils {

    /** The file path behind a file:// or media content:// uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path; any other scheme goes to the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the DATA column is requested, since it holds the file path of a media-store item.
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, and a provider without that column makes
            // getColumnIndexOrThrow throw IllegalArgumentException. The cursor is closed in every
            // case.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(columns[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /** Emits all bytes of the stream once, then closes it. */
    public static Observable.OnSubscribe<byte[]> readBytesObservable(final InputStream stream) {
        // Nothing is read until subscription, and the stream is closed after one full read, so it
        // can be consumed only once.
        return new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = stream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    stream.close();
                    // onNext delivers the whole array, then onCompleted; an IOException skips both
                    // and goes to onError.
                    subscriber.onNext(out.toByteArray());
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        };
    }

    /** Adds the bitmap to the device's pictures; the new item's uri, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The title is "IMG_" plus the current millis, and the description is left null.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }

    /** Writes the bitmap as JPEG to dir/fileName and reports the outcome. */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String dir, String fileName,
                                        ResultCallback callback) {
        // Stays false for a null bitmap, a failed open or a failed compress, and each of these
        // ends in onFailure.
        boolean saved = false;
        if (bitmap != null) {
            // dir must already exist; a missing folder makes the stream constructor throw
            // FileNotFoundException, which is logged below.
            File file = new File(dir, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Logger.error("FileUtils", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // When a callback is given, it hears exactly one outcome, after the stream has been
        // closed.
        if (callback != null) {
            if (saved) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }
}
