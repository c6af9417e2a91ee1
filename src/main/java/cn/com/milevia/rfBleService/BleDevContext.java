/*
 * Plain mutable holder filled per sighting; all fields are public and the mac array is kept as
 * given, not copied.
 */
package cn.com.milevia.rfBleService;

/**
 * A door device seen in a scan: its Bluetooth name and address, the signal strength of the last
 * sighting and the 9-byte device mac it advertises.
 */
public class BleDevContext {
	public String name;
	public String address;
	public int rssi;
	public byte[] mac;

	public BleDevContext(String name, String address, int rssi, byte[] mac) {
		this.name = name;
		this.address = address;
		this.rssi = rssi;
		this.mac = mac;
	}
}
