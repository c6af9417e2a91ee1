/*
 * Under the queue lock, puts the current request back at the head and counts a retry, or resets
 * the count when there is none or the limit is reached; then starts the next request.
 */
package cn.com.milevia.rfBleService;

import java.util.LinkedList;

/**
 * Tries the current request again, at the head of the queue, up to the service's retry limit;
 * past it the request is dropped and the queue moves on.
 */
public class WorkerTask implements Runnable {

	private final BleService service;

	public WorkerTask(BleService service) {
		this.service = service;
	}

	@Override
	public void run() {
		synchronized (service.requestQueue) {
			BleRequest request = service.currentRequest;
			service.currentRequest = null;
			// The cast requires requestQueue to be a LinkedList; addFirst makes the retried
			// request run before anything queued after it.
			if (request != null && service.requestCount < service.maxRetries) {
				service.requestCount++;
				((LinkedList<BleRequest>) service.requestQueue).addFirst(request);
			} else {
				service.requestCount = 0;
			}
		}
		service.processNextRequest();
	}
}
