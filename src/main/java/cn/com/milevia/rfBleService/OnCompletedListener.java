/*
 * Callback at the end of an open command, given the door's mac and one result code.
 */
package cn.com.milevia.rfBleService;

/**
 * Result of an open command: 0 opened, 1 refused (password), 2 link broken, 3 timeout, or the
 * device's own error code above 0x10.
 */
public interface OnCompletedListener {
	void OnCompleted(byte[] mac, int result);
}
