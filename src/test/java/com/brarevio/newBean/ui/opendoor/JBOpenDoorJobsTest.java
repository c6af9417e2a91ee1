/*
 * Drives the app's door features end to end under Robolectric: Bluetooth doors and cabinets
 * reached from the main screen's scan button, a scanned door code, and the face photo screens.
 * startSignedIn signs the demo user in with a direct backend request and stores the token where
 * the app reads it. It also sets up a phone with Bluetooth LE, location and camera, and binds the
 * app to one BleService instance. Each test opens screens from the main screen, or through
 * JumpInterceptor routes, and checks what the locks, the backend store and the dialogs received.
 * tearDown waits on every screen the test opened, then stops the locks and frees the service's
 * key.
 */
package com.brarevio.newBean.ui.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.milevia.rfBleService.BleService;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.opendoor.DoorLock;
import cn.lanlarex.opendoor.KeyConfig;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.activitys.FaceActivity;
import com.brarevio.newBean.ui.activitys.FaceppActivity;
import com.brarevio.newBean.ui.home.MainActivity;
import com.brarevio.orderbase.OrderTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Through the app's own door screen (JBOpenDoorActivity from the main screen's scan button):
 * Bluetooth to a stand-in lock, the cabinets of CabinetAuthManager, and the face check screens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JBOpenDoorJobsTest {
    /** The door password the app's key holds; the locks are set up with it. */
    private static final String PASSWORD = "0F990EDB3DFB4DA61846ACE75EA20F85";
    /**
     * Passed as the lock's mac in the Bluetooth door test; the door list must then show exactly
     * one row, 望京大门.
     */
    private static final String WANGJING = "4C5A01000000A10001";

    private Application app;
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private BleService service;
    /**
     * Null until login in startSignedIn; once set, call sends it as the wuid cookie.
     */
    private String token;
    /**
     * Every lock started through lock() is kept here so tearDown stops it even when a test fails
     * midway.
     */
    private final List<DoorLock> locks = new ArrayList<>();
    /** The screens the test opened beside main: it ends once their requests have answered. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void startSignedIn() throws Exception {
        // The previous test's interceptors are dropped before the app starts, so requests from
        // this run carry only this run's cookies.
        HttpConfig.getInstance().getInterceptors().clear();
        app = AppStart.start();
        // The door and cabinet API singletons are rebuilt on next use, against the address of the
        // app started just above.
        OrderTestSupport.freshApis(OpenDoorManager.class, CabinetAuthManager.class);
        // token is still null here, so the login goes out without a cookie; this class's call
        // returns the whole reply, hence the explicit "data".
        token = call("passport/formlogin?mobile=13800000000&password=demo1234&nationalCode=86").getAsJsonObject("data").get("token").getAsString();
        SpUtils.put(app, "CookieFile", WebCookieManager.userIdCookieKey, token);
        SpUtils.put(app, "USER_INFO", "USER_INFO_MOBILE", "13800000000");
        SpUtils.put(app, "USER_INFO", "USER_INFO_ISLOGIN", true);
        // the door module reads the signed-in user from its own record (as OpenDoorTestSupport keeps it)
        UserVo user = new UserVo();
        user.setMobile("13800000000");
        UserVo.save(app, user);
        // a phone with Bluetooth LE and location on, camera and location allowed
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Without these device settings the door screen's Bluetooth path would stop at a
        // missing-feature or permission state before any scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the system runs BleService for whoever binds it
        service = Robolectric.setupService(BleService.class);
        // Any bindService for BleService now receives this instance's binder, so the test and the
        // app share one service and its RfBleKey.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(new Intent()));
        // The key is stored in its encrypted hex form and is set before MainActivity is built, so
        // it is already in place when the door screen starts.
        KeyConfig.setKey(encryptUnderZeroKey(PASSWORD));
        // setup() takes MainActivity through create, start and resume, so its views and scan
        // button are live.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
    }

    @After
    public void tearDown() throws Exception {
        // Screens go first, so their pending requests have answered before the main screen closes.
        AppStart.answered(screens.toArray(new Activity[0]));
        // closed, the main screen no longer answers later tests' location and login with requests
        if (home != null) AppStart.close(home);
        for (DoorLock lock : locks) lock.stop();
        // service is null only if startSignedIn failed before setupService.
        if (service != null) service.getRfBleKey().free();
    }

    private JsonObject call(String pathAndQuery) throws Exception {
        // Sent straight to the backend, bypassing the app's HTTP stack, as if by another device or
        // the server.
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.backend().url() + pathAndQuery).openConnection();
        if (token != null) c.setRequestProperty("Cookie", "wuid=" + token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes next() return the whole body as one token.
            JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            // The reply itself is the failure message, so a nonzero retCode shows what the backend
            // said.
            assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
            return reply;
        }
    }

    /** The app's door key: its password encrypted under the all-zero key that AesCipher uses. */
    private static String encryptUnderZeroKey(String text) throws Exception {
        // ECB with PKCS5 padding: the 32-character password gives 32 bytes, padding adds a full
        // 16-byte block, so 48 bytes come out as 96 hex characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "AES"));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two uppercase hex digits, with a leading zero where needed; byte -1
        // gives "FF".
        for (byte b : cipher.doFinal(text.getBytes())) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private DoorLock lock(String address, String mac) {
        // Every lock gets the same PASSWORD that the app's key holds, so only the address and mac
        // tell locks apart.
        DoorLock lock = new DoorLock(address, mac, PASSWORD).start();
        locks.add(lock);
        return lock;
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // A press and release at (5,5), 50 ms apart, sent through dispatchTouchEvent so the row's
        // touch handling sees a complete gesture rather than a click call.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static String dialogMessage() {
        // Throws if no dialog has been shown, so callers await a showing dialog first.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The main screen's scan button: the app's door screen opens once the camera is allowed. */
    private JBOpenDoorActivity openDoorScreen() throws Exception {
        main.findViewById(R.id.fl_home_scan).performClick();
        // The door screen is started asynchronously after the click, so the test waits until the
        // main screen has recorded a started activity.
        AppStart.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        JBOpenDoorActivity doors = AppStart.next(main, JBOpenDoorActivity.class);
        // Registered so tearDown waits for this screen's requests.
        screens.add(doors);
        AppStart.layout(doors);
        return doors;
    }

    @Test
    public void bluetoothDoorOpensFromTheAppsDoorScreen() throws Exception {
        // The lock is started before the screen opens, so it is already present when the Bluetooth
        // page scans.
        DoorLock door = lock("AA:BB:CC:00:00:01", WANGJING);
        JBOpenDoorActivity doors = openDoorScreen();
        // both ways are offered: QR first, the Bluetooth tab beside it
        assertTrue(doors.currentFragment instanceof JBQrOpenFragment);
        doors.findViewById(R.id.scan_open_ble_layout).performClick();
        assertTrue(doors.currentFragment instanceof JBBleOpenFragment);
        AppStart.await(() -> doors.currentFragment.getView() != null);
        RecyclerView list = doors.currentFragment.getView().findViewById(R.id.ble_open_rv);
        // Layout is redone on every pass because rows are added as scan results arrive; exactly
        // one row is expected, as only one lock is running.
        AppStart.await(() -> {
            AppStart.layout(doors);
            return list.getAdapter() != null && list.getChildCount() == 1;
        });
        assertTrue(AppStart.hasText(list.getChildAt(0), "望京大门"));
        touch(list.getChildAt(0));
        AppStart.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.open_the_door_message), dialogMessage());
        // The lock recorded exactly one open command from the tap.
        assertEquals("[open]", door.opened.toString());

        // the app's back arrow on the Bluetooth page leaves the door screen
        doors.currentFragment.getView().findViewById(R.id.iv_back).performClick();
        // isFinishing is true as soon as finish() runs, before the activity is destroyed.
        assertTrue(doors.isFinishing());
    }

    @Test
    public void scannedDoorCodeOpensTheDoor() throws Exception {
        JBOpenDoorActivity doors = openDoorScreen();
        JBQrOpenFragment qr = (JBQrOpenFragment) doors.currentFragment;
        // Frames can only be delivered once the QR page has opened the camera and its preview is
        // running.
        AppStart.await(() -> qr.k().getCamera() != null && shadowOf(qr.k().getCamera()).isPreviewing());
        Camera camera = qr.k().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the 300 by 300 frame built below, or the decoder reads the
        // buffer with the wrong dimensions.
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        // the door's code as a camera frame (NV21: the luminance plane, then neutral colour)
        BitMatrix code = new QRCodeWriter().encode("WJ-0001", BarcodeFormat.QR_CODE, 300, 300);
        // NV21 takes width times height times 3/2 bytes: 300 × 300 = 90000 luminance bytes, then
        // 45000 bytes of interleaved chroma, 135000 in all.
        byte[] frame = new byte[300 * 300 * 3 / 2];
        // 128 is the chroma midpoint, so only the luminance below carries the code.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 300; y++) {
            // Dark modules become luminance 0 and light ones 255; row y starts at y*300, so pixel
            // (10,2) is at index 610.
            for (int x = 0; x < 300; x++) frame[y * 300 + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Both the backend's recorded open and the app's dialog must appear, since the request and
        // the UI reply land at different times.
        AppStart.await(() -> !AppStart.backend().store().list("doorOpens").isEmpty() && ShadowDialog.getLatestDialog() != null);
        // The single recorded open names door 1.
        assertEquals(1, AppStart.backend().store().list("doorOpens").get(0).get("doorId").getAsInt());
        assertEquals(app.getString(R.string.open_the_door_message), dialogMessage());
    }

    @Test
    public void cabinetOpensOnItsFloor() throws Exception {
        // The cabinets this phone number may open; the test uses the first and gives its lock that
        // cabinet's deviceCode2 as the mac.
        JsonArray cabinets = call("cabinet/cabinetAuth?phone=13800000000").getAsJsonArray("data");
        JsonObject cabinet = cabinets.get(0).getAsJsonObject();
        DoorLock lock = lock("AA:BB:CC:00:00:12", cabinet.get("deviceCode2").getAsString());
        JBOpenDoorActivity doors = openDoorScreen();
        // the cabinet page of the door screen (the app's code names no control that shows it)
        doors.switchFragment(doors.cupboardFragment);
        AppStart.await(() -> doors.cupboardFragment.getView() != null);
        View page = doors.cupboardFragment.getView();
        RecyclerView list = page.findViewById(R.id.ble_open_rv);
        // Waits for the service to see the one running lock before searching, so the search below
        // can list it.
        AppStart.await(() -> service.getRfBleKey().getDiscoveredDevices().size() == 1);
        // the cabinets the user may open come from CabinetAuthManager; searching again finds the one in reach
        AppStart.await(() -> {
            // The search is repeated on each pass, as the list is filled from the cabinet list and
            // the devices in reach at the time of a search.
            page.findViewById(R.id.wave_btn).performClick();
            AppStart.layout(doors);
            return list.getChildCount() == 1;
        });
        touch(list.getChildAt(0));
        AppStart.await(() -> !lock.opened.isEmpty());
        // The lock must record the floor and card it was opened for; a floor of "5" gives "[floor
        // 5 card 013800000000]".
        assertEquals("[floor " + cabinet.get("floor").getAsString() + " card 013800000000]", lock.opened.toString());
    }

    @Test
    public void faceCheckTakesAPhotoAndOffersToSaveIt() throws Exception {
        FaceActivity face = null;
        // Opens the face screen through the app's route, as a link would, rather than by building
        // the activity directly.
        JumpInterceptor.getInstance().interceptWithIntent(main, JumpInterceptor.getInstance().getSchemePrefix() + "Face", new Intent());
        face = AppStart.next(main, FaceActivity.class);
        screens.add(face);
        assertEquals(app.getString(R.string.personal_face_text), ((TextView) face.findViewById(R.id.head_title)).getText().toString());
        // nothing to save before a photo is taken
        assertFalse(face.findViewById(R.id.head_right).isEnabled());

        face.findViewById(R.id.tv_photo).performClick();
        // forResult captures the intent the face screen started for a result; the same intent is
        // later used to answer it.
        Intent capture = AppStart.forResult(face, FaceppActivity.class).intent;
        // The capture screen is built from the captured intent, so it starts with the extras the
        // face screen sent.
        FaceppActivity facepp = Robolectric.buildActivity(FaceppActivity.class, capture).setup().get();
        // FaceCoverView decodes its cover as a bitmap: on a phone a drawable xml decodes to null
        TypedValue cover = new TypedValue();
        // Resolving the value with resolveRefs true yields the drawable's file path in
        // cover.string.
        app.getResources().getValue(R.drawable.bg_face_plus_cover, cover, true);
        assertTrue(cover.string.toString().endsWith(".png"));
        // the camera preview under the face cover, ready to capture
        assertEquals(View.VISIBLE, facepp.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.GONE, facepp.findViewById(R.id.iv_kacha).getVisibility());
        assertEquals(app.getString(R.string.pase), ((TextView) facepp.findViewById(R.id.tv_skip)).getText().toString());

        // the capture screen leaves the photo's path where the face screen reads it, and answers OK
        File photo = new File(app.getCacheDir(), "faceppTemp1");
        // An empty file is enough here, since this test checks only the save control's state, not
        // an upload.
        photo.createNewFile();
        // The path goes under the "face" preferences at face_key, where the face screen reads it
        // after the result.
        SpUtils.put(app, "face", "face_key", photo.getAbsolutePath());
        // Answers the captured request with RESULT_OK, as the capture screen would on success.
        shadowOf(face).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(face.findViewById(R.id.head_right).isEnabled());
        assertTrue(face.findViewById(R.id.head_right_layout).isClickable());
    }

    @Test
    public void savedFacePhotoLeavesNoLoadingDialog() throws Exception {
        JumpInterceptor.getInstance().interceptWithIntent(main, JumpInterceptor.getInstance().getSchemePrefix() + "Face", new Intent());
        FaceActivity face = AppStart.next(main, FaceActivity.class);
        screens.add(face);
        face.findViewById(R.id.tv_photo).performClick();
        Intent capture = AppStart.forResult(face, FaceppActivity.class).intent;
        // the capture screen leaves its photo where the face screen reads it, and answers OK
        File photo = new File(app.getCacheDir(), "faceppTemp1");
        // Real JPEG bytes this time, since this test lets the upload run.
        java.nio.file.Files.write(photo.toPath(), com.brarevio.loginpersonal.LoginTestSupport.jpeg(0x336699));
        SpUtils.put(app, "face", "face_key", photo.getAbsolutePath());
        shadowOf(face).receiveResult(capture, Activity.RESULT_OK, null);
        // a moment later the user taps 保存: once the upload has succeeded the loading dialog is gone
        AppStart.await(() -> true);
        face.findViewById(R.id.head_right_layout).performClick();
        // The success toast marks the end of the upload; the dialog checks below only mean
        // something after it.
        AppStart.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.upload_image_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(com.brarevio.newBean.dialog.LoadingDialog.isShowing(face));
        // getLatestDialog is non-null here only because the loading dialog was shown earlier in
        // this test.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
