/*
 * Runs the app under Robolectric with native graphics from a fresh start to the home screen and
 * saves a picture of it. The single test brings up the backend through AppStart and launches the
 * splash. It waits for the splash to finish and follows the started activities through the guide
 * to MainActivity. In the guide it jumps the pager to its last page and taps the shown pages until
 * the guide finishes. After AppStart.settle, screenshot lays out the main window's decor view at a
 * fixed 1080×1920 and writes it as a PNG.
 */
package com.brarevio.newBean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarevio.newBean.ui.GuideActivity;
import com.brarevio.newBean.ui.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command (mvn -B -ntp test -Dtest=StartApp): brings up the backend
 * replacement, points the app's environment at it, starts the launcher with the real Application,
 * goes on as a first-time user does (splash, guide, main) and leaves the screen in
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppStart.start();
        Activity splash = AppStart.launch().get();
        AppStart.await(() -> splash.isFinishing());
        GuideActivity guide = AppStart.next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Jumps straight to the last page without animation (false), so the taps below land on the
        // page that leads on. For example, 4 pages give index 3.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppStart.await(() -> {
            // Taps every child the pager holds and stops as soon as the guide is finishing, so no
            // click runs after the one that leads on.
            for (int i = 0; i < pager.getChildCount() && !guide.isFinishing(); i++) {
                pager.getChildAt(i).performClick();
            }
            return guide.isFinishing();
        });
        MainActivity main = AppStart.next(guide, MainActivity.class);
        // a moment for the home's replies from the backend
        AppStart.settle();
        screenshot(main, new File("target/screenshot.png"));
        System.out.println("Screenshot: " + new File("target/screenshot.png").getAbsolutePath());
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to 1080 by 1920 pixels whatever its content asks for. This
        // matches the bitmap size, so the drawing fills it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target/ when it is missing, so opening the output stream has a directory to
        // write into.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
