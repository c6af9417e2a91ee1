/*
 * Immutable record of one queued GATT operation: its type, the device address and, for write or
 * watch requests, the characteristic.
 */
package cn.com.milevia.rfBleService;

/**
 * One GATT operation waiting in the service's queue; the link runs one at a time.
 */
public class BleRequest {

	public enum RequestType {
		CONNECT_GATT,
		DISCOVER_SERVICE,
		CHARACTERISTIC_NOTIFICATION,
		CHARACTERISTIC_INDICATION,
		CHARACTERISTIC_STOP_NOTIFICATION,
		READ_DESCRIPTOR,
		WRITE_CHARACTERISTIC
	}

	public enum RequestResult {
		SUCCESS, FAILED, TIMEOUT
	}

	public final RequestType type;
	public final String address;
	/** The characteristic to write or watch, with the value to write */
	public final BleGattCharacteristic data;

	/**
	 * For requests that need no characteristic, such as connect and discovery; data is then null.
	 */
	public BleRequest(RequestType type, String address) {
		this(type, address, null);
	}

	public BleRequest(RequestType type, String address, BleGattCharacteristic data) {
		this.type = type;
		this.address = address;
		this.data = data;
	}
}
