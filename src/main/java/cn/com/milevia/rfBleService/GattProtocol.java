/*
 * The link operations the service runs from its queue; each returns whether the stack accepted the
 * operation, with the result coming by callback.
 */
package cn.com.milevia.rfBleService;

/**
 * The queued GATT operations, run by the service when their turn comes.
 */
public interface GattProtocol {
	boolean connectGatt(String address);

	boolean setCharacteristicNotification(String address, BleGattCharacteristic characteristic);

	boolean writeCharacteristic(String address, BleGattCharacteristic data);
}
