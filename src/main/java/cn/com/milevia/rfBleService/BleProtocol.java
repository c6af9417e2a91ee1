/*
 * The key handler's Bluetooth calls; those that touch the link return once a request is queued, so
 * true means accepted, not done.
 */
package cn.com.milevia.rfBleService;

import java.util.List;

/**
 * What the key handler asks of the Bluetooth stack. Calls that touch the link are queued on the
 * service and run one at a time.
 */
public interface BleProtocol {
	boolean isEnabled();

	void disable();

	/**
	 * Returns whether the connect request was queued; the link state is reported later.
	 */
	boolean connect(String address);

	boolean isConnected();

	void disconnect(String address);

	boolean discoverServices(String address);

	/** Services of the connected device; discovers them first if that has not been done. */
	List<GattServiceInfo> getGattServices(String address);

	void enableNotify(String address, BleGattCharacteristic characteristic);

	boolean writeData(String address, BleGattCharacteristic characteristic, String description);
}
