/*
 * Wraps a discovered service; getCharacteristic returns a new BleGattCharacteristic with no value,
 * or null when the service has no characteristic with that UUID.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A discovered GATT service of the connected device.
 */
public class GattServiceInfo {
	private final BluetoothGattService service;

	public GattServiceInfo(BluetoothGattService service) {
		this.service = service;
	}

	public UUID getUuid() {
		return service.getUuid();
	}

	public BleGattCharacteristic getCharacteristic(UUID uuid) {
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
		return characteristic == null ? null : new BleGattCharacteristic(characteristic);
	}
}
