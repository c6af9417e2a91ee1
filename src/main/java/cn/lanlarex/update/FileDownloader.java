/*
 * Streams an HTTP response body into a temporary file next to the target, resuming after whatever
 * the temporary file already holds. When the byte count matches the expected size, the temporary
 * file is renamed to the target. sendResponseMessage drives the whole transfer, and copyStream
 * writes through ProgressFile, whose write updates the shared speed and byte counters. Meanwhile a
 * Timer task reads those counters and posts progress messages until stopTimer sets stopped.
 * Results leave only as messages: progress as what 0, failure as what 1, and success as what 4,
 * which handleMessage routes to onCode.
 */
package cn.lanlarex.update;

import android.os.Message;
import android.util.Log;

import cn.lanlarex.update.http.ResponseHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.conn.ConnectTimeoutException;

public class FileDownloader extends ResponseHandler {

	/**
	 * Set through setCancelled and checked between buffer reads; a cancelled run is reported
	 * neither as a failure nor as a success.
	 */
	private boolean cancelled = false;
	/**
	 * Ends the progress loop; it is only ever set to true, so an instance runs its progress loop
	 * once.
	 */
	private boolean stopped = false;
	private RandomAccessFile outputFile;
	/**
	 * Bytes already on disk before this transfer; added to bytesWritten so progress counts the
	 * whole file.
	 */
	private long resumeOffset;
	private long totalSize;
	private long speed ;
	private long startTime ;
	private long elapsed ;
	private long bytesDownloaded ;
	private File file;
	private File tempFile;
	private File dir;
	private Timer timer = new Timer();

	public FileDownloader(String downloadDir, String localFileName) {
		dir = new File(downloadDir);
		file = new File(downloadDir, localFileName);
		// Data goes to the .download file first, so file appears only after a complete transfer is
		// renamed.
		tempFile = new File(downloadDir, localFileName + ".download");
		ensureDir();
	}

	private void ensureDir() {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private void startTimer() {
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// Loops every 100 ms until stopped, so progress is posted about ten times a second
				// from the timer's thread.
				while (!stopped) {
					notifyProgress(totalSize, getBytesDownloaded(), speed);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		timer.schedule(task, 0, 1000);
	}

	private void stopTimer() {
		// Sleeping one loop interval lets the progress loop see the flag before the outcome is
		// posted.
		stopped = true;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private class ProgressFile extends RandomAccessFile {

		private int bytesWritten = 0;

		public ProgressFile(File file, String flag)
				throws FileNotFoundException {
			super(file, flag);
		}

		@Override
		public void write(byte[] buffer, int offset, int length)
				throws IOException {
			super.write(buffer, offset, length);

			// Counters are updated after each write so the timer reads the latest totals; e.g.
			// resumeOffset 1000 and two 8192-byte writes give bytesDownloaded 17384.
			bytesWritten += length;
			// 计算速度
			elapsed = System.currentTimeMillis() - startTime;
			bytesDownloaded = bytesWritten + resumeOffset;
			if (elapsed > 0) {
				// Integer division runs first, then /1.024 turns bytes per ms into KiB per second;
				// e.g. 1,024,000 bytes in 1000 ms gives 1024 / 1.024 = 1000.
				speed = (long) (bytesWritten / elapsed / 1.024);
			}
		}
	}
	
	public File getFile() {
		return file;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public long getBytesDownloaded() {
		return bytesDownloaded;
	}

	public void setResumeOffset(long offset) {
		resumeOffset = offset;
	}

	public void onBytes(byte[] responseBody) {
		// Decodes the body with the platform default charset before passing it on.
		onSuccess(new String(responseBody));
	}

	public void onBytesWithCode(int statusCode, byte[] responseBody) {
		onBytes(responseBody);
	}

	protected void notifyCode(int statusCode, byte[] responseBody) {
		// Posts status and body as what 4; handleMessage unpacks them and calls onCode.
		sendMessage(obtainMessage(4, new Object[]{statusCode, responseBody}));
	}
	@Override
	protected void onFailure(Throwable e, byte[] responseBody) {
		sendMessage(obtainMessage(1, new Object[]{e, responseBody}));
	}

	protected void notifyProgress(long totalSize, long bytesDownloaded,
			long speed) {
		sendMessage(obtainMessage(0, new Object[]{totalSize, bytesDownloaded, speed}));
	}

	protected void onCode(int statusCode, byte[] responseBody) {
		onBytesWithCode(statusCode, responseBody);
	}

	@Override
	protected void handleMessage(Message msg) {
		// Only what 4 is handled here; every other code falls through to the parent handler.
		switch (msg.what) {
		case 4:
			Object[] codeResponse = (Object[]) msg.obj;
			onCode((Integer) codeResponse[0], (byte[]) codeResponse[1]);
			break;
		default:
			super.handleMessage(msg);
		}
	}

	@Override
	protected void sendResponseMessage(HttpURLConnection response) {
		int code = 0;
		long result = -1;
		Exception e = null;

		try {
			code = response.getResponseCode();
			// getContentLength gives -1 when the length is unknown; totalSize then stays -1 and
			// any byte count is accepted. Otherwise the offset is added, e.g. 4000 remaining after
			// 1000 already on disk gives 5000.
			long contentLength = response.getContentLength();
			if (contentLength == -1) {
				totalSize = -1;
			} else {
				totalSize = contentLength + resumeOffset;
			}
			Log.e("DownloadClient", "totalSize: " + totalSize);
			// A finished file of exactly totalSize ends the run as a failure carrying the skip
			// message, and the temp file is not opened.
			if (file.exists() && totalSize == file.length()) {
				// file exists and complete
				Log.e("DownloadClient",
						"Output file already exists. Skipping download.");
				throw new IOException(
						"Output file already exists. Skipping download.");
			} else if (tempFile.exists()) {
				// resume
				Log.d("DownloadClient", ""
						+ response.getContentLength());
				// The temp file's length becomes the offset that progress and the completeness
				// check below use.
				resumeOffset = tempFile.length();
				Log.d("DownloadClient",
						"File is not complete, download now.");
				Log.d("DownloadClient", "File length:"
						+ tempFile.length() + " totalSize:" + totalSize);
			}

			// Opened in rw mode; copyStream seeks to its end, so new bytes append to the partial
			// file.
			outputFile = new ProgressFile(tempFile, "rw");

			InputStream content = response.getInputStream();
			startTimer();
			result = copyStream(content, outputFile);

			// Success requires the written bytes plus the offset to equal totalSize, unless the
			// size is unknown or the run was cancelled; e.g. 4000 + 1000 == 5000 passes.
			if (result + resumeOffset == totalSize || totalSize == -1
					|| cancelled) {
				Log.d("DownloadClient",
						"Download completed successfully.");
			} else {
				throw new IOException("Download incomplete: " + result
						+ " != " + totalSize);
			}
		} catch (Exception ex) {
			e = ex;
		}
		// The timer is stopped on both paths before any outcome is posted.
		stopTimer();
		if(e != null) {
			// 出现错误时提示下载错误
			onFailure((Throwable)e, (byte[]) null);
		} else if (result != -1 && cancelled == false) {
			// Only an uncancelled run with a nonnull stream promotes the temp file to the final
			// name.
			tempFile.renameTo(file);
			notifyCode(code, "下载成功！".getBytes());
		}
	}

	public int copyStream(InputStream input, RandomAccessFile out)
			throws IOException {
		// Returns -1 without reading when either side is null, and sendResponseMessage then posts
		// no success.
		if (input == null || out == null) {
			return -1;
		}
		byte[] buffer = new byte[8192];

		BufferedInputStream in = new BufferedInputStream(input, 8192);
		Log.d("DownloadClient", "length : " + out.length());

		// append to whatever is already in the file
		try {
			out.seek(out.length());
			int count = 0, n = 0;
			long lastTime = -1;
			// connect time out check
			startTime = System.currentTimeMillis();

			while (!cancelled) {
				n = in.read(buffer, 0, 8192);
				if (n == -1) {
					break;
				}
				out.write(buffer, 0, n);
				count += n;
				// Stall check: while speed is still 0, it remembers when such a chunk first
				// arrived. It throws ConnectTimeoutException if a later chunk comes more than 30 s
				// after that. Any nonzero speed clears the mark.
				if (speed == 0) {
					// check whether time out if connect setup
					if (lastTime > 0) {
						long current = System.currentTimeMillis();
						if (current - lastTime > 30000L) {
							throw new ConnectTimeoutException(
									"connection time out.");
						}
					} else {
						lastTime = System.currentTimeMillis();
					}
				} else {
					lastTime = -1;
				}
			}
			// Counts only the bytes copied in this run, not resumeOffset; the file is closed on
			// every exit path.
			return count;
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	public File getTempFile() {
		return tempFile;
	}
}
