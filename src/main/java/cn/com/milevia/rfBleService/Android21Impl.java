/*
 * Overrides only how the link is opened: on API 23 and above it asks for the LE transport, and
 * below that it uses the base class's connectGatt.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Build;

/**
 * Android 5 and later: from Android 6 the link is opened over LE explicitly, since dual-mode
 * phones may otherwise try classic Bluetooth first.
 */
public class Android21Impl extends Android18Impl {

	public Android21Impl(BleService service) {
		super(service);
	}

	@Override
	protected BluetoothGatt openGatt(BluetoothDevice device, BluetoothGattCallback callback) {
		// The four-argument connectGatt exists only from API 23, so older versions must take the
		// base path.
		if (Build.VERSION.SDK_INT >= 23) {
			return device.connectGatt(service, false, callback, BluetoothDevice.TRANSPORT_LE);
		}
		return super.openGatt(device, callback);
	}
}
