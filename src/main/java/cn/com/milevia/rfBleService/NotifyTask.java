/*
 * Sleeps SETTLE ms, then advances key.connectStep and calls key.onServices for the current
 * address; an interrupt during the sleep skips both.
 */
package cn.com.milevia.rfBleService;

/**
 * After the link is up: lets it settle, then looks up the door's service, which enables its
 * notifications.
 */
public class NotifyTask implements Runnable {

	private static final long SETTLE = 100;

	private final BleService.RfBleKey key;

	public NotifyTask(BleService.RfBleKey key) {
		this.key = key;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SETTLE);
		} catch (InterruptedException e) {
			return;
		}
		key.connectStep++;
		key.onServices(key.currentAddress);
	}
}
