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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J23: a local photo opens full screen in PreviewActivity; deleting it reports it back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aLocalPhotoOpensAndCanBeDeleted() throws Exception {
        // Robolectric's application has no native library folder; Fresco's loader only needs one named
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png", Color.RED));
        String second = photo("b.png", Color.BLUE);
        photos.add(second);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // the thumbnails the photos were tapped in: one child per photo
        LinearLayout thumbnails = new LinearLayout(RuntimeEnvironment.getApplication());
        thumbnails.addView(new View(RuntimeEnvironment.getApplication()));
        thumbnails.addView(new View(RuntimeEnvironment.getApplication()));
        PreviewActivity.startPreviewWithMode(intent, thumbnails, photos, new ArrayList<>(photos), 1, false);
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        PreviewActivity preview = controller.get();

        BigPhotoViewPager pager = preview.findViewById(R2.IdIds.big_photo_bvp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the shown page carries its decoded photo
        Object shown = null;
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
        assertEquals(1, pager.getAdapter().getCount());
        preview.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(second, shadowOf(preview).getResultIntent().getStringArrayListExtra("data").get(0));
    }
}
