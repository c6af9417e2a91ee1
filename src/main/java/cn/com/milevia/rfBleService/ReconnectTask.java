/*
 * Reads the service's protocol, queue and key state directly, and returns early when there is no
 * key or protocol, the link is still up, or the key's state is already disconnected.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGatt;

/**
 * Runs when the link changes. If it dropped while an operation is still going, connects again,
 * up to the service's retry limit; the operation's timeout ends it otherwise.
 */
public class ReconnectTask implements Runnable {

	private final BleService service;

	public ReconnectTask(BleService service) {
		this.service = service;
	}

	@Override
	public void run() {
		BleService.RfBleKey key = service.rfBleKey;
		if (key == null || service.protocol == null) return;
		if (service.protocol.isConnected() || key.state == BluetoothGatt.STATE_DISCONNECTED) return;
		synchronized (service.requestQueue) {
			// Pending requests are dropped and the attempt is counted under the queue lock; once
			// requestCount reaches maxRetries nothing more is tried.
			service.requestQueue.clear();
			service.currentRequest = null;
			if (service.requestCount >= service.maxRetries) return;
			service.requestCount++;
		}
		// sendCount counts this send; connect only queues a CONNECT_GATT request.
		key.sendCount++;
		service.protocol.connect(key.currentAddress);
	}
}
