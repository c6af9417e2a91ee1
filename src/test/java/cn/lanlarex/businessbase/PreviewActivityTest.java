/*
 * Opens PreviewActivity on real PNG files written to the cache folder, with Fresco and BaseConfig
 * set up first, and drives it through the main looper. One test waits for the photo to open,
 * double-taps to zoom, then single-taps to close. The other opens two photos on the second one,
 * waits for its decoded bitmap, deletes it and reads the result Intent. Both wait for the opening
 * view min_imageview to become GONE.
 */
package cn.lanlarex.businessbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.preview.BigPhotoViewPager;
import cn.lanlarex.businessbase.preview.PreviewActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A local photo opens full screen in PreviewActivity; deleting it reports it back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Before
    public void setUp() {
        // Robolectric's application has no native library folder; Fresco's loader only needs one named
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Fills a 40 by 30 bitmap with one color, saves it as a PNG under the given name and returns
     * the file's path; PNG is lossless, so the quality argument has no effect.
     */
    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * One press at (20, 20): DOWN, 60 ms of looper time, UP, then 60 ms more. Two calls back to
     * back give two taps about 120 ms apart, inside the system's double-tap timeout.
     */
    private static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        // idleFor moves the looper's clock forward, so the gesture handling sees time pass between
        // the events.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
    }

    @Test
    public void aDoubleTapZoomsAndASingleTapCloses() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("c.png", Color.GREEN));
        // the thumbnail the user taps was decoded already, and the taps come once the photo has opened: each
        // frame Robolectric runs moves its clock on, and a decode posted while the screen opens can leave the
        // opening animation's frames to run inside the taps
        final Bitmap[] decoded = new Bitmap[1];
        cn.lanlarex.businessbase.preview.ThumbnailLoader.getInstance().loadBitmap(photos.get(0), 0, 0, (result, path, objects) -> decoded[0] = result);
        // Up to 200 rounds of 10 ms, about 2 seconds, for the decode callback to arrive.
        for (int i = 0; i < 200 && decoded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        LinearLayout thumbnails = new LinearLayout(RuntimeEnvironment.getApplication());
        thumbnails.addView(new View(RuntimeEnvironment.getApplication()));
        PreviewActivity.startPreviewWithMode(intent, thumbnails, photos, photos, 0, false);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        View opening = preview.findViewById(R2.IdIds.min_imageview);
        // At most 100 steps of 20 ms, 2 seconds of looper time, for the opening animation to end.
        for (int i = 0; i < 100 && opening.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // The zoomable photo view on the pager's first page.
        View photo = ((BigPhotoViewPager) preview.findViewById(R2.IdIds.big_photo_bvp)).getChildAt(0).findViewById(R2.IdIds.imageview);

        tap(photo);
        tap(photo);
        // Two seconds let the zoom animation and any pending single-tap check finish; after that
        // the screen must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(!preview.isFinishing());
        android.graphics.RectF bounds = new android.graphics.RectF();
        ((cn.lanlarex.businessbase.preview.ZoomableDraweeView) photo).getImageBounds(bounds);
        // Image bounds wider than the view mean the photo is zoomed in.
        assertTrue(bounds.width() > photo.getWidth());

        // A lone tap after the double tap counts as a single tap, and it closes the screen.
        tap(photo);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aLocalPhotoOpensAndCanBeDeleted() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png", Color.RED));
        String second = photo("b.png", Color.BLUE);
        photos.add(second);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // the thumbnails the photos were tapped in: one child per photo
        LinearLayout thumbnails = new LinearLayout(RuntimeEnvironment.getApplication());
        thumbnails.addView(new View(RuntimeEnvironment.getApplication()));
        thumbnails.addView(new View(RuntimeEnvironment.getApplication()));
        // Index 1 opens on the second photo, b.png.
        PreviewActivity.startPreviewWithMode(intent, thumbnails, photos, new ArrayList<>(photos), 1, false);
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        PreviewActivity preview = controller.get();

        BigPhotoViewPager pager = preview.findViewById(R2.IdIds.big_photo_bvp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the shown page carries its decoded photo
        Object shown = null;
        // Up to 40 rounds of 25 ms, about 1 second. Once loaded, an imageview's tag holds the
        // decoded Bitmap, and any page child may be the one that holds it.
        for (int i = 0; i < 40 && shown == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount() && shown == null; c++) {
                shown = pager.getChildAt(c).findViewById(R2.IdIds.imageview).getTag();
            }
        }
        assertTrue(shown instanceof Bitmap);

        // the delete button in the header removes the current photo and reports it
        preview.findViewById(R2.IdIds.head_right_layout).performClick();
        // The current photo was at index 1, so the count drops from 2 to 1.
        assertEquals(1, pager.getAdapter().getCount());
        preview.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The deleted photo was the current one, b.png, so its path is the first entry of the data
        // list.
        assertEquals(second, shadowOf(preview).getResultIntent().getStringArrayListExtra("data").get(0));
        // the opening animation runs its course before the test ends: left running, it keeps the next opening from moving
        View opening = preview.findViewById(R2.IdIds.min_imageview);
        for (int i = 0; i < 100 && opening.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}
