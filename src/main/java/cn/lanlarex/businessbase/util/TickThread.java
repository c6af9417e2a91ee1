/*
 * Loop thread that sleeps for interval milliseconds on each pass and calls a TickListener around
 * each sleep. It skips passes while paused and stops once setRunning(false) is seen. The flags are
 * volatile, so changes made from other threads reach the loop.
 */
package cn.lanlarex.businessbase.util;

/**
 * 计时线程
 * 
 */
public class TickThread extends Thread {

	private volatile boolean   cancelled =false;

	private volatile boolean running = true;

	private volatile boolean   paused;

	private long interval;

	private TickListener listener;

	public TickThread(long interval, TickListener listener) {
		this.interval = interval;
		this.listener = listener;
	}

	@Override
	public void run() {
		while (running) {
			if (!paused) {
				try {
					if (listener != null && !cancelled) {
						listener.onTick(this);
					}

					sleep(interval);
					if (listener != null && !cancelled) {
						listener.onTick(this);
					}
				} catch (InterruptedException e) {
					// An interrupt only cuts the current sleep short; the loop keeps going until
					// running is false.
					e.printStackTrace();
				}
			}
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public interface TickListener {
		public void onTick(TickThread thread);
	}
}
