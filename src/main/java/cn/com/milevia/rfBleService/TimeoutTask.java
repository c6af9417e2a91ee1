/*
 * A TimerTask that, when it fires, ends the key's current operation with RESULT_TIMEOUT, the code
 * listeners receive as timeout.
 */
package cn.com.milevia.rfBleService;

import java.util.TimerTask;

/**
 * Ends an operation that the door has not answered in time, with result 3.
 */
public class TimeoutTask extends TimerTask {

	static final int RESULT_TIMEOUT = 3;

	private final BleService.RfBleKey key;

	public TimeoutTask(BleService.RfBleKey key) {
		this.key = key;
	}

	@Override
	public void run() {
		key.finishOperation(RESULT_TIMEOUT);
	}
}
