/*
 * Turns bytes into an upper-case hex string, high nibble first, so 0x3F gives "3F".
 */
package cn.com.milevia.rfBleService.util;

public class ByteUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Upper-case hex, two characters a byte. */
	public static String bytesToHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask drops the sign bits the shift keeps, so 0xA5 gives index 10, not a negative
			// one.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}
}
