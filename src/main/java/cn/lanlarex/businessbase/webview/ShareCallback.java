/*
 * Takes share data in one call: an array of image URLs, which may hold several entries, plus a
 * single description text.
 */
package cn.lanlarex.businessbase.webview;

/**
 * Receives the images and description a page offers for sharing.
 */
public interface ShareCallback {
    void share(String[] url, String desc);
}
