/*
 * Derives cache file names and cache directories for downloads. A URL becomes the hex MD5 of the
 * whole string plus the URL's extension. The file goes under a category folder in the external
 * cache when one is available, otherwise in the internal cache.
 */
package cn.lanlarex.update;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

	/**
	 * Builds a cache file name from the MD5 of the url, keeping its extension.
	 */
	public static String buildCacheName(String url) {
		String extension = getExtension(url);
		String fileName = md5(url);
		return fileName + "." + extension;
	}

	private static String getExtension(String url) {
		// The extension runs from the last dot to the last '?', or to the end when no query
		// follows; e.g. "a/b.apk?x=1" gives "apk".
		int paramIndex = url.lastIndexOf('?');
		String extension;
		if (paramIndex > 1) {
			extension = url.substring((url.lastIndexOf('.') + 1), paramIndex);
		} else {
			extension = url.substring(url.lastIndexOf('.') + 1);
		}
		return extension;
	}

	private static String md5(String string) {
		String hash = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash depends on it for non-ASCII
			// URLs.
			digest.update(string.getBytes());
			byte[] messageDigest = digest.digest();
			hash = toHex(messageDigest);
		} catch (NoSuchAlgorithmException e) {
			// Falls back to the decimal String hashCode when MD5 is not available.
			hash = String.valueOf(string.hashCode());
		}
		return hash;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder buf = new StringBuilder();
		for (byte b : bytes) {
			String hex = Integer.toHexString(0xFF & b);
			// Single-digit bytes are padded, so 0x0A gives "0a" and every MD5 name is 32
			// characters.
			if (hex.length() == 1) {
				buf.append('0');
			}
			buf.append(hex);
		}
		return buf.toString();
	}

	/**
	 * 返回一个用于缓存的文件
	 * @param context
	 * 				上下文
	 * @param category
	 * 				目录的分类
	 * 				download/cache/其它
	 * @return 文件
	 */
	public static File getCacheFile(Context context, String category) {
		File cacheDir = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, and the internal
		// cache is used then.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir + File.separator + category);
	}
}
