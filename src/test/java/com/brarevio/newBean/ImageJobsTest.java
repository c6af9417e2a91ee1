/*
 * Runs the rating screen's photo path end to end. The add-photo cell on EvaluateActivity starts
 * PickOrTakeImageActivity for a result, and the album answers with a file written to the cache.
 * The picked path is then cropped through ImageCrop on CropImageActivity, and the cropped file is
 * uploaded with ImageUploader to the signed-in stub backend. Each activity is built by hand from
 * the intent the previous one started, and each result is handed back by hand. The same freshApis
 * reset on the remote uploader runs at the start of the test and again in tearDown.
 */
package com.brarevio.newBean;

import static com.brarevio.orderbase.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.lanlarex.businessbase.crop.ImageCrop;
import cn.lanlarex.businessbase.util.ImageUploader;

import com.brarevio.loginpersonal.LoginTestSupport;
import com.brarevio.orderbase.OrderTestSupport;
import com.brarevio.orderbase.evaluate.EvaluateActivity;
import com.chengjs.uw.select_photo.PickOrTakeImageActivity;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.Backend;

/** A photo picked through the PickOrTakeImage route, cropped on the crop screen and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ImageJobsTest {

    @After
    public void tearDown() throws Exception {
        // The remote uploader is named in full because the simple name ImageUploader already
        // refers to the util class used for the upload.
        OrderTestSupport.freshApis(cn.lanlarex.businessbase.remote.ImageUploader.class);
    }

    @Test
    public void pickCropAndUploadAPhoto() throws Exception {
        OrderTestSupport.freshApis(cn.lanlarex.businessbase.remote.ImageUploader.class);
        Backend backend = OrderTestSupport.startSignedIn();
        // The rating screen is opened with id and type extras, both set to 1.
        Intent rate = new Intent().setClassName("com.brarevio.newBean", EvaluateActivity.class.getName()).putExtra("id", 1).putExtra("type", 1);
        EvaluateActivity page = Robolectric.buildActivity(EvaluateActivity.class, rate).setup().visible().get();
        RecyclerView photos = page.findViewById(com.brarevio.orderbase.R.id.rv_photos);
        AppStart.layout(page);
        // the "add photo" cell opens the picker route
        AppStart.tap(photos, page.getString(com.brarevio.orderbase.R.string.take_photo_num, 0));
        ShadowActivity.IntentForResult route = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PickOrTakeImageActivity.class.getName(), route.intent.getComponent().getClassName());
        PickOrTakeImageActivity picker = Robolectric.buildActivity(PickOrTakeImageActivity.class, route.intent).setup().get();

        // the album (second choice) answers a photo; the picker hands its path back
        byte[] jpeg = LoginTestSupport.jpeg(0x3c8d2f);
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The choice dialog's list gets a click with a null view at position 1, id 1.
        LoginTestSupport.find(choice.getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 1, 1);
        LoginTestSupport.allow(picker);
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File source = new File(picker.getCacheDir(), "album.jpg");
        Files.write(source.toPath(), jpeg);
        // The album's answer is a file URI to the JPEG just written. The picker must return its
        // path in the data extra.
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        await(picker::isFinishing);
        String picked = shadowOf(picker).getResultIntent().getStringExtra("data");
        assertEquals(source.getPath(), picked);

        // crop it square on the crop library's screen
        ImageCrop.of(Uri.fromFile(new File(picked)), Uri.fromFile(new File(page.getCacheDir(), "crop.jpeg"))).withSize(32, 32).start(page);
        ShadowActivity.IntentForResult cropRequest = shadowOf(page).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().visible().get();
        // the crop view is set up on a background job; "done" takes effect once it is
        await(() -> {
            // Each round of await clicks done again, until the crop activity finishes.
            crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
            return crop.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File cropped = new File(ImageCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
        assertTrue(cropped.length() > 0);

        // and upload it: the server stores it under the key the app is given
        String[] key = new String[1];
        new ImageUploader(page, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String result) {
                key[0] = result;
            }

            @Override
            public void onFailure() {
                key[0] = "failed";
            }
        }).upload(cropped.getPath());
        await(() -> key[0] != null);
        try (InputStream in = new URL(backend.imageUrl() + key[0]).openStream()) {
            // Only the byte counts are compared, not the bytes themselves.
            assertEquals(cropped.length(), in.readAllBytes().length);
        }
    }
}
