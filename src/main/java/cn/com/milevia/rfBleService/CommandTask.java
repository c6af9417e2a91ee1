/*
 * Runs on its own thread while key.running is set. Each pass scans for SCAN_WINDOW, stops, then
 * under the devices lock purges stale entries and clears updatedFlag; sightings go to
 * key.onScanResult as they arrive.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * The key handler's scan loop: scans for door advertisements in windows, and after each window
 * drops the doors that were not seen again.
 */
public class CommandTask implements Runnable {

	private static final long SCAN_WINDOW = 1000;
	private static final long IDLE_WAIT = 500;

	private final BleService.RfBleKey key;

	public CommandTask(BleService.RfBleKey key) {
		this.key = key;
	}

	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// The last argument passed here is always 0.
			key.onScanResult(device, rssi, scanRecord, 0);
		}
	};

	@Override
	public void run() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			while (key.running) {
				// Scans only while the adapter is on and the key allows it; otherwise it polls
				// every IDLE_WAIT, so nothing scans while disabled.
				if (adapter != null && adapter.isEnabled() && key.scanEnabled && !key.stopped) {
					adapter.startLeScan(scanCallback);
					Thread.sleep(SCAN_WINDOW);
					adapter.stopLeScan(scanCallback);
					// Locked on devices so that, for other code locking the same list, the purge
					// and the flag reset happen as one step.
					synchronized (key.devices) {
						key.purgeStaleDevices();
						key.updatedFlag = false;
					}
				} else {
					Thread.sleep(IDLE_WAIT);
				}
			}
		} catch (InterruptedException e) {
			// stopped by the key handler
		} finally {
			// Stops the scan on every exit, including an interrupt during a sleep, so no scan is
			// left running.
			if (adapter != null) adapter.stopLeScan(scanCallback);
		}
	}
}
