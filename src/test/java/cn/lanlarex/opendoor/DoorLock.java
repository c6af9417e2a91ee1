/*
 * Plays the lock side of the Bluetooth open protocol for tests. start hooks the app's GATT
 * connections through the shadow device and runs a thread that hands an advertising record to
 * every LE scan callback every 100 ms. When the app connects, connected publishes the service,
 * wraps the app's callback to capture its writes, and passes them in order to the single radio
 * thread. On that thread, received joins them into frames: a hello makes the lock draw its random,
 * while an open or cabinet frame is decrypted with a key built from the password, mac and phone
 * random, then checked, recorded and answered as a notification.
 */
package cn.lanlarex.opendoor;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import cn.com.milevia.rfBleService.KeyCipher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test support, not app code: a device stand-in used only by tests. A Bluetooth door lock (or
 * cabinet) that BleService talks to over Robolectric's Bluetooth shadows. It advertises its 9-byte
 * device mac through the adapter's LE scan callbacks, takes the app's GATT connection (through
 * ShadowBluetoothDevice's connection interceptor), offers the fde6 service with the write (fde7)
 * and notify (fde8) characteristics, reads what the app writes and answers with
 * onCharacteristicChanged: a random for the handshake, then the result of the open. It opens only
 * for a session block encrypted with the key its password gives (KeyCipher, AES).
 */
public class DoorLock {
    /**
     * The service and its write and notify characteristics use the Bluetooth base UUID; CCC is the
     * standard client configuration descriptor that the app writes to turn on notifications.
     */
    private static final UUID SERVICE = UUID.fromString("0000fde6-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fde7-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fde8-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String address;
    private final byte[] mac;
    private final byte[] password;
    /**
     * Every frame, answer and the connected event run on this one thread, so frames are handled
     * strictly one after another and never on the test's or the app's thread.
     */
    private final ExecutorService radio = Executors.newSingleThreadExecutor();
    /**
     * volatile because stop clears it from the test thread while the advertiser loop reads it.
     */
    private volatile boolean advertising;
    private Thread advertiser;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    /**
     * A concurrent queue because onCharacteristicWrite adds on the app's thread while the radio
     * thread drains it.
     */
    private final java.util.Queue<byte[]> inbox = new java.util.concurrent.ConcurrentLinkedQueue<>();
    /**
     * Bytes of the frame collected so far; empty means the next write must begin a new frame.
     */
    private byte[] frame = new byte[0];
    /**
     * Set by the hello frame; it is mixed into the decryption key and must come back at bytes 12
     * to 15 of an open's session block.
     */
    private byte[] phoneRandom;
    /**
     * Redrawn on every hello and required as the first four bytes of any session block, so a block
     * built for an earlier handshake is refused.
     */
    private final byte[] lockRandom = new byte[4];

    /** Every open the lock did: "open" for a door, "floor N card HEX" for a cabinet. */
    public final List<String> opened = new ArrayList<>();
    /** Every command refused, with the reason. */
    public final List<String> refused = new ArrayList<>();

    /** address: the Bluetooth address; mac: the 18 hex chars it advertises; password: 32 hex chars. */
    public DoorLock(String address, String mac, String password) {
        this.address = address;
        // hex takes two characters per byte, so the 18-char mac becomes 9 bytes and the 32-char
        // password 16.
        this.mac = hex(mac);
        this.password = hex(password);
    }

    public DoorLock start() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("RF-LOCK");
        // The interceptor makes the app's connectGatt on this device call connected, so this
        // object sees every connection the app opens.
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        advertising = true;
        // Advertises every 100 ms until stop; an interrupt during the sleep ends the thread at
        // once.
        advertiser = new Thread(() -> {
            while (advertising) {
                advertise(device);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "lock-" + address);
        advertiser.start();
        return this;
    }

    public void stop() {
        advertising = false;
        if (advertiser != null) advertiser.interrupt();
        // shutdownNow interrupts the radio thread and drops queued work; an executor cannot be
        // restarted, so this lock's radio is unusable after stop.
        radio.shutdownNow();
    }

    /** Flags, then service data of fde6: 4 bytes of state and the device mac from byte 18. */
    private void advertise(BluetoothDevice device) {
        // Only the bytes set below are non-zero; the rest stay 0, including bytes 3 to 9 between
        // the two structures and the 4 state bytes 14 to 17.
        byte[] record = new byte[27];
        // First AD structure: length 2, type 0x01 (flags), value 0x06.
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        // Second structure: length 16 covers the type byte at 11 plus bytes 12 to 26, so it ends
        // exactly at the end of the 27-byte record; type 0x16 is 16-bit service data, and bytes 12
        // and 13 hold fde6 little endian.
        record[10] = 16;
        record[11] = 0x16;
        record[12] = (byte) 0xE6;
        record[13] = (byte) 0xFD;
        System.arraycopy(mac, 0, record, 18, 9);
        List<BluetoothAdapter.LeScanCallback> listeners;
        try {
            // Copied so the scanners are called from a snapshot while the app may register or drop
            // some.
            listeners = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        } catch (RuntimeException e) {
            return; // the scanner changed its callbacks meanwhile: next time
        }
        // Every registered scanner gets the same record with a fixed RSSI of -60.
        for (BluetoothAdapter.LeScanCallback l : listeners) l.onLeScan(device, -60, record);
    }

    /**
     * Builds the fde6 service with its write and notify characteristics and the CCC descriptor so
     * discovery finds them, and allows notification on fde8 so the app's request to enable it
     * succeeds.
     */
    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        this.gatt = gatt;
        this.notify = notify;
        // The app's own callback is kept so the wrapper below can forward to it and answer can
        // notify it directly.
        this.app = shadow.getGattCallback();
        // the lock sees the app's writes as they arrive; everything else goes straight to the app
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // taken in the order written; read once the app has had its write response, as a
                // lock answers only after acknowledging the write
                inbox.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
                // Each write schedules a drain; a drain that finds the queue already emptied by an
                // earlier one does nothing, so every piece is handled once and in write order.
                radio.execute(() -> {
                    for (byte[] value; (value = inbox.poll()) != null; ) received(value);
                });
            }
        });
        // The app learns of the connection on the radio thread, after connectGatt has returned and
        // the wrapper is in place.
        radio.execute(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** Collects one frame (FE 01 length type sequence ...), sent in pieces of up to 20 bytes. */
    private void received(byte[] value) {
        // A piece is dropped when no frame is under way and it cannot begin one: a new frame needs
        // at least the 5 header bytes and must start with FE 01.
        if (frame.length == 0 && (value.length < 5 || value[0] != (byte) 0xFE || value[1] != 0x01)) return;
        byte[] joined = Arrays.copyOf(frame, frame.length + value.length);
        System.arraycopy(value, 0, joined, frame.length, value.length);
        frame = joined;
        // Byte 2 is the whole frame's length, header included, as the answers show (the random
        // answer is 10 bytes with length 10). So a 24-byte open frame sent as 20 + 4 bytes
        // completes only on the second piece.
        if (frame.length < frame[2]) return;
        byte[] f = frame;
        // Reset before handling so the next write starts fresh; any bytes past the stated length
        // are discarded with the frame.
        frame = new byte[0];
        byte sequence = f[4];
        switch (f[3]) {
            case 0x68: // hello with the phone's random: answer with the lock's
                // The phone random is at bytes 5 to 8; the answer echoes the sequence byte, then
                // status 0, then the four new lock random bytes.
                phoneRandom = Arrays.copyOfRange(f, 5, 9);
                new Random().nextBytes(lockRandom);
                answer(new byte[]{(byte) 0xFE, 0x01, 10, (byte) 0xCC, sequence, 0,
                        lockRandom[0], lockRandom[1], lockRandom[2], lockRandom[3]});
                break;
            case 0x69: { // open: mode, user id, then the 16-byte session block
                byte[] block = decrypt(Arrays.copyOfRange(f, 8, 24));
                // The decrypted block must hold the lock random at 0 to 3, mac bytes 2 to 8 at 4
                // to 10, the frame's mode byte at 11 and the phone random at 12 to 15; a failed
                // decryption (null) or any mismatch refuses.
                boolean ok = block != null && Arrays.equals(Arrays.copyOfRange(block, 0, 4), lockRandom)
                        && Arrays.equals(Arrays.copyOfRange(block, 4, 11), Arrays.copyOfRange(mac, 2, 9))
                        && block[11] == f[5] && Arrays.equals(Arrays.copyOfRange(block, 12, 16), phoneRandom);
                record(ok, "open");
                // Status byte 0 for success and 1 for refusal, as the app reads it from the
                // notification.
                answer(new byte[]{(byte) 0xFE, 0x01, 6, (byte) 0xCD, sequence, (byte) (ok ? 0 : 1)});
                break;
            }
            case 0x6C: { // cabinet: the block holds the card key (the user's number) and the floor
                byte[] block = decrypt(Arrays.copyOfRange(f, 5, 21));
                // Only the lock random is checked here; the card bytes 4 to 9 and floor byte 10
                // are recorded as given, with the card in uppercase hex.
                boolean ok = block != null && Arrays.equals(Arrays.copyOfRange(block, 0, 4), lockRandom);
                record(ok, ok ? "floor " + block[10] + " card " + toHex(Arrays.copyOfRange(block, 4, 10)) : "cabinet");
                answer(new byte[]{(byte) 0xFE, 0x01, 6, (byte) 0xD0, sequence, (byte) (ok ? 0 : 1)});
                break;
            }
            default:
                // Unknown types get no answer, so the app hears nothing back.
                refused.add("unknown command " + f[3]);
        }
    }

    /**
     * Successes are recorded as given; refusals get ": wrong key" appended, so a refused open
     * reads "open: wrong key".
     */
    private void record(boolean ok, String what) {
        synchronized (this) {
            (ok ? opened : refused).add(ok ? what : what + ": wrong key");
        }
    }

    private byte[] decrypt(byte[] block) {
        KeyCipher keys = new KeyCipher();
        // KeyCipher derives the key from the password and the full 9-byte mac, then combines it
        // with the phone random, so another password or another handshake gives another key.
        byte[] key = keys.applyKey(keys.deriveKey(password, mac), phoneRandom);
        try {
            // One 16-byte block, ECB with no padding; any cipher error, such as a key of the wrong
            // length, returns null, which the callers treat as a refusal.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            return null;
        }
    }

    private void answer(byte[] value) {
        // Answers go straight to the app's callback on the radio thread, bypassing the wrapper.
        notify.setValue(value);
        app.onCharacteristicChanged(gatt, notify);
    }

    static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        // Two characters per byte, so "0A1B" gives {0x0A, 0x1B}; a trailing odd character is
        // ignored, and a pair that is not hex throws NumberFormatException.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // Two uppercase digits per byte, so {0x01, (byte) 0xAB} gives "01AB".
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
