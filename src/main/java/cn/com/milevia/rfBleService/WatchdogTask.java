/*
 * Polls service.running every 20 ms for up to REQUEST_WAIT; if it is still set at the end, it
 * clears running and starts a WorkerTask on a new thread to retry.
 */
package cn.com.milevia.rfBleService;

/**
 * Runs beside each queued request. A request whose callback has not come within the wait is
 * tried again by a WorkerTask.
 */
public class WatchdogTask implements Runnable {

	private static final long REQUEST_WAIT = 3000;

	private final BleService service;

	public WatchdogTask(BleService service) {
		this.service = service;
	}

	@Override
	public void run() {
		long end = System.currentTimeMillis() + REQUEST_WAIT;
		// The loop ends early once running is cleared by the finished request, and then no retry
		// follows.
		while (service.running && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (service.running) {
			service.running = false;
			new Thread(new WorkerTask(service), "th-ble").start();
		}
	}
}
