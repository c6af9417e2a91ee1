/*
 * Callback given the door's mac and a result code after a password write.
 */
package cn.com.milevia.rfBleService;

/**
 * Result of writing a new device password.
 */
public interface OnPasswordWriteListener {
	void OnPasswordWrite(byte[] mac, int result);
}
