/*
 * Drives the door-opening flows end to end against the local backend and DoorLock instances. setUp
 * starts a fresh backend, signs in, and switches on Bluetooth LE and location. It also binds
 * BleService through the shadow application, sets the app's door key and installs a bridge that
 * runs login-gated code at once. Each test acts through taps, camera frames, permission results or
 * the RfBleKey directly, then polls with waitFor until a dialog, a lock's opened list or the
 * backend store shows the outcome. tearDown winds down the screen, every lock and the key, so the
 * next test starts clean.
 */
package cn.lanlarex.opendoor;

import static cn.lanlarex.opendoor.OpenDoorTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.milevia.rfBleService.BleService;
import cn.lanlarex.businessbase.base.WebBridgeManager;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.opendoor.util.AesCipher;
import cn.lanlarex.opendoor.util.DoorUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** Opening doors over Bluetooth (to a stand-in lock), by QR code, and a cabinet. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorJobsTest {
    /** The door password the app's key holds; the locks are set up with it. */
    private static final String PASSWORD = "0F990EDB3DFB4DA61846ACE75EA20F85";
    /**
     * Device codes that the locks advertise as their mac. WANGJING is offered and opened; EXPIRED
     * and JINGAN are in reach but kept out of the list by the user's permissions on the backend.
     */
    private static final String WANGJING = "4C5A01000000A10001";
    private static final String EXPIRED = "4C5A01000000A10002";
    private static final String JINGAN = "4C5A03000000C30001";

    private Application app;
    private Backend backend;
    private BleService service;
    private final List<DoorLock> locks = new ArrayList<>();
    /**
     * Kept so tearDown can wind the activity down; it stays null in tests that open no screen.
     */
    private ActivityController<ScanActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = OpenDoorTestSupport.startBackend();
        OpenDoorTestSupport.signIn("13800000000", "demo1234");
        // a phone with Bluetooth LE switched on and location on
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // the system runs BleService for whoever binds it
        service = Robolectric.setupService(BleService.class);
        // Robolectric then answers any bindService for BleService with this instance's binder, so
        // the app and the test share one service and one RfBleKey.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), service.onBind(new Intent()));
        // the app's door key: its password encrypted under the all-zero key that AesCipher uses
        KeyConfig.setKey(encryptUnderZeroKey(PASSWORD));
        // a scanned code that needs a signed-in user runs at once, as the app's bridge does then
        WebBridgeManager.getInstance().setProvider(activity -> (WebBridgeManager.WebBridge) Proxy.newProxyInstance(
                WebBridgeManager.WebBridge.class.getClassLoader(), new Class[]{WebBridgeManager.WebBridge.class},
                (proxy, method, args) -> {
                    // The listener runs before setLoginListener returns, so login-gated actions go
                    // ahead without a login screen.
                    if (method.getName().equals("setLoginListener")) ((LoginResultListener) args[0]).loginResultListener();
                    // Every other bridge method does nothing: it returns false where the result is
                    // boolean and null otherwise.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    @After
    public void tearDown() {
        // Only a screen that was opened is wound down, in the lifecycle order pause, stop,
        // destroy.
        if (screen != null) screen.pause().stop().destroy();
        for (DoorLock lock : locks) lock.stop();
        // Frees the RfBleKey of the service that every test binds, so Bluetooth state does not
        // carry over.
        service.getRfBleKey().free();
        WebBridgeManager.getInstance().setProvider(null);
    }

    /**
     * Encrypts the text's bytes with AES/ECB/PKCS5 and returns uppercase hex; the 32-char PASSWORD
     * pads to 48 bytes and so becomes 96 hex chars.
     */
    private static String encryptUnderZeroKey(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "AES"));
        return DoorLock.toHex(cipher.doFinal(text.getBytes()));
    }

    /**
     * The lock starts advertising at once and is registered for tearDown to stop.
     */
    private DoorLock lock(String address, String mac, String password) {
        DoorLock lock = new DoorLock(address, mac, password).start();
        locks.add(lock);
        return lock;
    }

    /**
     * The tests open "4" for the Bluetooth list and "2" for the QR scanner; setup and visible lay
     * out the views so that taps reach them.
     */
    private ScanActivity open(String type) {
        screen = Robolectric.buildActivity(ScanActivity.class, new Intent().putExtra("type", type)).setup().visible();
        return screen.get();
    }

    /**
     * A full down and up at (5, 5), 50 ms apart, through dispatchTouchEvent, so touch handling and
     * the click listener both run as for a finger.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Reads the standard message view of an AlertDialog.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void bluetoothOpenReachesTheLockAndIsLogged() throws Exception {
        DoorLock door = lock("AA:BB:CC:00:00:01", WANGJING, PASSWORD);
        BleOpenFragment ble = open("4").bleFragment;
        // the door list comes from the backend; the lock in reach is offered
        assertTrue(waitFor(() -> ble.recyclerView.getAdapter().getItemCount() == 1 && ble.recyclerView.getChildCount() == 1));
        BleOpenListAdapter list = (BleOpenListAdapter) ble.recyclerView.getAdapter();
        assertEquals("望京大门", list.getItem(0).getName());

        // Tapping the row runs the handshake and the open with the lock; the dialog shows only
        // once the lock's answer has arrived.
        tap(ble.recyclerView.getChildAt(0));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(app.getString(R.string.open_the_door_message), message(ShadowDialog.getLatestDialog()));
        // The lock itself confirms that the session block passed all of its checks.
        assertEquals("[open]", door.opened.toString());

        // logged on the phone, then sent as the app's start sends it
        ArrayList<OpenDoorLogVo> logs = DoorUtils.bluetoothCache().getLogs();
        assertEquals(1, logs.size());
        assertEquals(WANGJING, logs.get(0).getDeviceCode());
        // Status 0 matches the lock's success answer; type 4 is the Bluetooth screen's.
        assertEquals(0, logs.get(0).getOpenStatus());
        assertEquals(4, logs.get(0).getOpenType());
        List<Object> sent = new ArrayList<>();
        // Uses the app's own upload call through the activity's request helper; the result is
        // checked in the backend store, not in the callback.
        screen.get().request(OpenDoorManager.getInstance().uploadOpenLogs(logs), Object.class, false, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                sent.add(result);
            }
        });
        assertTrue(waitFor(() -> !backend.store().list("openLogs").isEmpty()));
        // The logs field holds the uploaded list as one string that contains the device code.
        assertTrue(backend.store().list("openLogs").get(0).get("logs").getAsString().contains(WANGJING));
    }

    @Test
    public void aWrongKeyIsRefusedByTheLock() throws Exception {
        // Same door, but the lock's password differs from the app's key, so the decrypted session
        // block fails its random checks and the lock answers with status 1.
        DoorLock door = lock("AA:BB:CC:00:00:01", WANGJING, "00000000000000000000000000000000");
        BleOpenFragment ble = open("4").bleFragment;
        assertTrue(waitFor(() -> ble.recyclerView.getChildCount() == 1));
        tap(ble.recyclerView.getChildAt(0));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(app.getString(R.string.result_password_error), message(ShadowDialog.getLatestDialog()));
        assertTrue(door.opened.isEmpty());
        // The refused open is still logged, with status 1.
        assertEquals(1, DoorUtils.bluetoothCache().getLogs().get(0).getOpenStatus());
    }

    @Test
    public void doorsOutOfDateOrNotPermittedAreNotOffered() throws Exception {
        DoorLock expired = lock("AA:BB:CC:00:00:02", EXPIRED, PASSWORD);
        DoorLock elsewhere = lock("AA:BB:CC:00:00:03", JINGAN, PASSWORD);
        BleOpenFragment ble = open("4").bleFragment;
        // both are in reach, but the user's permissions hold one expired and not the other
        assertTrue(waitFor(() -> service.getRfBleKey().getDiscoveredDevices().size() == 2
                && DoorUtils.bluetoothCache().getBluetoothVo() != null));
        OpenDoorTestSupport.settle(1000);
        assertEquals(0, ble.recyclerView.getAdapter().getItemCount());
        // With no door offered, the button shows the no-door text.
        assertEquals(app.getString(R.string.scan_ble_no_door), ble.openDoorButton.getText().toString());
        assertTrue(expired.opened.isEmpty() && elsewhere.opened.isEmpty());
    }

    @Test
    public void scannedQrCodeSendsTheOpenRequest() throws Exception {
        // Granted up front so the fragment opens the camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QrOpenFragment qr = open("2").qrFragment;
        assertTrue(waitFor(() -> qr.k().getCamera() != null && shadowOf(qr.k().getCamera()).isPreviewing()));
        Camera camera = qr.k().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        // Matches the 300 x 300 frame built below.
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);

        // the door's code, as a camera frame (NV21: the luminance plane, then neutral colour)
        BitMatrix code = new QRCodeWriter().encode("WJ-0001", BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes:
        // 300*300*3/2 = 135000; filling with 128 leaves the chroma neutral.
        byte[] frame = new byte[300 * 300 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 300; y++) {
            // Dark modules become 0 and light ones 255, row by row in the luminance plane.
            for (int x = 0; x < 300; x++) frame[y * 300 + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);

        // The decoded code makes the app post an open request, which the backend records in
        // doorOpens.
        assertTrue(waitFor(() -> !backend.store().list("doorOpens").isEmpty() && ShadowDialog.getLatestDialog() != null));
        JsonObject opened = backend.store().list("doorOpens").get(0);
        // The backend resolved the scanned code to door 1, with open type "3".
        assertEquals(1, opened.get("doorId").getAsInt());
        assertEquals("3", opened.get("openType").getAsString());
        assertEquals(app.getString(R.string.open_the_door_message), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void refusedCameraLeavesTheScannerClosed() throws Exception {
        ScanActivity activity = open("2");
        QrOpenFragment qr = activity.qrFragment;
        assertTrue(waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null));
        // Answers the screen's own camera request with its request code, denied.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        OpenDoorTestSupport.settle(500);
        // No camera was opened, no dialog was shown and nothing reached the backend.
        assertNull(qr.k().getCamera());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(backend.store().list("doorOpens").isEmpty());
    }

    @Test
    public void cabinetOpensOnItsFloor() throws Exception {
        // the user's cabinets as the cabinet screen asks for them (cabinet/cabinetAuth)
        JsonArray cabinets = OpenDoorTestSupport.get("cabinet/cabinetAuth?phone=13800000000").getAsJsonArray("data");
        JsonObject cabinet = cabinets.get(0).getAsJsonObject();
        // The cabinet's deviceCode2 is the mac that its lock advertises.
        String code = cabinet.get("deviceCode2").getAsString();
        DoorLock lock = lock("AA:BB:CC:00:00:12", code, PASSWORD);

        BleService.RfBleKey key = service.getRfBleKey();
        // The key is driven directly, without a screen; init starts the scan that discovers the
        // lock.
        key.init(null);
        List<Integer> results = new ArrayList<>();
        key.setOnCompletedListener((mac, status) -> results.add(status));
        assertTrue(waitFor(() -> key.getDiscoveredDevices().size() == 1));
        // The call itself returns 0 here; the lock's outcome arrives later through the completion
        // listener, with 0 for success.
        assertEquals(0, key.ctrlTK(BleOpenFragment.macToBytes(code), "13800000000",
                AesCipher.decryptHex(KeyConfig.getKey()), Integer.valueOf(cabinet.get("floor").getAsString())));
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals(Integer.valueOf(0), results.get(0));
        // The lock recorded floor 3 and the card key from the session block, in hex.
        assertEquals("[floor 3 card 013800000000]", lock.opened.toString());
    }
}
