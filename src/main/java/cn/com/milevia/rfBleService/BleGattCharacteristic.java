/*
 * Pairs a platform characteristic with a private value; setValue copies its input, and snapshot
 * fixes the value at the moment a write is queued.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * A characteristic of the door's service with the value the next write sends.
 */
public class BleGattCharacteristic {
	private final BluetoothGattCharacteristic characteristic;
	private byte[] value;

	public BleGattCharacteristic(BluetoothGattCharacteristic characteristic) {
		this(characteristic, null);
	}

	/**
	 * Stores value as given, without copying; snapshot passes its own copy through here.
	 */
	BleGattCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
		this.characteristic = characteristic;
		this.value = value;
	}

	public void setValue(byte[] value) {
		this.value = value == null ? null : value.clone();
	}

	public byte[] getValue() {
		return value;
	}

	public UUID getUuid() {
		return characteristic.getUuid();
	}

	BluetoothGattCharacteristic getCharacteristic() {
		return characteristic;
	}

	/** A copy holding the value as it is now, for a queued write. */
	BleGattCharacteristic snapshot() {
		// A null value becomes an empty array, so a queued write never sends null.
		return new BleGattCharacteristic(characteristic, value == null ? new byte[0] : value.clone());
	}
}
