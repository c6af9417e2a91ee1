/*
 * Runs each download on its own named thread and hands the open connection to a ResponseHandler.
 * The handler must read the body inside sendResponseMessage, because the connection is closed as
 * soon as that returns. Connect errors, timeouts and status codes of 400 or more all go to
 * onFailure.
 */
package cn.lanlarex.update.http;

import cn.lanlarex.update.FileDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL on a worker thread and hands the open connection to the handler. A file
 * downloader with a partial ".download" file asks for the rest only (Range); a server that
 * answers with the whole file makes the partial file start over.
 */
public class DownloadClient {

    public void download(final String url, final ResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 30 s to connect and 30 s between reads, so a stalled server ends in
                    // an IOException routed to onFailure rather than a thread that waits forever.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    FileDownloader downloader = handler instanceof FileDownloader ? (FileDownloader) handler : null;
                    // Only a FileDownloader handler can resume. Any other handler, or a missing or
                    // empty temp file, gives partial 0 and a plain request. Example: a
                    // 1048576-byte temp file sends "Range: bytes=1048576-".
                    long partial = downloader != null && downloader.getTempFile().exists() ? downloader.getTempFile().length() : 0;
                    if (partial > 0) {
                        connection.setRequestProperty("Range", "bytes=" + partial + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    // Any success code other than 206 means the server ignored the Range and is
                    // sending the whole file, so the partial file is deleted and the handler
                    // starts fresh.
                    if (partial > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
                        downloader.getTempFile().delete();
                    }
                    handler.sendResponseMessage(connection);
                } catch (IOException e) {
                    handler.onFailure(e, null);
                } finally {
                    // Runs after sendResponseMessage returns or throws, so the handler cannot keep
                    // the stream to read later.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "DownloadClient").start();
    }
}
