/*
 * Under the queue lock, clears the current request and the retry count, then starts the next
 * request outside the lock.
 */
package cn.com.milevia.rfBleService;

/**
 * The current request is done: clear it and start the next one in the queue.
 */
public class RestartTask implements Runnable {

	private final BleService service;

	public RestartTask(BleService service) {
		this.service = service;
	}

	@Override
	public void run() {
		synchronized (service.requestQueue) {
			service.currentRequest = null;
			service.requestCount = 0;
		}
		service.processNextRequest();
	}
}
