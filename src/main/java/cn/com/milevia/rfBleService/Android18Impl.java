/*
 * Drives a single BluetoothGatt link for BleService. The public calls (connect, getGattServices,
 * enableNotify, writeData) only queue a BleRequest on the service; the service later runs the
 * matching GattProtocol method or discoverServices against the stored gatt. All results come back
 * through one BluetoothGattCallback, which forwards connection, discovery, descriptor, write and
 * notification events to the service. getGattServices blocks its caller on discoveryLock until
 * onServicesDiscovered signals or the wait runs out. The gatt field is replaced on every
 * connectGatt, so each method reads it once into a local before using it.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * GATT client for Android 4.3 and later: one link at a time, its events handed to the service.
 */
public class Android18Impl implements BleProtocol, GattProtocol {

	/**
	 * Longest time getGattServices waits for discovery, in milliseconds.
	 */
	private static final long DISCOVERY_WAIT = 5000;

	protected final BleService service;
	protected final BluetoothAdapter adapter;
	/**
	 * The current link, replaced by connectGatt and nulled by closeGatt, so readers copy it into a
	 * local once and work with that copy.
	 */
	private BluetoothGatt gatt;
	/**
	 * Set from the GATT callback and read by isConnected and disconnect on other threads, so it is
	 * volatile.
	 */
	private volatile boolean connected;
	private final Object discoveryLock = new Object();
	/**
	 * Guarded by discoveryLock; true only after a successful onServicesDiscovered for the current
	 * link, and reset on every connectGatt.
	 */
	private boolean servicesDiscovered;

	public Android18Impl(BleService service) {
		this.service = service;
		BluetoothManager manager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
		// Falls back to the default adapter when the system service is absent; adapter can still
		// be null, which isEnabled, disable and connect check before use.
		this.adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Hook for subclasses to choose the transport; autoConnect is false, so the stack makes one
	 * direct connection attempt.
	 */
	protected BluetoothGatt openGatt(BluetoothDevice device, BluetoothGattCallback callback) {
		return device.connectGatt(service, false, callback);
	}

	@Override
	public boolean isEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	@Override
	public void disable() {
		if (adapter != null) adapter.disable();
	}

	@Override
	public boolean connect(String address) {
		// Only queues the connect: true means the request was queued, not that the link is up, and
		// the outcome arrives through onConnectionStateChange.
		if (adapter == null || address == null) return false;
		service.enqueueRequest(new BleRequest(BleRequest.RequestType.CONNECT_GATT, address));
		return true;
	}

	@Override
	public boolean connectGatt(String address) {
		// Closes any earlier link first so only one gatt is open at a time, and clears the
		// discovery flag so getGattServices waits for this link's services.
		closeGatt();
		synchronized (discoveryLock) {
			servicesDiscovered = false;
		}
		BluetoothDevice device = adapter.getRemoteDevice(address);
		// False when the stack gives back no gatt object; a real connection is only reported later
		// by the callback.
		gatt = openGatt(device, callback);
		return gatt != null;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void disconnect(String address) {
		// Cleared before closing so that a disconnect event that still arrives does not also
		// report a lost connection.
		connected = false;
		closeGatt();
	}

	private void closeGatt() {
		// The field is nulled before the old link is disconnected and closed, so other threads
		// stop picking up the gatt being released.
		BluetoothGatt old = gatt;
		gatt = null;
		if (old != null) {
			old.disconnect();
			old.close();
		}
	}

	@Override
	public boolean discoverServices(String address) {
		BluetoothGatt current = gatt;
		// False when no link is open or the stack refuses; on success the outcome arrives in
		// onServicesDiscovered.
		return current != null && current.discoverServices();
	}

	@Override
	public List<GattServiceInfo> getGattServices(String address) {
		boolean discovered;
		synchronized (discoveryLock) {
			discovered = servicesDiscovered;
		}
		// Discovery is queued only if not done yet; the flag is read again under the lock below,
		// so a discovery that finishes in between is not missed.
		if (!discovered) {
			service.enqueueRequest(new BleRequest(BleRequest.RequestType.DISCOVER_SERVICE, address));
		}
		synchronized (discoveryLock) {
			if (!servicesDiscovered) {
				// The total wait is DISCOVERY_WAIT: each wait uses the time left, at least 1 ms
				// because wait(0) would block with no limit; woken after 1200 ms, the next wait is
				// 3800 ms.
				long end = System.currentTimeMillis() + DISCOVERY_WAIT;
				while (!servicesDiscovered && System.currentTimeMillis() < end) {
					try {
						discoveryLock.wait(Math.max(1, end - System.currentTimeMillis()));
					} catch (InterruptedException e) {
						// An interrupt ends the wait early, and the list is then built from
						// whatever the gatt already holds.
						break;
					}
				}
			}
		}
		// Empty on timeout, failed discovery or no link, never null; each service is wrapped in a
		// GattServiceInfo.
		List<GattServiceInfo> list = new ArrayList<GattServiceInfo>();
		BluetoothGatt current = gatt;
		if (current != null) {
			for (BluetoothGattService gattService : current.getServices()) {
				list.add(new GattServiceInfo(gattService));
			}
		}
		return list;
	}

	@Override
	public void enableNotify(String address, BleGattCharacteristic characteristic) {
		// The queued request carries the caller's characteristic object itself, not a snapshot.
		service.enqueueRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_INDICATION, address, characteristic));
	}

	@Override
	public boolean setCharacteristicNotification(String address, BleGattCharacteristic characteristic) {
		BluetoothGatt current = gatt;
		if (current == null || characteristic == null) return false;
		BluetoothGattCharacteristic target = characteristic.getCharacteristic();
		// Two steps: turn on local delivery of changes, then write the descriptor named by
		// BleService.DESCRIPTOR_UUID so the device starts sending; onDescriptorWrite reports the
		// result.
		if (!current.setCharacteristicNotification(target, true)) return false;
		BluetoothGattDescriptor descriptor = target.getDescriptor(BleService.DESCRIPTOR_UUID);
		// False when the characteristic lacks that descriptor, though local notification is
		// already on by this point.
		if (descriptor == null) return false;
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		return current.writeDescriptor(descriptor);
	}

	@Override
	public boolean writeData(String address, BleGattCharacteristic characteristic, String description) {
		if (characteristic == null) return false;
		// A snapshot is queued, so later setValue calls on the caller's object cannot change what
		// this write sends.
		service.enqueueRequest(new BleRequest(BleRequest.RequestType.WRITE_CHARACTERISTIC, address, characteristic.snapshot()));
		return true;
	}

	@Override
	public boolean writeCharacteristic(String address, BleGattCharacteristic data) {
		BluetoothGatt current = gatt;
		if (current == null || data == null) return false;
		BluetoothGattCharacteristic target = data.getCharacteristic();
		// The queued value is copied onto the platform characteristic just before the write, since
		// every request for it shares that one object.
		target.setValue(data.getValue());
		return current.writeCharacteristic(target);
	}

	/**
	 * One callback for every link this object opens; each event is passed on to the service with
	 * the device address.
	 */
	private final BluetoothGattCallback callback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			String address = g.getDevice().getAddress();
			// On connect the device is handed to the service before the state change is reported.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connected = true;
				service.handleDevice(g.getDevice());
				service.onConnectionStateChanged(address);
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// onConnectionLost fires only if the link had been up, so a failed attempt or a
				// link ended by disconnect() gives onDisconnected alone.
				boolean wasConnected = connected;
				connected = false;
				service.onDisconnected(address);
				if (wasConnected) service.onConnectionLost(address);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			synchronized (discoveryLock) {
				// On a failed discovery the waiters wake, find the flag still false and keep
				// waiting until their deadline.
				servicesDiscovered = status == BluetoothGatt.GATT_SUCCESS;
				discoveryLock.notifyAll();
			}
			// Reports the DISCOVER_SERVICE request as finished, successful only for GATT_SUCCESS.
			service.onRequestFinished(g.getDevice().getAddress(), BleRequest.RequestType.DISCOVER_SERVICE,
					status == BluetoothGatt.GATT_SUCCESS);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			String address = g.getDevice().getAddress();
			String uuid = descriptor.getCharacteristic().getUuid().toString();
			// The written value tells the two cases apart: the disable value means notifications
			// stopped, any other value means they were turned on.
			if (java.util.Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
				service.onCharacteristicStop(address, uuid, status);
			} else {
				service.onCharacteristicChanged(address, uuid, status);
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			service.onCharacteristicWrite(g.getDevice().getAddress(), characteristic.getUuid().toString(), status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			// Values pushed by the device go to the service raw, keyed by the characteristic UUID
			// string.
			service.onCharacteristicNotify(g.getDevice().getAddress(), characteristic.getUuid().toString(),
					characteristic.getValue());
		}
	};
}
